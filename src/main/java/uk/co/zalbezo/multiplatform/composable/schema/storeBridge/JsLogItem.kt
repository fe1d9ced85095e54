package uk.co.zalbezo.multiplatform.composable.schema.storeBridge

import kotlinx.serialization.Serializable

/**
 * The raw json object that is sent by the JS code.
 */
@Serializable
data class JsLogItem(
  val level: Level,
  val message: String
) {
  /**
   * With default kotlinx serialization, the JSON level string must match these constant names
   * exactly.
   */
  enum class Level {
    Debug,
    Info,
    Warn,
    Error
  }
}
