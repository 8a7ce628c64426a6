/*
 * Turns the update server's JSON into an UpdateEntity for the update library and also records the
 * status, delivery type and store package in UpdateConfig, which CustomUpdatePrompter reads later
 * when the user taps update.
 */
package update;

import android.content.Context;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.utils.UpdateUtils;

import update.utils.JsonUtil;

/**
 * 自定义更新解析
 */

public class CustomUpdateParser implements IUpdateParser {
    private Context mContext;
    public CustomUpdateParser(Context context) {
        mContext=context;
    }

    @Override
    public boolean isAsyncParser() {
        // Returning false makes the library call the synchronous parseJson(String) below.
        return false;
    }

    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        //解析json,返回更新实体类
        Log.i("TAG_Wartune","强更json："+json);
        // If JsonUtil yields null, the method returns a null entity and leaves UpdateConfig as it
        // was.
        ConfigJson configJson= JsonUtil.fromJson(json, ConfigJson.class);
        UpdateEntity updateEntity;
        if (configJson != null) {
            // These statics must be set here, before the prompt shows, because the prompter's
            // update button reads them instead of the entity.
            UpdateConfig.setUpdateState(configJson.UpdateStatus);
            UpdateConfig.setType(configJson.Type);
            UpdateConfig.setMarketPackageName(configJson.MarketPackageName);
            // An update is offered only when UpdateStatus is nonzero and the installed version is
            // older. For example, installed 5, server 6 and status 2 give hasUpdate true and force
            // true, while status 0, or a server version of 5, gives hasUpdate false.
            updateEntity= new UpdateEntity()
                    .setHasUpdate(configJson.UpdateStatus!=0 && UpdateUtils.getVersionCode(mContext)<configJson.VersionCode)//(是否有更新)
                    .setIsIgnorable(false)//设置当前版本新版本是否可忽略
                    .setForce(configJson.UpdateStatus==2)//设置是否强制更新
                    .setMd5(configJson.ApkMd5)
                    .setVersionCode(configJson.VersionCode)//设置版本号
                    .setVersionName(configJson.VersionName)//设置版本名称
                    .setUpdateContent(configJson.ModifyContent)//更新内容(显示在对话框上的信息)
                    .setDownloadUrl(configJson.DownloadUrl)//设置apk下载地址
                    .setSize(configJson.ApkSize);//设置apk文件大小
        } else {
            updateEntity = null;//(版本信息异常)
        }
        return updateEntity;
    }

    @Override
    public void parseJson(String json, IUpdateParseCallback callback) throws Exception {

    }
}
