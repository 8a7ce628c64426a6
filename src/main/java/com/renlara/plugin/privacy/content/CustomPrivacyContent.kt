/*
 * Holds a title, body text and list of link entries for a custom privacy dialog, on top of the two
 * colour resource ids kept by PrivacyContent. An instance comes either from Builder.build, which
 * hands the builder's fields to the constructor, or from a Parcel via CREATOR. The Parcel path
 * reads the fields back in the order writeToParcel wrote them: base ints first, then title,
 * content and links.
 */
package com.renlara.plugin.privacy.content

import android.os.Parcel
import android.os.Parcelable
import com.renlara.plugin.privacy.model.LinkModel

/**
 * 自定义隐私协议弹框
 */
class CustomPrivacyContent : PrivacyContent<CustomPrivacyContent, CustomPrivacyContent.Builder> {

    public fun getTitle(): String? {
        return title;
    }

    public fun getContent(): String? {
        return content;
    }

    public fun getLinkModelList(): ArrayList<LinkModel>? {
        return linkModelList;
    }

    private val title: String?
    private val content: String?

    private val linkModelList: ArrayList<LinkModel>?

    constructor(parcel: Parcel) : super(parcel) {
        // Runs after super(parcel) has read the two base colour ints. Reading in any order other
        // than writeToParcel's would shift every field.
        title = parcel.readString()
        content = parcel.readString()
        // Yields null when a null list was written, so linkModelList stays nullable across the
        // round trip.
        linkModelList = parcel.createTypedArrayList(LinkModel.CREATOR)
    }

    constructor(builder: Builder) : super(builder) {
        title = builder.title
        content = builder.content
        // Keeps the builder's list reference rather than a copy, so changing that list after build
        // also changes this content.
        linkModelList = builder.linkModelList
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeTypedList(linkModelList)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the class exposes the static CREATOR field that Parcel looks up when
     * unmarshalling.
     */
    companion object CREATOR : Parcelable.Creator<CustomPrivacyContent> {
        override fun createFromParcel(parcel: Parcel): CustomPrivacyContent {
            return CustomPrivacyContent(parcel)
        }

        override fun newArray(size: Int): Array<CustomPrivacyContent?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 构建类
     */
    class Builder : PrivacyContent.Builder<CustomPrivacyContent, Builder>() {

        internal var title: String? = null
        internal var content: String? = null

        internal var linkModelList: ArrayList<LinkModel>? = null

        /**
         * 设置隐私政策弹框内容标题
         *
         * @param privacyTitle 标题
         * @return [CustomPrivacyContent.Builder]
         */
        fun setTitle(privacyTitle: String?): Builder {
            title = privacyTitle
            return this
        }

        /**
         * 设置隐私政策弹框内容
         *
         * @param privacyContent 内容
         * @return [CustomPrivacyContent.Builder]
         */
        fun setContent(privacyContent: String?): Builder {
            content = privacyContent
            return this
        }

        fun setLinkModelList(list: ArrayList<LinkModel>?): Builder {
            linkModelList = list
            return this
        }

        override fun build(): CustomPrivacyContent {
            return CustomPrivacyContent(this)
        }
    }
}
