/*
 * Receives the single granted-or-refused answer of a permission request.
 */
package com.renlara.library;

public interface AskPermissionCallBack {
    void result(boolean isSuccess);
}
