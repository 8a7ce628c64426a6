/*
 * Base for privacy dialog content. It holds the link and button colour resource ids and writes
 * them first to a Parcel, so every subclass's Parcel constructor calls super(parcel) before
 * reading its own fields. The self-referencing type parameters tie each content type M to its
 * Builder B, and build on a B returns M.
 */
package com.renlara.plugin.privacy.content

import android.os.Parcel
import androidx.annotation.ColorRes
import com.renlara.plugin.privacy.interfaces.IPrivacyModel

/**
 * 隐私协议抽象类，所有协议基础类
 *
 */
abstract class PrivacyContent<M : PrivacyContent<M, B>, B : PrivacyContent.Builder<M, B>> : IPrivacyModel {

    public fun getLinkColorRes(): Int {
        return linkColorRes;
    }

    public fun getButtonColorRes(): Int {
        return buttonColorRes;
    }

    private val linkColorRes: Int
    private val buttonColorRes: Int

    protected constructor(builder: Builder<M, B>) {
        linkColorRes = builder.linkColorRes
        buttonColorRes = builder.buttonColorRes
    }

    protected constructor(parcel: Parcel) {
        linkColorRes = parcel.readInt()
        buttonColorRes = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(linkColorRes)
        parcel.writeInt(buttonColorRes)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * 构建类
     */
    abstract class Builder<M : PrivacyContent<M, B>, B : Builder<M, B>> {

        /**
         * Both ids are 0 when the matching setter is never called.
         */
        internal var linkColorRes: Int = 0
        internal var buttonColorRes: Int = 0

        /**
         * 设置隐私政策链接颜色
         *
         * @param colorRes 资源id
         * @return [PrivacyContent.Builder]
         */
        fun setLinkColorRes(@ColorRes colorRes: Int): Builder<M, B> {
            // Returns Builder<M, B>, not B, so subclass setters cannot follow this one in the same
            // chain without a cast.
            linkColorRes = colorRes
            return this
        }

        /**
         * 设置弹窗按钮颜色
         *
         * @param colorRes 资源id
         * @return [PrivacyContent.Builder]
         */
        fun setButtonColorRes(@ColorRes colorRes: Int): Builder<M, B> {
            buttonColorRes = colorRes
            return this
        }

        abstract fun build(): M
    }

}
