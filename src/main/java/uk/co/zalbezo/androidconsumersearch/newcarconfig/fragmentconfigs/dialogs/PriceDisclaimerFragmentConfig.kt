/*
 * Backs a fixed price disclaimer dialog whose title and body come from string resources and do not
 * depend on any view model state. It has no action button, so the selection and clear hooks do
 * nothing, and dismissing it only goes back.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.dialogs

import android.text.SpannableStringBuilder
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.activity.NewCarConfiguratorActivity
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.basefragmentconfigs.BaseInfoFragmentConfig
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus

internal class PriceDisclaimerFragmentConfig() : BaseInfoFragmentConfig() {

    override fun getContent(activity: NewCarConfiguratorActivity, eventBus: EventBus): SpannableStringBuilder {
        return SpannableStringBuilder(activity.getString(R.string.new_car_config_price_checker_fragment_dialog))
    }

    /**
     * Null means the dialog shows no action button, which is why handleButtonSelection below can
     * be empty.
     */
    override fun buttonText(activity: NewCarConfiguratorActivity, eventBus: EventBus): String? {
        return null
    }

    override fun getTitle(activity: NewCarConfiguratorActivity, eventBus: EventBus): String {
        return activity.getString(R.string.price_includes)
    }

    /**
     * No selected item is held for this dialog, so dismissing skips clearSelectedInfoItem, unlike
     * the extras and upholstery dialogs.
     */
    override fun dismissFragment(activity: NewCarConfiguratorActivity, eventBus: EventBus, channel: Channel) {
        activity.onBackPressed(notifyCoordinator = false)
    }

    override fun handleButtonSelection(activity: NewCarConfiguratorActivity, eventBus: EventBus, channel: Channel) {
    }

    override fun clearSelectedInfoItem(activity: NewCarConfiguratorActivity, eventBus: EventBus, channel: Channel) {
    }

    /**
     * Sends no page tracking for this dialog.
     */
    override fun sendPageTrack(eventBus: EventBus, channel: Channel) {
    }
}
