/*
 * Reports init success or a coded failure, plus two plain string notices.
 */
package com.meltevia.integrate.callback;

public interface GameInitCallBack {
    void initSuccess();
    void initFail(int errorCode, String errorMsg);
    void localGoodsCallback(String msg);
    void exInfoBack(String msg);
}
