/*
 * Parses the HTML once, then swaps every URLSpan for a subclass over the same characters. A tap on
 * a mention therefore opens the in-app profile screen instead of URLSpan's default ACTION_VIEW
 * intent.
 */
package selrato.gettechnology.com.uol.DataBinding.commentPojo

import android.content.Intent
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import selrato.gettechnology.com.uol.Login_SignUp_Latest.FBwebView.ProfileWebViewActivity

/**
 * Shows a comment's HTML text. Each mention, `<span><a href="…timeline&u=ID">Name</a></span>`,
 * becomes a link that opens that profile in ProfileWebViewActivity.
 */
fun showProfileLinked(textView: TextView, text: String) {
    val shown = SpannableStringBuilder(Html.fromHtml(text))
    for (link in shown.getSpans(0, shown.length, URLSpan::class.java)) {
        val start = shown.getSpanStart(link)
        val end = shown.getSpanEnd(link)
        val flags = shown.getSpanFlags(link)
        shown.removeSpan(link)
        // Start, end and flags are copied from the removed span, so the new link covers exactly
        // the old text.
        shown.setSpan(ProfileLinkSpan(link.url), start, end, flags)
    }
    textView.text = shown
    // Without LinkMovementMethod the TextView never passes taps to the spans' onClick.
    textView.movementMethod = LinkMovementMethod.getInstance()
}

private class ProfileLinkSpan(url: String) : URLSpan(url) {
    override fun onClick(widget: View) {
        val intent = Intent(widget.context, ProfileWebViewActivity::class.java)
        intent.putExtra("url", url)
        widget.context.startActivity(intent)
    }
}
