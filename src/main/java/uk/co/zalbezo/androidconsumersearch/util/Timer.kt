package uk.co.zalbezo.androidconsumersearch.util

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

/**
 *  Creates a [Flow] that emits values for each tick of a countdown timer.
 *
 *  @param[startingTime] The starting time of the countdown.
 *  @param[finishingTime] The ending time of the countdown.
 *  @param[step] The amount of time to wait between each value emission.
 *
 *  @return A [Flow] that emits the number of remaining steps each time the timer progresses.
 */
fun timerFlow(startingTime: Long, finishingTime: Long, step: Long = 1000): Flow<Int> {
    // A zero or negative span emits nothing.
    if (startingTime >= finishingTime) return emptyFlow()
    val flowDuration = finishingTime - startingTime
    return flow {
        // Emissions count down from this value, e.g. 0 to 3500 with step 1000 gives 3, 2, 1, 0,
        // reaching 0 on the last emission; each collection starts the count afresh.
        var total: Int = (flowDuration / step).toInt()
        var count: Long = flowDuration
        while (count >= 0 && currentCoroutineContext().isActive) {
            emit(total--)

            // The last wait is shortened to what remains, so 3500 waits 1000, 1000, 1000, then
            // 500.
            delay(minOf(step, count))
            count -= step
        }
    }
}
