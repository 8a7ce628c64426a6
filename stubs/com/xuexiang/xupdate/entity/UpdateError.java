// Stand-in for XUpdate's error (com.xuexiang.xupdate.entity.UpdateError; XUpdate is not on Maven Central).
package com.xuexiang.xupdate.entity;

public class UpdateError extends Exception {
    public static final int CHECK_NET_REQUEST = 2000, CHECK_NO_WIFI = 2002, CHECK_NO_NEW_VERSION = 2004,
            CHECK_PARSE = 2006, DOWNLOAD_FAILED = 4000, INSTALL_FAILED = 5000;
    private final int code;

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "UpdateError{code=" + code + ", msg=" + getMessage() + "}";
    }
}
