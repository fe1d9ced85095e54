/*
 * Collects text spans, each with an optional style and action, and renders them in insertion order
 * into one Spanned string. The string-typed addSpan maps a type name to the title or link style
 * and records an error for names it cannot parse. The SpanType overload passes the name through
 * that same lookup. toSpanned attaches style spans and a clickable span over each span's range.
 * textClickListener is read when toSpanned runs, so it must be set before that call. clear empties
 * the spans and the errors together.
 */
package uk.co.zalbezo.design

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import uk.co.zalbezo.design.DesignSystemTextBuilder.Span
import uk.co.zalbezo.design.DesignSystemTextBuilder.SpanStyle
import uk.co.zalbezo.design.DesignSystemTextBuilder.SpanType

public class DesignSystemTextBuilderImpl(
    private val titleStyle: SpanStyle,
    private val linkStyle: SpanStyle
) : DesignSystemTextBuilder {

    private val spanView: MutableList<Span> = mutableListOf()
    override var textClickListener: ((id: String) -> Unit)? = null

    override val errors: MutableList<String> = mutableListOf()

    override val spans: List<Span>
        get() = spanView

    override fun addSpan(span: Span): DesignSystemTextBuilder {
        // Stores a new Span built from the given span's text, style and action rather than the
        // passed instance.
        spanView.add(Span(span.text, span.style, span.action))
        return this
    }

    override fun addSpan(type: String, text: String, action: String?): DesignSystemTextBuilderImpl {
        val spanType = try {
            // valueOf matches constant names exactly and is case-sensitive. A name that does not
            // match is logged in errors and becomes UNKNOWN.
            SpanType.valueOf(type)
        } catch (e: Exception) {
            errors.add("Unknown type $type for span $text")
            SpanType.UNKNOWN
        }

        // UNKNOWN and any type other than TITLE or LINK get a null style, so the text is appended
        // unstyled but still keeps its action.
        val style = when (spanType) {
            SpanType.TITLE -> titleStyle
            SpanType.LINK -> linkStyle
            else -> null
        }

        spanView.add(Span(text, style, action))
        return this
    }

    override fun addSpan(type: SpanType, text: String, action: String?): DesignSystemTextBuilderImpl {
        // Goes through the name so both overloads share one style lookup.
        return addSpan(type.toString(), text, action)
    }

    override fun clear(): DesignSystemTextBuilderImpl {
        errors.clear()
        spanView.clear()
        return this
    }

    public fun applyClickSpan(
        builder: SpannableStringBuilder,
        start: Int,
        end: Int,
        action: String,
        underline: Boolean,
        listener: ((id: String) -> Unit)?
    ) {
        // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the start of the range joins the span,
        // but text inserted at its end does not.
        builder.setSpan(ATClickableSpan(listener, action, underline), start, end, SPAN_INCLUSIVE_EXCLUSIVE)
    }

    public fun applyStyleSpans(
        builder: SpannableStringBuilder,
        start: Int,
        end: Int,
        style: SpanStyle
    ) {
        // Each non-null attribute of the style adds its own span over the same range, and null
        // attributes add nothing.
        style.fontColor?.let {
            builder.setSpan(ForegroundColorSpan(it), start, end, SPAN_INCLUSIVE_EXCLUSIVE)
        }

        style.typeface?.let {
            val typefaceSpan = CustomTypefaceSpan("", it)
            builder.setSpan(typefaceSpan, start, end, SPAN_INCLUSIVE_EXCLUSIVE)
        }

        style.fontStyle?.let {
            builder.setSpan(StyleSpan(it), start, end, SPAN_INCLUSIVE_EXCLUSIVE)
        }

        style.fontSize?.let {
            builder.setSpan(AbsoluteSizeSpan(it), start, end, SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * True as soon as one span carries an action, whatever its text.
     */
    override fun hasClickableSpans(): Boolean = spanView.any { it.action != null }

    override fun toSpanned(): Spanned {
        val builder = SpannableStringBuilder()
        spanView.forEach { span ->
            val startIndex = builder.count()
            val endIndex = startIndex.plus(span.text.count())
            // Underline only spans made up entirely of letters (ignoring whitespace)
            val underline = span.text.filterNot { it.isWhitespace() }.all { Character.isLetter(it) }
            // For empty or whitespace-only text, all on the empty sequence is true, so underline
            // is true. "T&Cs" gives false.
            builder.append(span.text)
            span.style?.let { style ->
                applyStyleSpans(builder, startIndex, endIndex, style)
            }
            span.action?.let { action ->
                applyClickSpan(builder, startIndex, endIndex, action, underline, textClickListener)
            }
        }
        return builder
    }
}
