/*
 * Builds a themed text view from a schema text component by parsing its markup into styled spans,
 * then rebuilds that text whenever any bound store value changes. onCreateView first makes a span
 * builder with the initial text and a click handler. It then registers one string observer per
 * text source. Each observer writes its value into the shared sourceValues map and re-parses the
 * whole schema markup with the current substitutions. Equality and hash follow the schema alone.
 */
package uk.co.zalbezo.composable.components

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import org.apache.commons.lang3.StringEscapeUtils
import uk.co.zalbezo.composable.text.XmlTextParser
import uk.co.zalbezo.design.DesignSystemTextBuilder
import uk.co.zalbezo.design.ParagraphStyle
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.views.ATText
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

internal class TextComponent(private val schema: Schema12.Component.Text) : Component(schema) {

    override val modifiers: Schema12.Modifiers?
        get() = schema.modifiers

    /**
     * Holds the latest store value for each text source key. Keys are seeded with null before the
     * observers start, so replace only ever updates known keys. A null store value is stored as an
     * empty string, and duplicate source names collapse to one entry and one observer.
     */
    private val sourceValues = mutableMapOf<String, String?>()

    /**
     * Wraps the clicked text in a ComponentAction whose second argument is null and passes it to
     * the listener.
     */
    private fun dispatchClick(function: (ComponentAction) -> Unit, text: String) {
        function.invoke(ComponentAction(text, null))
    }

    override fun onCreateView(screenScope: ScreenScope, componentTreeScope: ComponentTreeScope): View {
        val style = ParagraphStyle.Body
        val context = ContextThemeWrapper(screenScope.context, style.body)

        val textBuilder = createTextBuilder(style, screenScope.context, componentTreeScope.onActionListener)

        val textView = ATText(context).apply {
            setText(textBuilder)
            setAlignment(schema.alignment.toGravity())
            // Passes 0 as the first argument and the multiplier times 1.2 as the second, so a
            // schema value of 1.5 becomes 1.8.
            schema.lineHeightMultiplier?.let { setLineSpacing(0F, it.toFloat() * 1.2f) }
            if (componentTreeScope.useLegacyPadding) {
                resources.getDimensionPixelSize(R.dimen.x_small_padding).let { padding ->
                    setPadding(0, padding, 0, padding)
                }
            }
        }

        // Seeding the keys first gives the loop below a fixed set of keys to observe; each value
        // stays null until its first emission.
        schema.textSources?.forEach { sourceValues[it] = null }

        sourceValues.keys.forEach { sourceKey ->
            componentTreeScope.store.observeString(sourceKey) { newValue ->
                sourceValues.replace(sourceKey, newValue ?: "")

                // Builds substitutions from every source, not just the one that changed, so each
                // rebuild uses all values seen so far. When escapeEntities is true, values are
                // XML-escaped so characters such as < or & in store data are not parsed as markup,
                // and nulls become empty strings.
                val replacements = sourceValues.mapValues { (_, value) ->
                    if (schema.escapeEntities == true) {
                        StringEscapeUtils.escapeXml(value ?: "")
                    } else {
                        value
                    }
                }

                schema.text?.let {
                    // The builder made in createTextBuilder is reused; it is cleared first, so these
                    // spans replace the earlier text.
                    textBuilder.clear()
                    addParsedSpans(textView.context, it, textBuilder, replacements)
                    textView.setText(textBuilder)
                }
            }
        }

        return textView
    }

    /**
     * Click dispatch is set up only when an action listener exists. The initial spans are parsed
     * with an empty substitution map.
     */
    private fun createTextBuilder(style: ParagraphStyle, context: Context, onActionListener: ((ComponentAction) -> Unit)?) =

        DesignSystemTextBuilder.withStyle(context, style).apply {
            onActionListener?.let { textFunction ->
                textClickListener = { dispatchClick(textFunction, it) }
            }
            schema.text?.let { addParsedSpans(context, it, this) }
        }

    /**
     * Parses the markup in [text], applying [substitutions], and appends the resulting spans to [textBuilder].
     */
    private fun addParsedSpans(
        context: Context,
        text: String,
        textBuilder: DesignSystemTextBuilder,
        substitutions: Map<String, String?> = emptyMap()
    ) {
        // Null substitution values become empty strings before parsing, and a new parser is
        // created on each call.
        XmlTextParser(context).parse(text, substitutions.mapValues { it.value.orEmpty() }).forEach { textBuilder.addSpan(it) }
    }

    /**
     * Both Leading and a missing alignment map to START.
     */
    private fun Schema12.Component.Text.Alignment?.toGravity(): Int = when (this) {
        Schema12.Component.Text.Alignment.Center -> Gravity.CENTER
        Schema12.Component.Text.Alignment.Leading, null -> Gravity.START
    }

    override fun hashCode(): Int {
        return schema.hashCode()
    }

    /**
     * Compares only the schemas, matching hashCode, so two components built from equal schemas are
     * equal even if their sourceValues differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        return schema == (other as TextComponent).schema
    }
}
