/*
 * Exception for a CWS call that returned a status outside 200–299, keeping the full response for
 * inspection.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.services

import androidx.compose.runtime.internal.StabilityInferred
import uk.co.zalbezo.androidconsumersearch.service.nas.CwsResponseEvent

@StabilityInferred(parameters = 0)
class CwsResponseException(message: String, val response: CwsResponseEvent) : Exception(message)
