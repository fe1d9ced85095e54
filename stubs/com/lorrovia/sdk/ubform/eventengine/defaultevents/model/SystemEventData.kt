// Stand-in for the feedback-form SDK's system event payload: named values such as "systemEvent" and "currentTimeMillis".
package com.lorrovia.sdk.ubform.eventengine.defaultevents.model

class SystemEventData {
    val values = mutableMapOf<String, Any>()

    fun add(key: String, value: Any) {
        values[key] = value
    }
}
