/*
 * Shows a consent dialog that cannot be dismissed by back or outside taps. Its message is the
 * content text, with each configured link turned into a tappable span that opens its URL in a
 * browser. Agree and refuse are reported only through the IPrivacyCallBack registered before the
 * buttons are pressed; without one, the buttons just close the dialog. Colors come from resource
 * ids in the content, and id 0 keeps the theme's default.
 */
package com.renlara.plugin.privacy

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.renlara.plugin.privacy.content.CustomPrivacyContent
import com.renlara.plugin.privacy.interfaces.IPrivacyCallBack

/**
 * 隐私协议弹框：显示内容和协议链接，同意或拒绝后回调
 */
class PrivacyDialog(private val activity: Activity, private val content: CustomPrivacyContent) {

    enum class Mode { CENTER }

    private var callBack: IPrivacyCallBack? = null

    fun registerCallback(privacyCallBack: IPrivacyCallBack) {
        callBack = privacyCallBack
    }

    fun show(mode: Mode) {
        // Each link's text is marked where the content names it, or added at the end when it does not.
        val text = SpannableStringBuilder(content.getContent() ?: "")
        val linkColor = color(content.getLinkColorRes())
        content.getLinkModelList()?.forEach { link ->
            val name = link.privacyText
            if (name.isNullOrEmpty()) return@forEach
            // Only the first occurrence is linked: for text "Read the Terms" and name "Terms",
            // start is 9 and the span covers 9 to 14.
            var start = text.indexOf(name)
            if (start < 0) {
                start = text.length
                text.append(name)
            }
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = open(link.privacyTextUrl)
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // super applies the theme's link color and underline first, so a null
                    // linkColor keeps the theme's color.
                    if (linkColor != null) ds.color = linkColor
                }
            }, start, start + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val dialog = AlertDialog.Builder(activity)
            .setTitle(content.getTitle())
            .setMessage(text)
            .setCancelable(false)
            .setPositiveButton("同意") { _, _ -> callBack?.onPrivacyAgreed() }
            .setNegativeButton("不同意") { _, _ -> callBack?.onPrivacyRefused() }
            .create()
        if (mode == Mode.CENTER) dialog.window?.setGravity(Gravity.CENTER)
        dialog.show()
        // The message view exists only after show(). Without LinkMovementMethod the ClickableSpans
        // would not react to taps.
        dialog.findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
        // getButton returns the buttons only once the dialog has been shown, so the colors are set
        // after show().
        color(content.getButtonColorRes())?.let {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(it)
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(it)
        }
    }

    /**
     * Resource id 0 means no color was configured, so it is never passed to getColor.
     */
    private fun color(res: Int): Int? = if (res == 0) null else activity.getColor(res)

    private fun open(url: String?) {
        if (url.isNullOrEmpty()) return
        try {
            // A URL that no app can open is ignored, and the dialog stays open.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
        }
    }
}
