// Stand-in for the Snowplow tracker SDK's configuration objects: plain holders of the settings given.
package com.snowplowanalytics.snowplow.configuration

import com.snowplowanalytics.snowplow.emitter.BufferOption
import com.snowplowanalytics.snowplow.tracker.DevicePlatform
import com.snowplowanalytics.snowplow.util.TimeMeasure
import java.util.concurrent.TimeUnit

interface Configuration

class NetworkConfiguration(val endpoint: String) : Configuration

class TrackerConfiguration(val appId: String) : Configuration {
    var sessionContext = true
    var platformContext = true
    var applicationContext = true
    var screenContext = true
    var screenViewAutotracking = true
    var lifecycleAutotracking = false
    var base64encoding = true
    var devicePlatform = DevicePlatform.Mobile

    fun sessionContext(enabled: Boolean) = apply { sessionContext = enabled }
    fun platformContext(enabled: Boolean) = apply { platformContext = enabled }
    fun applicationContext(enabled: Boolean) = apply { applicationContext = enabled }
    fun screenContext(enabled: Boolean) = apply { screenContext = enabled }
    fun screenViewAutotracking(enabled: Boolean) = apply { screenViewAutotracking = enabled }
    fun lifecycleAutotracking(enabled: Boolean) = apply { lifecycleAutotracking = enabled }
    fun base64encoding(enabled: Boolean) = apply { base64encoding = enabled }
    fun devicePlatform(platform: DevicePlatform) = apply { devicePlatform = platform }
}

class SessionConfiguration(
    val foregroundTimeout: TimeMeasure = TimeMeasure(30, TimeUnit.MINUTES),
    val backgroundTimeout: TimeMeasure = TimeMeasure(30, TimeUnit.MINUTES)
) : Configuration

class EmitterConfiguration : Configuration {
    var bufferOption = BufferOption.Single

    fun bufferOption(option: BufferOption) = apply { bufferOption = option }
}
