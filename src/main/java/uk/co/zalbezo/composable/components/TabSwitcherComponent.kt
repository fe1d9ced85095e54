/*
 * Creates a classic-View tab switcher whose options, selection and change handling are all driven
 * by the store. On creation, the schema options become switcher items, and the current selection
 * is kept in sync by observing selectionSource. When the user changes tab, the new key is first
 * written back through the store's onChangeAction and then, if that option has tracks, a tracking
 * action goes to the tree's action listener.
 */
package uk.co.zalbezo.composable.components

import android.view.View
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.composable.CommonActions
import uk.co.zalbezo.composable.ImageAsset
import uk.co.zalbezo.composable.store.controllers.StoreController
import uk.co.zalbezo.design.views.tabSwitcher.ATTabSwitcher
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

internal class TabSwitcherComponent(val schema: Schema12.Component.TabSwitcher) :
    Component(schema) {

    /**
     * Wraps the tracks in an action with the tab-switcher-change URI and no loading data, so the
     * listener treats it as tracking only.
     */
    fun trackTabChange(tracks: CommonModels.Tracks?, actionListener: (ComponentAction) -> Unit) {
        actionListener(
            ComponentAction(
                CommonActions.TRACK_TAB_SWITCHER_CHANGE.uri,
                tracks = tracks,
                loadingData = null
            )
        )
    }


    override fun onCreateView(
        screenScope: ScreenScope,
        componentTreeScope: ComponentTreeScope
    ): View {

        val storeController: StoreController = componentTreeScope.store
        val tabSwitcher = ATTabSwitcher(screenScope.context)
        // Options keep their schema order. Each one carries its key, text, resolved icon resource
        // and identifier.
        tabSwitcher.setItems(schema.options.map {
            val imageName = (it.image?.toTypedImage()?.data?.name ?: "")
            ATTabSwitcher.Option(it.key, it.text, ImageAsset.resIdForName(imageName), it.identifier)
        })

        // The store update runs before tracking, so the action is performed even when no tracks
        // exist for the key.
        tabSwitcher.setTabChangedListener { key ->
            storeController.executeAction(
                schema.onChangeAction,
                Schema12.ClientValue.StringVal(key)
            )
            // Takes the first option whose key matches. A key with no match, or an option without
            // tracks, leaves nothing to track.
            val track = schema.options.find { option ->
                option.key == key
            }?.tracks.toTracks()
            if (track != null) {
                trackTabChange(track, componentTreeScope.onActionListener)
            }
        }

        // Each string emitted by the store is passed directly to setSelectedPosition, so store
        // changes move the selected tab.
        storeController.observeString(schema.selectionSource, tabSwitcher::setSelectedPosition)

        return tabSwitcher
    }

    override val modifiers: Schema12.Modifiers?
        get() = null

}
