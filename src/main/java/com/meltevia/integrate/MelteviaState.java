/*
 * Holds process-wide login state in a lazily created singleton: an init flag and the current login
 * result. setResult also passes the result's user id to StartUpProcessHelper, or an empty string
 * when the result is cleared, so the id held there follows the stored result.
 */
package com.meltevia.integrate;

import com.meltevia.integrate.analysis.process.StartUpProcessHelper;
import com.meltevia.integrate.bean.LoginResult;

public class MelteviaState {

    private static MelteviaState instance;

    private boolean isInit;
    /**
     * 登录结果
     */
    private LoginResult result;

    public static MelteviaState getInstance(){
        if(instance == null){
            instance = new MelteviaState();
        }
        return instance;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public LoginResult getResult() {
        return result;
    }

    public void setResult(LoginResult result) {
        this.result = result;

        if(result!=null){
            StartUpProcessHelper.getInstance().setThirdUserId(result.getUserId());
        }else{
            StartUpProcessHelper.getInstance().setThirdUserId("");
        }
    }

    public String getThirdUserId(){
        // Defaults to an empty string rather than null, so callers get "" when no one is logged
        // in.
        String uid ="";
        if(result!=null){
            uid = result.getUserId();
        }
        return uid;
    }
}
