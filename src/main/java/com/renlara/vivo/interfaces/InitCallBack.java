package com.renlara.vivo.interfaces;

/**
 * @Description 初始化回调
 */
public interface InitCallBack {
    //初始化回调
    void success();

    /**
     * Counterpart of success; it carries no error code or message.
     */
    void fail();
}
