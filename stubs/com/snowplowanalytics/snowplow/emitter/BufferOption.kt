// Stand-in for the Snowplow tracker SDK's emitter batch sizes.
package com.snowplowanalytics.snowplow.emitter

enum class BufferOption(val code: Int) {
    Single(1),
    SmallGroup(10),
    LargeGroup(25)
}
