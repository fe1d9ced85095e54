// Stand-in for Firebase Performance's custom trace: keeps its start/stop times and counters in memory.
package com.google.firebase.perf.metrics

import android.os.SystemClock

class Trace(val name: String) {
    private val metrics = mutableMapOf<String, Long>()
    var startedAt = 0L
        private set
    var durationMillis = 0L
        private set

    @Synchronized
    fun start() {
        // A second start restarts the timing here, while the real trace ignores it.
        startedAt = SystemClock.elapsedRealtime()
    }

    @Synchronized
    fun stop() {
        if (startedAt != 0L) durationMillis = SystemClock.elapsedRealtime() - startedAt
    }

    @Synchronized
    fun incrementMetric(metricName: String, incrementBy: Long) {
        metrics[metricName] = (metrics[metricName] ?: 0L) + incrementBy
    }

    @Synchronized
    fun getLongMetric(metricName: String): Long = metrics[metricName] ?: 0L
}
