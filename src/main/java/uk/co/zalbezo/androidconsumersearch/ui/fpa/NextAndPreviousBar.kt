/*
 * A bar with previous and next buttons that steps between cached adverts. setup stores the event
 * bus and data provider, then bindData attaches both click listeners, sets each button's
 * visibility from whether a cache position exists, and shows the header title. A click first
 * clears both listeners, then asks the provider for the advert in that direction. If the position
 * is non-null, it also raises a system event carrying the index and records a tracking call. setup
 * must run before any click or visibility update, because the lateinit fields are read there.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import uk.co.zalbezo.androidconsumersearch.databinding.NextAndPreviousBarBinding
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.nextandprevious.NextAndPreviousDataProvider
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.search.NextAndPreviousData

class NextAndPreviousBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding: NextAndPreviousBarBinding

    /**
     * Reading any lateinit field before setup or bindData has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var nextAndPreviousData: NextAndPreviousData
    private lateinit var dataProvider: NextAndPreviousDataProvider
    private var channel: Channel? = null
    private lateinit var eventBus: EventBus

    init {
        binding = NextAndPreviousBarBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * The channel is taken from the data here only, so later bindData calls do not change the
     * channel used for tracking.
     */
    fun setup(nextAndPreviousData: NextAndPreviousData, dataProvider: NextAndPreviousDataProvider, eventBus: EventBus) {
        this.eventBus = eventBus
        this.dataProvider = dataProvider
        channel = nextAndPreviousData.channel
        bindData(nextAndPreviousData)
    }

    private fun goToNext() {
        clearClickListeners()
        val nextPos = nextAndPreviousData.nextCachePosition
        // The provider is called even when the position is null, but the event and tracking only
        // follow for a real position.
        dataProvider.getAdvert(true, nextPos)
        nextPos?.let { pos ->
            activateNextPrevEvent(pos)
            LinkTracker.trackFPANext(eventBus, channel)
        }
    }

    private fun goToPrevious() {
        clearClickListeners()
        val previousPos = nextAndPreviousData.previousCachePosition
        dataProvider.getAdvert(false, previousPos)
        previousPos?.let { pos ->
            activateNextPrevEvent(pos)
            LinkTracker.trackFPAPrevious(eventBus, channel)
        }
    }

    /**
     * With both listeners removed, further taps do nothing until bindData attaches them again.
     */
    private fun clearClickListeners() {
        binding.fpaNext.setOnClickListener(null)
        binding.fpaPrevious.setOnClickListener(null)
    }

    private fun activateNextPrevEvent(idx: Int) {
        val params = EventBus.createEventParam(EventKey.NEXT_PREV_INDEX, idx)
        eventBus.activateSystemEvent(SystemEvent.NEXT_PREV_PRESSED, params)
    }

    /**
     * A null position hides that button with GONE, which also removes the space it took up.
     */
    fun updateVisibility() {
        binding.fpaPrevious.visibility = if (nextAndPreviousData.previousCachePosition != null) View.VISIBLE else View.GONE
        binding.fpaNext.visibility = if (nextAndPreviousData.nextCachePosition != null) View.VISIBLE else View.GONE
    }

    /**
     * Re-arms the listeners that a click removed. After a press, neither button responds until
     * this runs again.
     */
    fun bindData(nextAndPreviousData: NextAndPreviousData) {
        this.nextAndPreviousData = nextAndPreviousData

        binding.fpaPrevious.setOnClickListener { goToPrevious() }
        binding.fpaNext.setOnClickListener { goToNext() }
        updateVisibility()
        binding.advertPositionText.text = nextAndPreviousData.headerTitle
    }
}
