// Stand-in for the Snowplow tracker SDK's device platform values.
package com.snowplowanalytics.snowplow.tracker

enum class DevicePlatform {
    Mobile,
    General
}
