/*
 * Error exception whose response may be null; its message remains the default text.
 */
package uk.co.zalbezo.androidconsumersearch.domain.exception

import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse

class ForbiddenResponseException(response: ZalbezoHttpResponse?) : CwsErrorResponseException(response = response)
