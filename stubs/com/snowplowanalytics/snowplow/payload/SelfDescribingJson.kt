// Stand-in for the Snowplow tracker SDK's self-describing JSON: a schema URI with its data.
package com.snowplowanalytics.snowplow.payload

class SelfDescribingJson(val schema: String, data: Any? = emptyMap<String, Any>()) {
    val data: Any? = if (data is TrackerPayload) data.map.toMap() else data

    override fun toString() = "{schema=$schema, data=$data}"
}
