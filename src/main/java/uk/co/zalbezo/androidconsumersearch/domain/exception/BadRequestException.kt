/*
 * Unchecked error exception that keeps its response; its message stays the base default text.
 */
package uk.co.zalbezo.androidconsumersearch.domain.exception

import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse

class BadRequestException(val networkResponse: ZalbezoHttpResponse) : CwsErrorResponseException(response = networkResponse)
