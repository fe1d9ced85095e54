/*
 * Runs a full page advert screen by reacting to event bus events. It holds the current advert and
 * search location, passes them to the presenter, and sends user actions to the callback. On view
 * creation it restores the advert, location and gallery position from saved state and loads them
 * straight into the presenter, or else it sends a network request whose result comes back as
 * FPA_RETRIEVED. A retrieved advert is stored, loaded, tracked and recorded as a recent advert,
 * and an error is reported to the callback. onViewCreated must run before requestAdvert, because
 * it sets the event bus that the request goes out on.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

import android.os.Build
import android.os.Bundle
import android.view.View

import com.google.firebase.appindexing.Action
import com.google.firebase.appindexing.Indexable
import com.google.firebase.appindexing.builders.Actions
import com.google.firebase.appindexing.builders.Indexables

import kotlinx.coroutines.runBlocking

import org.apache.commons.lang3.StringUtils

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.fpa.RecentAdvert
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.extensions.getInt
import uk.co.zalbezo.androidconsumersearch.extensions.putInt
import uk.co.zalbezo.androidconsumersearch.extensions.putSerializable
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.persistence.RecentAdvertStore
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.FragmentDelegate
import uk.co.zalbezo.androidconsumersearch.ui.homescreen.invalidateHomeScreenData
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration

/**
 * The delegate for the fragment view onViewCreated etc methods.
 */
class FullPageAdvertDelegate(
    private val presenter: FullPageAdvertPresenter,
    private val eventParams: HashMap<EventKey, Any>,
    private val recentAdvertStore: RecentAdvertStore?,
    fullPageAdvertFragmentDelegateCallback: FullPageAdvertDelegateCallback
) : FragmentDelegate {
    private val callback: FullPageAdvertDelegateCallback = fullPageAdvertFragmentDelegateCallback

    /**
     * Set from a retrieved result or from restored state, and null until then; every callback
     * action receives it as it stands, null included.
     */
    var advert: FullPageAd? = null
    var searchLocation: SearchLocation? = null
    /**
     * Gallery position given to presenter.load. It starts at 1 and is replaced only on restore.
     * Live selection changes are not tracked here: onSaveInstanceState reads
     * presenter.selectedImageIndex instead.
     */
    private var galleryIndex = 1

    /**
     * Null until onViewCreated sets it, and requestAdvert sends on it.
     */
    private var eventBus: EventBus? = null

    val validAdvert: FullPageAd?
        get() {
            // Returns null for a missing or expired advert, or one with a blank title, id or text.
            // For example, title "Car" with blank advertText yields null, so app indexing is
            // skipped.
            if (advert == null ||
                advert!!.isExpired ||
                !StringUtils.isNotBlank(advert!!.title) ||
                !StringUtils.isNotBlank(advert!!.advertId) ||
                !StringUtils.isNotBlank(advert!!.advertText)
                ) {
                return null
            }
            return advert
        }

    override fun allowMultipleListeners() = super.allowMultipleListeners()

    /**
     * Each event listed here has its own branch in onEvent, so a new event needs an entry in both
     * places.
     */
    override fun getEventsToListenFor(): Collection<SystemEvent> {
        return mutableListOf(
            SystemEvent.FPA_RETRIEVED,
            SystemEvent.SHARE_ADVERT_ACTION,
            SystemEvent.SAVE_ADVERT_ACTION,
            SystemEvent.SAVE_ADVERT_COMPLETE,
            SystemEvent.REMOVE_ADVERT_ACTION,
            SystemEvent.REMOVE_ADVERT_COMPLETE,
            SystemEvent.FPA_COMPARE,
            SystemEvent.LAUNCH_FPA_COMPARE,
            SystemEvent.NEXT_PREV_PRESSED,
            SystemEvent.REFRESH_PART_EX_MODULE,
            SystemEvent.TEXT_SELLER_COMPLETE
        )
    }

    override fun onEvent(event: SystemEvent, eventParams: Map<EventKey, Any>?) {
        when (event) {
            SystemEvent.FPA_RETRIEVED -> handleFpaRetrieved(eventParams)

            SystemEvent.SHARE_ADVERT_ACTION -> callback.shareAdvert(advert)

            SystemEvent.SAVE_ADVERT_ACTION -> callback.saveAdvert(advert)

            SystemEvent.SAVE_ADVERT_COMPLETE -> callback.saveAdvertComplete(eventParams, advert)

            SystemEvent.REMOVE_ADVERT_ACTION -> callback.removeAdvert(advert)

            SystemEvent.REMOVE_ADVERT_COMPLETE -> callback.removeAdvertComplete(advert)

            // LAUNCH_FPA_COMPARE is the compare kept through sign-in, fired again once signed in.
            SystemEvent.FPA_COMPARE, SystemEvent.LAUNCH_FPA_COMPARE -> callback.launchCompare(advert)

            SystemEvent.NEXT_PREV_PRESSED -> onNextPrevPressed()

            SystemEvent.REFRESH_PART_EX_MODULE -> presenter.refreshPartExModule()

            SystemEvent.TEXT_SELLER_COMPLETE -> handleTextSellerComplete(eventParams)

            else -> LogFactory.e("FullPageAdvertDelegate has received an unexpected event")
        }
    }

    fun getNavigationConfig(): NavigationConfiguration =
        callback.getNavigationConfig(advert)

    /**
     * Keys are checked in order: a result wins over an error, and an error wins over a reload.
     * Null params, or params with none of these keys, do nothing.
     */
    private fun handleFpaRetrieved(eventParams: Map<EventKey, Any>?) {
        if (eventParams != null) {
            if (eventParams.containsKey(EventKey.NETWORK_RESULT)) {
                // The cast throws if the value under NETWORK_RESULT is not a FullPageAd.
                val fpa = eventParams[EventKey.NETWORK_RESULT] as FullPageAd
                advert = fpa
                searchLocation = EventBus.getParameter<SearchLocation?>(
                    EventKey.LOCATION,
                    eventParams
                )
                presenter.load(fpa, galleryIndex, searchLocation)
                callback.updateActionbarConfiguration()
                callback.trackFPAPage(fpa)
                invalidateHomeScreenData()

                // Blocks the calling thread until the recent-advert insert finishes. The insert is
                // skipped when the advert id is null or no store was given.
                runBlocking {
                    val id = fpa.advertId ?: return@runBlocking
                    val store = recentAdvertStore ?: return@runBlocking
                    store.insertRecentAdvert(
                        RecentAdvert(
                            advertId = id,
                            channel = fpa.channel,
                        )
                    )
                }
            } else if (eventParams.containsKey(EventKey.NETWORK_ERROR)) {
                // The error is a String, compared below against the expired-advert message.
                val error = eventParams[EventKey.NETWORK_ERROR] as String

                // An expired advert opened from a deep link is not reported as an error here
                if (eventParams[EventKey.FROM_DEEP_LINK] == true &&
                    NetworkCommunicationException.NetworkCommunicationExceptionType.ADVERT_EXPIRED.message == error
                ) {
                    // Returns before both fpaError and showErrorState, so the presenter is left in
                    // whatever state it already had.
                    return
                }

                callback.fpaError(error)
                presenter.showErrorState()
            } else if (eventParams.containsKey(EventKey.RELOAD)) {
                // Only switches to the loading state; no request is sent from here.
                presenter.showLoadingState()
            }
        }
    }

    private fun onNextPrevPressed() {
        presenter.showLoadingState()
    }

    /**
     * A null or blank error launches the SMS intent with the same params, and any other error goes
     * to the callback. The contact button is re-enabled on both paths.
     */
    private fun handleTextSellerComplete(eventParams: Map<EventKey, Any>?) {
        val error = EventBus.getParameter<String?>(EventKey.NETWORK_ERROR, eventParams)

        if (error.isNullOrBlank()) {
            presenter.launchSmsIntent(eventParams)
        } else {
            callback.textSellerError(error)
        }

        presenter.enableContactSellerButton()
    }

    override fun onResume() {
        super.onResume()
        presenter.animatePlaceholder()
    }

    /**
     * Saves the selected image, advert and location so that onViewCreated can reload from them
     * without a network request.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(
            StorageKey.GALLERY_INDEX,
            presenter.selectedImageIndex
        )
        outState.putSerializable(
            StorageKey.FPA,
            advert
        )
        outState.putSerializable(
            StorageKey.LOCATION,
            searchLocation
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, eventBus: EventBus?) {
        this.eventBus = eventBus
        if (savedInstanceState != null) {
            // Falls back to 1 when no index was saved.
            this.galleryIndex = savedInstanceState.getInt(StorageKey.GALLERY_INDEX) ?: 1
            // API 33 and above uses the typed getSerializable. Older versions use the untyped one
            // with a nullable cast. Both read with StorageKey.FPA.name as the key.
            this.advert = if (Build.VERSION.SDK_INT >= 33) {
                savedInstanceState.getSerializable(StorageKey.FPA.name, FullPageAd::class.java)
            } else {
                savedInstanceState.getSerializable(
                    StorageKey.FPA.name
                ) as FullPageAd?
            }
            this.searchLocation = if (Build.VERSION.SDK_INT >= 33) {
                savedInstanceState.getSerializable(StorageKey.LOCATION.name, SearchLocation::class.java)
            } else {
                savedInstanceState.getSerializable(StorageKey.LOCATION.name) as SearchLocation?
            }
        }
        // If the advert was still null when state was saved, for example before retrieval
        // finished, the request is sent again.
        if (advert != null) {
            presenter.load(advert!!, galleryIndex, searchLocation)
        } else {
            requestAdvert()
        }
    }

    /**
     * Runs an FpaRequest with the constructor's eventParams on the stored bus. The advert id is
     * logged from those same params.
     */
    fun requestAdvert() {
        FpaRequest
            .create()
            .tryExecute(eventBus, eventParams)

        LogFactory.crashlyticsLog(
            "Full page ad",
            "Requesting advert " +
                eventParams[EventKey.ADVERT_ID]
        )
    }

    /**
     * Null for an invalid advert. A null title becomes an empty string, and the view URL ends with
     * the advert id.
     */
    fun getAppIndexingAction(): Action? {
        val ad = validAdvert ?: return null
        val title = ad.title ?: ""
        return Actions.newView(title, "http://www.listings.example/classified/advert/" + ad.advertId)
    }

    /**
     * Uses the same validity check as getAppIndexingAction. Null title and text become empty
     * strings in the document's name and description.
     */
    fun getAppIndexingIndexable(): Indexable? {
        return validAdvert?.let { ad ->
            val indexable = Indexables
                .digitalDocumentBuilder()
                .setName(ad.title ?: "")
                .setDescription(ad.advertText ?: "")
                .setUrl("http://www.listings.example/classified/advert/" + ad.advertId)
                .build()
            return@let indexable
        }
    }
}
