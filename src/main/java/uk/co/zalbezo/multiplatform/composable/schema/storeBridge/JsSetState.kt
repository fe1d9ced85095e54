package uk.co.zalbezo.multiplatform.composable.schema.storeBridge

import kotlinx.serialization.Serializable

/**
 * The raw json object that is sent by the JS code.
 */
@Serializable
data class JsSetState(
  val identifier: String,
  val snapshot: String
)
