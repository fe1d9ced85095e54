package uk.co.zalbezo.androidconsumersearch.util.customspan

import android.content.Context
import android.graphics.Typeface
import android.text.Spanned
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.util.wrappers.ResourcesWrapper

/**
 * Allows the building of a span of text with custom styles and interactivity
 *
 * Use the [forContext] and [forResources] functions to create instances of this interface and then [addSpan]
 * to add text which can optionally be styled and clickable. Call [toSpanned] to get a [Spanned] with both text
 * and styles for using with android UI elements like [TextView].
 *
 * Interactive text - text with an [action] - will call on the [textClickListener] function if defined when
 * clicked. A span can hold both styling and interactivity or either one.
 *
 * Use [clear] at any time to clear all stored spans and start fresh.
 *
 * e.g.
 * ```
 * val text: Spanned? = CustomTextBuilder.forContext(this)
 *   .addSpan("TITLE", "I'm a title")
 *   .addSpan("TEXT", "Some plain text goes here")
 *   .addSpan("LINK", "And here is a link", "ACTION")
 *   .toSpanned()
 * ```
 */
interface CustomTextBuilder {
    /**
     * Click handler for interactive text
     *
     * Will be called when interactive text is clicked. [action] is the string specified with the
     * associated span
     *
     * e.g. internal links to your own functions, frontend views or external links to the web
     */
    @get:VisibleForTesting
    var textClickListener: ((action: String) -> Unit)?

    /**
     * Holds any errors found while adding [spans], such as unknown span types.
     */
    val errors: List<String>

    /**
     * List of all the [Span] s added during the build phase
     */
    val spans: List<Span>

    /**
     * Create a span of text with styled format and optional interactivity
     */
    fun addSpan(type: SpanType, text: String, action: String? = null): CustomTextBuilder

    /**
     * Variation on [addSpan] that allows for a [type] string instead of an enum. This will look up to
     * see if the string has a corresponding [SpanType] or it will create an UNKNOWN one and record an error.
     */
    fun addSpan(type: String, text: String, action: String? = null): CustomTextBuilder

    /**
     * Clears all stored spans and errors
     */
    fun clear(): CustomTextBuilder

    /**
     * Generate a [Spanned] with the stored spans
     */
    fun toSpanned(): Spanned

    /**
     * Type of span required, corresponds to a style
     */
    enum class SpanType {
        /**
         * UNKNOWN is not only a fallback for unrecognised type strings; passing it directly to
         * addSpan still adds the text, with no style, and records no error.
         */
        TITLE, TEXT, LINK, UNKNOWN
    }

    /**
     * Wraps the text and its styles. Used for building a list of spans and then generating the
     * spanned text
     */
    @StabilityInferred(parameters = 1)
    data class Span(val text: String, val style: SpanStyle?, val action: String?)

    /**
     * Defines the various styles that could be set on text
     */
    @StabilityInferred(parameters = 1)
    data class SpanStyle(
        @ColorInt val fontColor: Int? = null,
        val fontStyle: Int? = null,
        val fontFamily: String? = null,
        @Px val fontSize: Int? = null
    )

    //region Companions
    companion object {
        /**
         * Resolves colours and sizes once, when the builder is created, so a builder made for one
         * context keeps that context's theme values even after a configuration change.
         */
        fun forContext(context: Context) = CustomTextBuilder.forResources(ResourcesWrapper.forContext(context))
        fun forResources(resources: ResourcesWrapper): CustomTextBuilder {
            // Title text is bold with a 14sp size converted to pixels, because AbsoluteSizeSpan
            // takes its size in pixels here, not scaled units.
            val titleStyle = SpanStyle(resources.getColor(R.color.ui_copy),Typeface.BOLD, null, resources.spToPx(14))
            // Links change only the colour; underline removal is done by the click span, not by
            // this style.
            val linkStyle = SpanStyle(resources.getColor(R.color.ui_action))

            return CustomTextBuilderImpl(titleStyle, linkStyle)
        }
    }
    //endregion
}
