// Stand-in for the Snowplow tracker SDK's duration type.
package com.snowplowanalytics.snowplow.util

import java.util.concurrent.TimeUnit

class TimeMeasure(val value: Long, val unit: TimeUnit) {
    fun convert(toUnit: TimeUnit): Long = toUnit.convert(value, unit)
}
