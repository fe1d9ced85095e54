package uk.co.zalbezo.design

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.text.Spanned
import androidx.annotation.VisibleForTesting
import androidx.core.content.res.ResourcesCompat
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory

/**
 * An interface for Design System Text Builder
 */
interface DesignSystemTextBuilder {
    /**
     * A list of Spans which have been generated using addSpan
     */
    val spans: List<Span>

    /**
     * A list of Errors which have been accumulated
     */
    val errors: List<String>

    /**
     * Listener invoked with the action of a clicked span
     */
    @get:VisibleForTesting
    var textClickListener: ((action: String) -> Unit)?

    /**
     * Returns whether the Design System Text Builder has clickable spans
     */
    fun hasClickableSpans(): Boolean

    /**
     * Generates a Spanned based on the accumulated spans added using `addSpan`
     */
    fun toSpanned(): Spanned

    /**
     * Adds a span to the DesignSystemTextBuilder
     */
    fun addSpan(type: SpanType, text: String, action: String? = null): DesignSystemTextBuilder

    /**
     * Adds a span to the DesignSystemTextBuilder
     */
    fun addSpan(type: String, text: String, action: String?): DesignSystemTextBuilder

    /**
     * Adds a span to the DesignSystemTextBuilder
     */
    fun addSpan(span: Span): DesignSystemTextBuilder

    /**
     * Clears the spans and errors out of the builder
     */
    fun clear(): DesignSystemTextBuilder

    /**
     * UNKNOWN covers type names that match no other value.
     */
    enum class SpanType {
        TITLE,
        TEXT,
        LINK,
        UNKNOWN
    }

    data class SpanStyle(
        val fontColor: Int? = null,
        val fontStyle: Int? = null,
        val typeface: Typeface? = null,
        val fontSize: Int? = null
    )

    data class Span(
        val text: String,
        val style: SpanStyle?,
        val action: String?
    )

    companion object {
        /**
         * A missing fontFamily gives id 0; any exception from the lookup is logged and null is
         * returned.
         */
        internal fun loadFont(context: Context, typedArray: TypedArray): Typeface? {
            val fontId = typedArray.getResourceId(R.styleable.SpannableString_android_fontFamily, 0)
            return try {
                ResourcesCompat.getFont(context, fontId)
            } catch (e: Exception) {
                LogFactory.crashlyticsLog(
                    DesignSystemTextBuilder::class.simpleName,
                    "Error getting font: ${e.message}"
                )
                null
            }
        }

        internal fun resolveSpanStyle(
            context: Context,
            styleId: Int
        ): SpanStyle {
            // Reads only the SpannableString attributes from the style resource; the array must be
            // recycled once read.
            val array = context.obtainStyledAttributes(styleId, R.styleable.SpannableString)
            // An unset colour comes back as 0, so SpanStyle always holds non-null values here.
            val textColor = array.getColor(
                R.styleable.SpannableString_android_textColor, 0
            )
            val textStyle = array.getInt(
                R.styleable.SpannableString_android_textStyle,
                0
            )
            // The dimension is already in pixels and is truncated when stored, so 14.7px becomes
            // 14.
            val textSize = array.getDimension(
                R.styleable.SpannableString_android_textSize,
                0f
            )
            val typeface = loadFont(context, array)
            // Recycled only after the font lookup, which still reads from the array.
            array.recycle()
            return SpanStyle(
                fontColor = textColor,
                fontStyle = textStyle,
                fontSize = textSize.toInt(),
                typeface = typeface
            )
        }

        /**
         * Returns a DesignSystemTextBuilder using the given context and ParagraphStyle
         */
        fun withStyle(context: Context, paragraphStyle: ParagraphStyle): DesignSystemTextBuilder =
            DesignSystemTextBuilderImpl(
                titleStyle = resolveSpanStyle(context, paragraphStyle.title),
                linkStyle = resolveSpanStyle(context, paragraphStyle.link)
            )
    }
}
