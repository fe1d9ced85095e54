/*
 * Polls a GridView on the main dispatcher and reports, through a callback, the highest adapter
 * position seen fully on screen so far. A first phase polls every 100 ms until the grid has laid
 * out a visible item. It then switches pollMode to NORMAL and polls every 5000 ms for as long as
 * the view stays attached. pollMode and highestLastVisible live on the instance and survive
 * restarts, so a later start skips the quick phase and keeps the old maximum unless reset is true.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results

import android.graphics.Rect
import android.widget.GridView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.DispatcherProvider

class LastFullyVisiblePoller(
    private val dispatcherProvider: DispatcherProvider,
    private val application: ConsumerSearchApplication,
    private var pollMode: PollMode = PollMode.INITIALISE
) {
    enum class PollMode(val pollDuration: Long) {
        INITIALISE(100),
        NORMAL(5000)
    }

    private var pollJob: Job? = null
    var rect = Rect()
    var highestLastVisible = -1

    private fun findLastFullyVisiblePosition(gridView: GridView): Int? {
        val lastVisible = gridView.lastVisiblePosition
        val firstVisible = gridView.firstVisiblePosition
        val numColumns = gridView.numColumns

        // Child indexes are relative to the first visible item: with first 4 and last 9 it checks
        // children 5 down to 0, and a fully visible child 3 gives position 7.
        for (i in lastVisible - firstVisible downTo 0) {
            if (isItemFullyVisible(gridView, i)) return i + firstVisible
        }

        return tabletFallbackPosition(firstVisible, numColumns)
    }

    private fun tabletFallbackPosition(firstVisible: Int, numColumns: Int): Int? {
        // When no child is fully visible, tablets assume the first row is seen: first 4 with 3
        // columns gives 6, while phones report nothing.
        return if (application.isTablet()) {
            firstVisible + numColumns - 1
        } else {
            null
        }
    }

    private fun isItemFullyVisible(gridView: GridView, index: Int): Boolean {
        val view = gridView.getChildAt(index) ?: return false
        view.getLocalVisibleRect(rect)

        val heightAndWidth = view.height > 0 && view.width > 0
        val fullHeight = rect.height() == view.height
        val fullWidth = rect.width() == view.width

        return heightAndWidth && fullHeight && fullWidth
    }

    private suspend fun pollUntilInitialised(view: GridView, onFoundVisible: (Int) -> Unit) {
        delay(pollMode.pollDuration)
        val lastPosition = view.lastVisiblePosition

        if (lastPosition > -1) {
            updateHighestVisible(view, onFoundVisible)

            // Now we know we have a last visible position, switch to normal poll times
            pollMode = PollMode.NORMAL
        }
    }

    private fun updateHighestVisible(view: GridView, onFoundVisible: (Int) -> Unit) {
        val lastVisible = findLastFullyVisiblePosition(view)

        lastVisible?.let {
            if (it > highestLastVisible) {
                highestLastVisible = it
            }
        }

        // Fires on every poll once anything has been found, always with the running maximum:
        // finding 7 and then 5 reports 7 twice.
        if (highestLastVisible >= 0) {
            onFoundVisible(highestLastVisible)
        }
    }

    fun start(view: GridView, scope: CoroutineScope, reset: Boolean = false, onFoundVisible: (Int) -> Unit) {
        if (reset) highestLastVisible = -1
        pollJob?.cancel()

        pollJob = scope.launch(dispatcherProvider.mainDispatcher()) {
            while (pollMode == PollMode.INITIALISE) {
                pollUntilInitialised(view, onFoundVisible)
            }

            // The initial phase has just reported, so the first normal check waits a full period.
            delay(pollMode.pollDuration)
            while (view.isAttachedToWindow) {
                updateHighestVisible(view, onFoundVisible)
                delay(pollMode.pollDuration)
            }
        }
    }

    fun stop() {
        pollJob?.cancel()
    }
}
