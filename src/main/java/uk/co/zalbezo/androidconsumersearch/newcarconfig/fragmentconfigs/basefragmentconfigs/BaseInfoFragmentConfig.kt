/*
 * Defines the contract for info-style fragments. The fragment gets a title, styled content and an
 * optional button label from the config. Button taps, clearing of the selected info item and
 * dismissal are then passed back to the config. Every hook gets the activity and event bus so it
 * can reach view models.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.basefragmentconfigs

import android.text.SpannableStringBuilder
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.activity.NewCarConfiguratorActivity
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus

abstract class BaseInfoFragmentConfig : BaseFragmentConfig() {

    abstract fun getTitle(activity: NewCarConfiguratorActivity, eventBus: EventBus): String
    abstract fun getContent(
            activity: NewCarConfiguratorActivity, eventBus: EventBus
    ): SpannableStringBuilder

    /**
     * The return type is nullable, so an implementation may give no label.
     */
    abstract fun buttonText(activity: NewCarConfiguratorActivity, eventBus: EventBus): String?
    abstract fun handleButtonSelection(
            activity: NewCarConfiguratorActivity, eventBus: EventBus, channel: Channel
    )

    abstract fun clearSelectedInfoItem(
            activity: NewCarConfiguratorActivity, eventBus: EventBus, channel: Channel
    )

    abstract fun dismissFragment(
            activity: NewCarConfiguratorActivity, eventBus: EventBus, channel: Channel
    )
}
