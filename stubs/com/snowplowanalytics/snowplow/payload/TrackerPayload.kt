// Stand-in for the Snowplow tracker SDK's payload: a map of the values added.
package com.snowplowanalytics.snowplow.payload

class TrackerPayload {
    val map = HashMap<String, Any?>()

    fun addMap(map: Map<String, Any?>) {
        this.map.putAll(map)
    }
}
