package update;

import java.io.Serializable;

public class ConfigJson implements Serializable {
    //状态码
    public int Code;
    //错误提示信息
    public String Msg;
    //版本号
    public int VersionCode;
    //版本名称
    public String VersionName;
    //下载链接
    public String DownloadUrl;
    //修改内容
    public String ModifyContent;
    //包大小
    public int ApkSize;
    //ApkMd5
    public String ApkMd5;
    //是否强更 0不更新 1普通更新 2强制更新
    public int UpdateStatus;
    //更新类型 默认0(覆盖包) 1(【打开浏览器下载】功能) 2(【打开应用商店下载】功能)
    public int Type;
    //应用商店包名
    public String MarketPackageName;
    //更新时间：
    public String UploadTime;
}
