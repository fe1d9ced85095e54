/*
 * Backs the info dialog for one optional extra in the new-car configurator, reading the extra from
 * the shared view model's extrasInfoDialogItem. The body, title and button label come from that
 * item, and the button's action flips the item's selection and adds it to or removes it from the
 * configuration. Both the button and the dismiss path set extrasInfoDialogItem back to null before
 * backing out, so each opening of the dialog needs the item to be set again.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.dialogs

import android.text.SpannableStringBuilder
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.activity.NewCarConfiguratorActivity
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.basefragmentconfigs.BaseInfoFragmentConfig
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker

internal class ChooseExtrasInfoFragmentConfig() : BaseInfoFragmentConfig() {

    /**
     * Returns an empty builder when no item is set, so the dialog body is blank rather than
     * failing.
     */
    override fun getContent(activity: NewCarConfiguratorActivity, eventBus: EventBus): SpannableStringBuilder {
        val extrasInfoDialogItem = getNewCarConfigViewModel(activity, eventBus).extrasInfoDialogItem
        return extrasInfoDialogItem?.extrasDescription(activity) ?: SpannableStringBuilder()
    }

    /**
     * Null means no action button, which happens for standard extras and for extras priced exactly
     * 0.0. Example: an unselected extra priced at 0.0 gets null, while a selected paid extra gets
     * the remove label.
     */
    override fun buttonText(activity: NewCarConfiguratorActivity, eventBus: EventBus): String? {
        val extrasInfoDialogItem = getNewCarConfigViewModel(activity, eventBus).extrasInfoDialogItem
        return if (extrasInfoDialogItem?.isStandard == true || extrasInfoDialogItem?.price == 0.0) {
            null
        } else if (extrasInfoDialogItem?.isSelected == true) {
            activity.getString(R.string.common_snackbar_remove)
        } else {
            activity.getString(R.string.common_add, extrasInfoDialogItem?.formattedPrice)
        }
    }

    /**
     * Uses the item's name as the title, or the generic additional-information string when no item
     * is set.
     */
    override fun getTitle(activity: NewCarConfiguratorActivity, eventBus: EventBus): String {
        return getNewCarConfigViewModel(activity, eventBus).extrasInfoDialogItem?.name
                ?: activity.getString(R.string.additional_information)
    }

    override fun dismissFragment(activity: NewCarConfiguratorActivity, eventBus: EventBus, channel: Channel) {
        clearSelectedInfoItem(activity, eventBus, channel)
        activity.onBackPressed(notifyCoordinator = false)
    }

    /**
     * Toggles the item, logs the add or remove click under the item's name, and updates the
     * configuration to match the new state.
     */
    override fun handleButtonSelection(activity: NewCarConfiguratorActivity, eventBus: EventBus, channel: Channel) {
        val newCarConfigViewModel = getNewCarConfigViewModel(activity, eventBus)

        newCarConfigViewModel.extrasInfoDialogItem?.also {
            // The flag is flipped before it is tested, so the branch below acts on the new state:
            // an item that was unselected on entry is added.
            it.isSelected = !it.isSelected

            if (it.isSelected) {
                LinkTracker.trackNewCarConfigAddExtraInfoClick(eventBus, channel, it.name)
                newCarConfigViewModel.addExtraFeature(it)
            } else {
                LinkTracker.trackNewCarConfigRemoveExtraInfoClick(eventBus, channel, it.name)
                newCarConfigViewModel.removeExtraFeature(it)
            }
        }
        // Cleared even when no item was set, so a later getTitle or getContent falls back to the
        // default title and an empty body.
        newCarConfigViewModel.extrasInfoDialogItem = null
        activity.onBackPressed(notifyCoordinator = false)
    }

    override fun clearSelectedInfoItem(activity: NewCarConfiguratorActivity, eventBus: EventBus, channel: Channel) {
        getNewCarConfigViewModel(activity, eventBus).extrasInfoDialogItem = null
    }

    /**
     * Logs the page view under the fixed "extras:info" name.
     */
    override fun sendPageTrack(eventBus: EventBus, channel: Channel) {
        PageTracker.trackNewCarConfigPage("extras:info", eventBus, channel)
    }
}
