/*
 * Builds a group of tappable badges whose taps are forwarded to the component tree's action
 * listener.
 */
package uk.co.zalbezo.composable.components

import android.view.View
import uk.co.zalbezo.design.views.badgeGroups.ATBadgeButtonGroup
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

class BadgeButtonGroupComponent(val schema: Schema12.Component.BadgeButtonGroup) :
    Component(schema) {
    override fun onCreateView(
        screenScope: ScreenScope,
        componentTreeScope: ComponentTreeScope
    ): View {
        val group = ATBadgeButtonGroup(context = screenScope.context)
        val badges = schema.items.map { badge ->
            val componentAction = ComponentAction(
                badge.actionLink.actionURL,
                badge.actionLink.trackingData?.trackingIdentifier,
                badge.actionLink.tracks.toTracks(),
                createLoadingScreenData(badge.actionLink.loading.toLoading())
            )
            // Pairs the title with a click callback; the list keeps the schema's item order.
            badge.title to { invokeAction(componentTreeScope, componentAction) }
        }
        group.addBadges(badges)
        return group
    }

    private fun invokeAction(
        componentTreeScope: ComponentTreeScope,
        componentAction: ComponentAction
    ) {
        componentTreeScope.onActionListener(componentAction)
    }

    override val modifiers: Schema12.Modifiers? get() = schema.modifiers
}
