/*
 * Collects pieces of text in order as Span records, each paired with one of the two styles given
 * at construction, then renders them into a single SpannableStringBuilder. The SpanType overload
 * of addSpan forwards to the String overload, which parses the name, records an error and falls
 * back to UNKNOWN when it does not match. toSpanned walks the list, appending each piece and
 * laying style spans and a clickable span over that piece's character range. The click listener is
 * read when toSpanned runs, so it has to be set before that call.
 */
package uk.co.zalbezo.androidconsumersearch.util.customspan

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.View
import uk.co.zalbezo.androidconsumersearch.util.customspan.CustomTextBuilder.Span
import uk.co.zalbezo.androidconsumersearch.util.customspan.CustomTextBuilder.SpanStyle
import uk.co.zalbezo.androidconsumersearch.util.customspan.CustomTextBuilder.SpanType

class CustomTextBuilderImpl internal constructor(
    private val titleStyle: SpanStyle,
    private val linkStyle: SpanStyle,
) : CustomTextBuilder {

    private val errorList = mutableListOf<String>()
    override val errors: List<String> get() = errorList
    private val spanList = mutableListOf<Span>()
    override val spans: List<Span> get() = spanList
    override var textClickListener: ((String) -> Unit)? = null


    override fun addSpan(type: SpanType, text: String, action: String?) =
        addSpan(type.toString(), text, action)

    override fun addSpan(type: String, text: String, action: String?) = this.also {
        // valueOf throws for any name that is not an exact, case-sensitive match, e.g. "title"
        // logs "Unknown type title for span ..." and yields UNKNOWN; the span is still added
        // either way.
        val spanType = try {
            SpanType.valueOf(type)
        } catch (e: Exception) {
            errorList.add("Unknown type $type for span $text")
            SpanType.UNKNOWN
        }

        // Only TITLE and LINK get a style; TEXT and UNKNOWN are stored with a null style and
        // render as plain text.
        val style = when (spanType) {
            SpanType.TITLE -> titleStyle
            SpanType.LINK -> linkStyle
            else -> null
        }

        spanList.add(Span(text, style, action))
    }

    override fun clear() = this.also {
        errorList.clear()
        spanList.clear()
    }

    /**
     * Wraps one action in a ClickableSpan whose click calls the listener with that action; if the
     * listener is null, clicks do nothing.
     */
    private fun setClickSpan(
        builder: SpannableStringBuilder,
        start: Int,
        end: Int,
        action: String,
        listener: ((action: String) -> Unit)?
    ) {
        val span = object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener?.invoke(action)
            }

            override fun updateDrawState(ds: TextPaint) {
                // The default ClickableSpan drawing applies link colour and underline, so the
                // underline is switched off only after super has run.
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        builder.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    /**
     * Each non-null field of the style becomes its own span over the same range, and null fields
     * add nothing.
     */
    private fun applyStyle(builder: SpannableStringBuilder, start: Int, end: Int, style: SpanStyle) {
        if (style.fontColor != null) {
            val colorSpan = ForegroundColorSpan(style.fontColor)
            builder.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        if (style.fontFamily != null) {
            val span = TypefaceSpan(style.fontFamily)
            builder.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        if (style.fontStyle != null) {
            val span = StyleSpan(style.fontStyle)
            builder.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        if (style.fontSize != null) {
            val span = AbsoluteSizeSpan(style.fontSize)
            builder.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    override fun toSpanned(): Spanned {
        val builder = SpannableStringBuilder()
        spanList.forEach {
            // The range is taken before appending, e.g. after "Read our " (9 chars), appending
            // "privacy notice " (15 chars) covers 9 to 24.
            val start = builder.length
            val end = start + it.text.length
            builder.append(it.text)

            if (it.style != null) applyStyle(builder, start, end, it.style)
            // The current listener value is captured here, so setting textClickListener later does
            // not reach text that was already built.
            if (it.action != null) setClickSpan(builder, start, end, it.action, textClickListener)
        }
        // A new builder is made on every call, so repeated calls reflect later addSpan or clear
        // calls.
        return builder
    }
}
