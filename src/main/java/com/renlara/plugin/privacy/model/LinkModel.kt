/*
 * Pairs a piece of privacy text with its URL and sends both through a Parcel as two strings, text
 * first.
 */
package com.renlara.plugin.privacy.model

import android.os.Parcel
import android.os.Parcelable
import com.renlara.plugin.privacy.interfaces.IPrivacyModel

/**
 * 链接数据模型
 */
data class LinkModel(val privacyText: String?, val privacyTextUrl: String?) : IPrivacyModel {

    /**
     * Reads in the same order writeToParcel writes. Either value may come back null.
     */
    private constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(privacyText)
        parcel.writeString(privacyTextUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LinkModel> {
        override fun createFromParcel(parcel: Parcel): LinkModel {
            return LinkModel(parcel)
        }

        /**
         * Used when Android needs an empty array of this type, for example when reading a typed
         * array.
         */
        override fun newArray(size: Int): Array<LinkModel?> {
            return arrayOfNulls(size)
        }
    }
}
