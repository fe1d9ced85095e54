/*
 * Unchecked exception that keeps its response but is not a CwsErrorResponseException, so its
 * message is null.
 */
package uk.co.zalbezo.androidconsumersearch.domain.exception

import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse

class CwsSecurityException(val networkResponse: ZalbezoHttpResponse) : RuntimeException()
