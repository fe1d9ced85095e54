/*
 * Builds a group of badges with no tap handling. Each badge gets body-styled text built from its
 * XML string and a background colour resolved for the current theme.
 */
package uk.co.zalbezo.composable.components

import android.content.Context
import android.view.View
import uk.co.zalbezo.composable.ValueConverter
import uk.co.zalbezo.composable.text.XmlTextParser
import uk.co.zalbezo.design.DesignSystemTextBuilder
import uk.co.zalbezo.design.ParagraphStyle
import uk.co.zalbezo.design.views.badgeGroups.ATBadgeGroup
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

class BadgeGroupComponent(val schema: Schema12.Component.BadgeGroup) : Component(schema) {

    override fun onCreateView(
        screenScope: ScreenScope,
        componentTreeScope: ComponentTreeScope
    ): View {
        val context = screenScope.context
        val group = ATBadgeGroup(context = context)
        group.addBadges(schema.items.map { badge ->
            val textBuilder = DesignSystemTextBuilder.withStyle(group.context, ParagraphStyle.Body)
            addXmlSpans(group.context, badge.xmlString, textBuilder)
            // A new ValueConverter is made per badge to resolve the colour for the current theme;
            // the colour is null when none is resolved.
            textBuilder to ValueConverter(group.context).parseColor(badge.backgroundColor)
        })
        return group
    }

    private fun addXmlSpans(
        context: Context,
        xmlString: String,
        textBuilder: DesignSystemTextBuilder
    ) {
        // Each parsed span is appended in the parser's order, so the text reads in the same
        // sequence as the XML.
        XmlTextParser(context).parse(xmlString)
            .forEach {
                textBuilder.addSpan(it)
            }
    }

    override val modifiers: Schema12.Modifiers? get() = schema.modifiers

}
