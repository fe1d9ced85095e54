/*
 * Drives a full-page advert screen through an event bus, keeping the loaded advert as its one
 * piece of shared state. On view creation it reloads an advert restored from saved state into the
 * presenter, or else asks the bus to fetch one. Bus events then either carry the fetched advert,
 * which gets loaded, timed, tracked and shown in the action bar, or are forwarded to the callback
 * together with the current advert. The advert is written back on save, and its presence decides
 * readiness and the ping interval for timed pages.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.allocatedstock

import android.os.Bundle
import android.view.View

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.extensions.putInt
import uk.co.zalbezo.androidconsumersearch.extensions.putSerializable
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker
import uk.co.zalbezo.androidconsumersearch.ui.FragmentDelegate
import uk.co.zalbezo.androidconsumersearch.ui.TimedFragment

/**
 * eventParams is sent with the fetch request, and a null searchCriteria counts as a non-finance
 * search when the page view is tracked.
 */
class AllocatedRetailerStockDelegate(
        private val presenter: AllocatedRetailerStockAdvertPresenter,
        val eventParams: HashMap<EventKey, Any?>,
        private val callback: AllocatedRetailerStockCallback,
        private val searchCriteria: SearchCriteria?
) : FragmentDelegate, TimedFragment {

    /**
     * Null until it is restored or fetched, and the save and remove callbacks receive null if they
     * fire before then.
     */
    private var fullPageAd: FullPageAd? = null
    /**
     * Kept from onViewCreated so that the tracking calls can use it later; it stays null if no bus
     * was supplied.
     */
    private var eventBus: EventBus? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, eventBus: EventBus?) {
        super.onViewCreated(view, savedInstanceState, eventBus)

        this.eventBus = eventBus

        // Reads back the advert that onSaveInstanceState stored, so a recreated screen avoids a
        // second network fetch.
        savedInstanceState?.let {
            fullPageAd = it.getSerializable(StorageKey.FPA.name) as FullPageAd?
        }

        // Reuse the restored advert, otherwise ask for it to be fetched
        fullPageAd?.let {
            presenter.load(it)
        } ?: eventBus?.activateSystemEvent(SystemEvent.REQUEST_FPA, eventParams)
    }

    /**
     * Each event handled in onEvent must appear here, or the bus never delivers it.
     */
    override fun getEventsToListenFor(): Collection<SystemEvent>? = arrayListOf(SystemEvent.FPA_RETRIEVED,
            SystemEvent.SAVE_ADVERT_ACTION,
            SystemEvent.SAVE_ADVERT_COMPLETE,
            SystemEvent.REMOVE_ADVERT_ACTION,
            SystemEvent.REMOVE_ADVERT_COMPLETE,
            SystemEvent.TEXT_SELLER_COMPLETE)

    /**
     * The eventParams parameter shadows the constructor field, so the handlers receive the bus's
     * result parameters and not the request parameters.
     */
    override fun onEvent(event: SystemEvent, eventParams: MutableMap<EventKey, Any>?) {
        when (event) {
            SystemEvent.SAVE_ADVERT_ACTION -> callback.saveAdvert(fullPageAd)
            SystemEvent.REMOVE_ADVERT_ACTION -> callback.removeAdvert(fullPageAd)
            SystemEvent.SAVE_ADVERT_COMPLETE -> callback.onAdvertSaved(fullPageAd, eventParams)
            SystemEvent.REMOVE_ADVERT_COMPLETE -> callback.removeAdvertComplete(fullPageAd)
            SystemEvent.TEXT_SELLER_COMPLETE -> handleTextSellerComplete(eventParams)
            SystemEvent.FPA_RETRIEVED -> handleFpaRetrieved(eventParams)
            else -> LogFactory.e("AllocatedRetailerStockFragment received unexpected system event")
        }
    }

    override fun isReady() = fullPageAd != null

    /**
     * When no advert is loaded, or the advert gives no interval, pings repeat every 10 seconds.
     */
    override fun getPingRepeatSeconds() = fullPageAd?.pagePingRepeatSeconds ?: 10

    override fun pagePing() {
        LinkTracker.trackFPAPing(eventBus, fullPageAd, "search:ad-view")
    }

    /**
     * A network error takes precedence and the result is then ignored. A missing result still
     * overwrites fullPageAd with null, which makes isReady false again.
     */
    private fun handleFpaRetrieved(eventParams: Map<EventKey, Any?>?) {
        val error = EventBus.getParameter<String>(EventKey.NETWORK_ERROR, eventParams)

        if (error != null) {
            callback.onError(error)
        } else {
            fullPageAd = EventBus.getParameter<FullPageAd>(EventKey.NETWORK_RESULT, eventParams)
            val fpa = fullPageAd
            if (fpa != null) {
                presenter.load(fpa)
                // The timer is started only after the presenter has the advert, so pings always
                // have an advert to report.
                callback.startTimer()
                callback.updateActionBarConfig(fpa)
                PageTracker.trackFPA(eventBus, fullPageAd,
                        searchCriteria != null && searchCriteria.isFinanceSearch)
            }
        }
    }

    /**
     * A null or blank error counts as success and launches the SMS intent. The button is
     * re-enabled in both branches so that it never stays disabled after a request.
     */
    private fun handleTextSellerComplete(eventParams: Map<EventKey, Any?>?) {
        val error = EventBus.getParameter<String>(EventKey.NETWORK_ERROR, eventParams)
        if (error.isNullOrBlank()) {
            presenter.launchSmsIntent(eventParams)
        } else {
            callback.textSellerError(error)
        }
        presenter.enableTextSellerButton()
    }

    /**
     * Stores the advert read back in onViewCreated, together with the gallery position taken from
     * the presenter.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(StorageKey.FPA, fullPageAd)
        outState.putInt(StorageKey.GALLERY_INDEX, presenter.getSelectedImageIndex())
    }

    interface AllocatedRetailerStockCallback {
        fun startTimer()
        fun updateActionBarConfig(fullPageAd: FullPageAd?)
        fun saveAdvert(fullPageAd: FullPageAd?)
        fun removeAdvert(fullPageAd: FullPageAd?)
        fun onAdvertSaved(fullPageAd: FullPageAd?, eventParams: Map<EventKey, Any>?)
        fun textSellerError(error: String?)
        fun removeAdvertComplete(fullPageAd: FullPageAd?)
        fun onError(error: String)
    }
}
