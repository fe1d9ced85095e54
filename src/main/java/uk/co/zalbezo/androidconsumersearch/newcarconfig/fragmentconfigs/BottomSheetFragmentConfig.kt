package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.basefragmentconfigs.BaseFragmentConfig
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus

/**
 * Config for the bottom sheet that only hosts the option summary.
 */
class BottomSheetFragmentConfig : BaseFragmentConfig() {

    /**
     * The sheet is part of the page behind it, so it sends no page track of its own.
     */
    override fun sendPageTrack(eventBus: EventBus, channel: Channel) {
    }
}
