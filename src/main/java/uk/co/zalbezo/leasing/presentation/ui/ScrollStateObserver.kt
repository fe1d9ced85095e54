package uk.co.zalbezo.leasing.presentation.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

/** Reports the scroll direction to [onScrollingUp], ignoring movements of 10 px or less */
class ScrollStateObserver(
    val onScrollingUp: (Boolean) -> Unit
) : NestedScrollConnection {

    private var isScrollingUp = false

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // Positive y means content moving down, i.e. the user scrolling towards the top.
        val threshold = 10f
        if (available.y > threshold) {
            isScrollingUp = true
        } else if (available.y < -threshold) {
            isScrollingUp = false
        } // else isScrollingUp state remains the same
        // Reported on every pre-scroll, even when the state did not change.
        onScrollingUp.invoke(isScrollingUp)
        // Consumes nothing, so the child still receives the full scroll.
        return Offset.Zero
    }
}
