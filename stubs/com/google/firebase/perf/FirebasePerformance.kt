// Stand-in for Firebase Performance Monitoring: traces are measured in memory and never uploaded.
package com.google.firebase.perf

import com.google.firebase.Firebase
import com.google.firebase.perf.metrics.Trace

class FirebasePerformance private constructor() {
    fun newTrace(name: String): Trace = Trace(name)

    companion object {
        @JvmStatic
        val instance = FirebasePerformance()
    }
}

val Firebase.performance: FirebasePerformance
    get() = FirebasePerformance.instance
