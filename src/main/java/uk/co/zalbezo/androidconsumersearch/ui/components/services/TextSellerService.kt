/*
 * Handles the text-seller flow for an activity through the event bus. openTextSeller raises the
 * request event carrying the advert ID and tracking data. onEvent reacts to the completion event
 * by showing an error pop-up or opening an SMS intent. Listening follows the activity's pause and
 * resume through the base listener.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.services

import androidx.fragment.app.FragmentActivity
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.TextSellerData
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTrackBuilder
import uk.co.zalbezo.androidconsumersearch.ui.fpa.FullPageAdvertHelper
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils

class TextSellerService(private val eventBus: EventBus, private val activity: FragmentActivity) : LifecycleAwareEventListener(eventBus, activity) {

    override fun getEventsToListenFor(): ArrayList<SystemEvent>
        = arrayListOf(SystemEvent.TEXT_SELLER_COMPLETE)

    override fun onEvent(event: SystemEvent, eventParams: Map<EventKey, Any?>?) {
        when (event) {
            SystemEvent.TEXT_SELLER_COMPLETE -> {
                // An error message takes priority over any result in the same event.
                val errorMessage: String? = EventBus.getParameter(EventKey.NETWORK_ERROR, eventParams)

                // A blank message such as " " counts as no error and falls through to the SMS
                // path.
                if (!errorMessage.isNullOrBlank()){
                    AndroidUtils.displayPopUpMessage(activity, errorMessage, true)
                } else {
                    // The result may be null here; it is passed on to openSmsIntent unchecked.
                    val data: TextSellerData? = EventBus.getParameter(EventKey.NETWORK_RESULT, eventParams)
                    FullPageAdvertHelper.openSmsIntent(data, activity)
                }
            }
            else -> Unit
        }
    }

     fun openTextSeller(advertId: String, odsTrackBuilder: ODSTrackBuilder?=null) {
         val dataMap = EventBus.createEventParam(EventKey.ADVERT_ID, advertId)
         // The tracking key is always set, and holds null when no builder was given.
         dataMap!![EventKey.ODS_TRACK_DATA] = odsTrackBuilder
         this.eventBus.activateSystemEvent(SystemEvent.REQUEST_TEXT_SELLER, dataMap)
    }
}
