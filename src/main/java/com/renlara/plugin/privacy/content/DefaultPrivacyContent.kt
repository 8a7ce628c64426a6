/*
 * Describes the default privacy dialog by two link addresses, the user agreement and the privacy
 * policy, plus the colour ids kept by PrivacyContent. Builder collects the addresses, and build
 * hands the builder to the constructor. The Parcel constructor reads them back after super has
 * read the two colour ints, mirroring the order in writeToParcel.
 */
package com.renlara.plugin.privacy.content

import android.os.Parcel
import android.os.Parcelable

/**
 * 默认隐私协议弹框
 */
class DefaultPrivacyContent : PrivacyContent<DefaultPrivacyContent, DefaultPrivacyContent.Builder> {

    public fun getUserProtocolUrl(): String? {
        return userProtocolUrl;
    }

    public fun getPrivacyPolicyUrl(): String? {
        return privacyPolicyUrl;
    }

    private val userProtocolUrl: String?
    private val privacyPolicyUrl: String?

    constructor(parcel: Parcel) : super(parcel) {
        // User protocol first, then privacy policy, the same order writeToParcel uses. Swapping
        // either side swaps the two URLs.
        userProtocolUrl = parcel.readString()
        privacyPolicyUrl = parcel.readString()
    }

    constructor(builder: Builder) : super(builder) {
        userProtocolUrl = builder.userProtocolUrl
        privacyPolicyUrl = builder.privacyPolicyUrl
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(userProtocolUrl)
        parcel.writeString(privacyPolicyUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Decodes through the Parcel constructor. newArray gives an array of nulls of the requested
     * size.
     */
    companion object CREATOR : Parcelable.Creator<DefaultPrivacyContent> {
        override fun createFromParcel(parcel: Parcel): DefaultPrivacyContent {
            return DefaultPrivacyContent(parcel)
        }

        override fun newArray(size: Int): Array<DefaultPrivacyContent?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 构建类
     */
    class Builder : PrivacyContent.Builder<DefaultPrivacyContent, Builder>() {

        /**
         * Both stay null until their setter runs. The setters take non-null strings, so null here
         * only means never set.
         */
        internal var userProtocolUrl: String? = null
        internal var privacyPolicyUrl: String? = null

        /**
         * 设置用户协议链接
         *
         * @param protocolUrl 用户协议url
         * @return [DefaultPrivacyContent.Builder]
         */
        fun setUserProtocolUrl(protocolUrl: String): Builder {
            userProtocolUrl = protocolUrl
            return this
        }

        /**
         * 设置隐私条款链接
         *
         * @param privacyUrl 隐私条款url
         * @return [DefaultPrivacyContent.Builder]
         */
        fun setPrivacyPolicyUrl(privacyUrl: String): Builder {
            privacyPolicyUrl = privacyUrl
            return this
        }

        override fun build(): DefaultPrivacyContent {
            return DefaultPrivacyContent(this)
        }
    }
}
