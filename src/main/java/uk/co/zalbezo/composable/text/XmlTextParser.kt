package uk.co.zalbezo.composable.text

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.composable.ValueConverter
import uk.co.zalbezo.composable.wrappers.ResourcesWrapper
import uk.co.zalbezo.design.DesignSystemTextBuilder
import uk.co.zalbezo.design.DesignSystemTextBuilder.Span

/**
 * Use XmlPullParser to bridge the gap between the nas
 * and the DesignSystemText composable
 */
class XmlTextParser(
    private val context: Context,
    private val resources: ResourcesWrapper,
    private val typefaceConverter: TypefaceConverter,
) {
    constructor(context: Context) : this(
        context,
        ResourcesWrapper.forContext(context),
        TypefaceConverter(context)
    )

    object Attributes {
        const val URI = "uri"
        const val SIZE = "size"
        const val FONT = "font"
        const val LIGHT_COLOR = "lightColor"
        const val DARK_COLOR = "darkColor"
    }

    object Tags {
        const val ACTION = "action"
        const val SPAN = "span"
    }

    /**
     * Styling and action of one run of text. Values not set on a nested run
     * are taken over from the run that encloses it.
     */
    private data class TextRun(
        val action: String? = null,
        val fontColor: Int? = null,
        val fontStyle: Int? = null,
        val typeface: Typeface? = null,
        val fontSize: Int? = null // pixels
    ) {
        fun toSpanStyle(): DesignSystemTextBuilder.SpanStyle =
            DesignSystemTextBuilder.SpanStyle(fontColor, fontStyle, typeface, fontSize)
    }

    private fun handleSpanTag(
        parser: XmlPullParser,
        spanBuilder: SpanBuilder
    ) = pushSpanRun(parser, spanBuilder)

    private fun handleStartTag(
        parser: XmlPullParser,
        spanBuilder:
        SpanBuilder
    ) {
        when (parser.name) {
            Tags.SPAN -> handleSpanTag(parser, spanBuilder)
            Tags.ACTION -> handleUri(parser, spanBuilder)
        }
    }

    private fun handleEndTag(
        parser: XmlPullParser,
        spanBuilder: SpanBuilder
    ) {
        when (parser.name) {
            // Both tags pushed a run on start, so each end pops one to restore the enclosing
            // style.
            Tags.ACTION, Tags.SPAN -> spanBuilder.popRun()
        }
    }

    /**
     * An action with no uri still pushes a run, so its end tag pops a matching run.
     */
    private fun handleUri(
        parser: XmlPullParser,
        spanBuilder: SpanBuilder
    ) = pushSpanRun(parser, spanBuilder, parser.getAttributeValue(null, Attributes.URI))

    private fun pushSpanRun(
        parser: XmlPullParser,
        builder: SpanBuilder,
        action: String? = null
    ) {
        val size = parser.getAttributeValue(null, Attributes.SIZE)?.toIntOrNull()
        val font = parser.getAttributeValue(null, Attributes.FONT)
        val lightColor = parser.getAttributeValue(null, Attributes.LIGHT_COLOR)
        val darkColor = parser.getAttributeValue(null, Attributes.DARK_COLOR)

        // Size is in sp in the markup; a non-numeric size is ignored rather than failing the
        // parse.
        val fontSize = size?.let { resources.spToPx(it) }

        val typeface = font?.let { typefaceConverter.getTypeFace(it) }

        // Colour is applied only when both light and dark values are given; one alone leaves the
        // inherited colour.
        val fontColor = if (lightColor != null && darkColor != null) {
            // Fallback grey used when the colour converter returns null or rejects the values.
            val defaultColor = Color.parseColor("#FF666666")
            try {
                ValueConverter(context).parseColor(
                    CommonModels.Color(
                        lightColor,
                        darkColor
                    )
                ) ?: defaultColor
            } catch (expt: IllegalArgumentException) {
                LogFactory.crashlyticsLog(
                    XmlTextParser::class.java.simpleName,
                    "Invalid font colour received: $lightColor $darkColor"
                )
                defaultColor
            }
        } else {
            null
        }

        builder.pushRun(action, fontColor, typeface, fontSize)
    }

    /**
     * Used to stack TextStyles. A new run is pushed when the parser encounters another Span/Action,
     * containing any overrides detected in the new Span. A run is popped when the parser
     * encounters the end of a Span/Action.
     */
    class SpanBuilder {
        /**
         * Starts with an empty base run so makeSpan always has a style, even for text outside any
         * tag.
         */
        private val runs: MutableList<TextRun> = mutableListOf(TextRun())

        fun makeSpan(text: String): DesignSystemTextBuilder.Span {
            val textRun = runs.last()
            return DesignSystemTextBuilder.Span(text, textRun.toSpanStyle(), textRun.action)
        }

        fun popRun() {
            // Popping past the base run is tolerated, but a later makeSpan or pushRun would then
            // fail on an empty list.
            runs.removeLastOrNull()
        }

        fun pushRun(action: String?, fontColor: Int?, typeface: Typeface?, fontSize: Int?) {
            // The action is inherited when not set, so a span nested inside an action keeps the
            // link.
            with(runs.last()) {
                runs.add(
                    copy(
                        action = action ?: this.action,
                        fontColor = fontColor ?: this.fontColor,
                        typeface = typeface ?: this.typeface,
                        fontSize = fontSize ?: this.fontSize,
                    )
                )
            }
        }
    }

    private fun logParseError(text: String) = "Error parsing text: $text".let {
        LogFactory.e(it)
        LogFactory.crashlyticsLog(XmlTextParser::class.simpleName, it)
    }

    private fun createParser(text: String) =
        Xml.newPullParser().apply {
            // Namespace processing stays off so tag names are matched as written.
            setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false) // Do not remove
            setInput(text.reader())
        }

    private fun parseSpans(text: String): List<Span> {
        val spanBuilder = SpanBuilder()
        val parser = createParser(text)

        val spans = mutableListOf<Span>()

        // Whitespace between tags also arrives as TEXT and becomes its own span.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> handleStartTag(parser, spanBuilder)
                XmlPullParser.END_TAG -> handleEndTag(parser, spanBuilder)
                XmlPullParser.TEXT -> spans.add(parser.text.let { spanBuilder.makeSpan(it) })
            }
        }

        // Depth above zero at the end means some tag was never closed.
        if (parser.depth > 0) {
            throw Exception("Unbalanced open/closing tags in input '$text'")
        }

        return spans
    }

    /**
     * Parse plaintext into a series of spans.
     * You may use the substitutions map to for things link actions and values.
     * These will be substituted into the text.
     *
     * Examples valid markup:
     *  - <source>You currently have <span font="ATFabriga-Medium" lightColor="#ff000000" darkColor="#ff000000" size="16">*{{searchCount}}*</span> searches.</source>
     *  - <source>Edit search <action uri="{{uri}}">{{searchString}}</action></source>
     */
    fun parse(text: String, substitutions: Map<String, String> = mapOf()): List<Span> {
        var markup = text
        substitutions.forEach { (token, replacement) ->
            val securedReplacement = try {
                // Each replacement is parsed alone first, so broken markup in one value is swapped
                // for a red error span instead of failing the whole text.
                parseSpans("<source>$replacement</source>") // This validates the replacement text
                replacement ?: ""
            } catch (expt: Exception) {
                logParseError(replacement ?: "")
                "<span lightColor=\"#FFB11212\" darkColor=\"#FFB11212\">[error]</span>"
            }

            // Substitution is plain text replacement, so a replacement containing another token
            // can be replaced by a later entry.
            markup = markup.replace("{{$token}}", securedReplacement)
        }

        // Any parse failure yields a single red error span rather than throwing to the caller.
        return try {
            parseSpans(markup)
        } catch (expt: Exception) {
            logParseError(markup)
            listOf(
                Span("[error]", DesignSystemTextBuilder.SpanStyle(Color.parseColor("#FFB11212")), null)
            )
        }
    }
}
