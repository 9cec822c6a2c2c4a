/*
 * Provides a data-binding adapter that puts text into a TextView and makes web, e-mail, phone and
 * app-scheme links in it clickable. setupDescription lets the view auto-link by the requested mask
 * and adds tel: links from two phone patterns. When underlines are off, it swaps each link for a
 * span that reports clicks to a RegexLinkTextListener. Last, it lays a listener span over each
 * app-scheme match, removing the links found inside that match.
 */
package jp.tallevel.core.ui

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import java.util.Locale
import java.util.regex.Pattern

object ContentBindingAdapter {

    fun interface RegexLinkTextListener {
        fun onClickUrl(url: String)
    }

    /**
     * onClick doesn't call super, so instead of URLSpan's own handling the url goes to the
     * listener, and with no listener a click does nothing.
     */
    class URLSpanNoUnderline(url: String, private val listener: RegexLinkTextListener? = null) : URLSpan(url) {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = ResourceUtils.getBoolean(R.bool.show_link_url_underline)
        }

        override fun onClick(widget: View) {
            widget.invalidate()
            listener?.onClickUrl(url)
        }
    }

    private fun getTargetRegexUrl(): String {
        // Matches the app scheme, then ://, then everything up to the next whitespace or
        // full-width space.
        return String.format("(%s:\\/\\/[^\\s\u3000]+)", ResourceUtils.getString(R.string.app_scheme))
    }

    /**
     * With requireAll = false, any attribute missing from the layout arrives as null.
     */
    @BindingAdapter(
        value = [
            "content_description",
            "content_description_listener",
            "content_autolink"
        ], requireAll = false
    ) @JvmStatic
    fun setupDescription(
        textView: TextView,
        text: String?,
        listener: RegexLinkTextListener?,
        autoLinkAttr: String?,
    ) {
        // For null or empty text the view is left untouched and keeps its previous content.
        if (!text.isNullOrEmpty()) {
            val linkColor = ResourceUtils.getColor(R.color.link_url_color)
            val showUnderline: Boolean = ResourceUtils.getBoolean(R.bool.show_link_url_underline)

            with(textView) {
                // A null attribute means web plus e-mail linking, while an empty or unrecognised
                // value gives mask 0.
                autoLinkMask = if (autoLinkAttr != null) textToLinkifyValue(autoLinkAttr)
                else Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES
                setText(text)
                movementMethod = LinkMovementMethod.getInstance()
                setLinkTextColor(linkColor)
            }

            val spannable = SpannableString.valueOf(textView.text) as Spannable

            // The transform keeps group 1, so "03-1234-5678" becomes tel:03-1234-5678.
            Linkify.addLinks(spannable, getTelPattern(), null, null) { matcher, _ ->
                "tel:${matcher.group(1)}"
            }
            Linkify.addLinks(spannable, getInternationalTelPattern(), null, null) { matcher, _ ->
                "tel:${matcher.group(1)}"
            }

            if (!showUnderline) {
                // Spans are collected after the tel links were added, so phone links are rebuilt
                // too and report to the listener.
                spannable.getSpans(0, text.length, URLSpan::class.java).forEach { span ->
                    val start = spannable.getSpanStart(span)
                    var end = spannable.getSpanEnd(span)
                    spannable.removeSpan(span)
                    // extend an http(s) link over a '/' that directly follows it
                    val is3WUrl =
                        span.url.take(4).lowercase(Locale.getDefault()) == "http" && end < text.length && text[end] == '/'
                    val url = span.url + if (is3WUrl) "/" else ""
                    end += if (is3WUrl) 1 else 0
                    spannable.setSpan(URLSpanNoUnderline(url, listener), start, end, 0)
                }
            }

            searchMatchText(getTargetRegexUrl(), text).forEach { match ->
                val span = object : URLSpan(match.value) {
                    override fun onClick(widget: View) {
                        listener?.onClickUrl(url)
                    }

                    // super is skipped, so the link colour is not applied here; the
                    // ForegroundColorSpan below supplies it.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = showUnderline
                    }
                }

                // drop links already lying inside the app-scheme link
                spannable
                    .getSpans(0, text.length, URLSpan::class.java)
                    .toList()
                    .forEach { subSpan ->
                        val start = spannable.getSpanStart(subSpan) - 1
                        // Bounds are shifted down by one: for a match over 0..19, a span at 5..12
                        // tests as 4..11 and is removed, while one starting at 0 tests as -1 and
                        // stays.
                        val end = spannable.getSpanEnd(subSpan) - 1

                        if (start >= match.range.first && end <= match.range.last) {
                            MGReLogger.d("remove duplicated span(${start}:${end}): ${subSpan.url} inside ${match.value}")
                            spannable.removeSpan(subSpan)
                        }
                    }

                spannable.setSpan(span, match.range.first, match.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(
                    ForegroundColorSpan(linkColor),
                    match.range.first,
                    match.range.last + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    private fun searchMatchText(regex: String, value: String): Sequence<MatchResult> {
        return regex.toRegex().findAll(value)
    }

    private fun textToLinkifyValue(text: String?): Int {
        text ?: return 0
        if (text.isEmpty())
            return 0

        // "Web|Phone" gives WEB_URLS or PHONE_NUMBERS, and "all" anywhere wins.
        return text.lowercase(Locale.getDefault()).split("|").let { texts ->
            if (texts.contains("all"))
                Linkify.ALL
            else
                (if (texts.contains("web")) Linkify.WEB_URLS else 0) or
                        (if (texts.contains("email")) Linkify.EMAIL_ADDRESSES else 0) or
                        (if (texts.contains("phone")) Linkify.PHONE_NUMBERS else 0)
        }
    }

    fun getTelPattern(): Pattern {
        // Covers hyphenated numbers like 03-1234-5678, and 10 or 11 digits starting with 0 then
        // 1-9, e.g. 09012345678.
        return Pattern.compile("((?:[0-9]{1,5}-[0-9]{1,5}-[0-9]{3,4})|(?:0[1-9][0-9]{8,9}))")
    }

    fun getInternationalTelPattern(): Pattern {
        // Group 1 holds either +81-3-1234-5678 style numbers or 10 to 12 digits not starting with
        // 0.
        return Pattern.compile("(\\+[1-9][0-9]{0,2}(?:-[1-9][0-9]{0,3}-[0-9]{1,5}-?[0-9]{3,4})|(?:[1-9][0-9]{9,11}))")
    }

}
