package com.renlara.plugin.privacy.interfaces;

import android.os.Parcelable;

/**
 * 隐私弹框的数据模型
 */
public interface IPrivacyModel extends Parcelable {
}
