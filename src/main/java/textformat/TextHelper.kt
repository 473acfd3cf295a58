package textformat

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView
import com.zendavia.jedy_core_sdk.data.models.ClickableLink

/** Text with a link in it. */
object TextHelper {
    /**
     * Shows [template] in [textView] with its %s replaced by the link's text, which opens the
     * link's url when tapped.
     */
    fun bindText(textView: TextView, template: String, link: ClickableLink) {
        val text = String.format(template, link.clickableText)
        val spannable = SpannableString(text)
        val start = text.indexOf(link.clickableText)
        if (start >= 0) {
            spannable.setSpan(URLSpan(link.url), start, start + link.clickableText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = spannable
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
