/*
 * Contract for the app's HTTP calls. The access-token getter may throw the web-service error
 * exception. The other methods cover GET, POST, PUT and DELETE with JSON bodies, plus plain GETs,
 * XML GETs and multipart file uploads. Each request method returns a nullable response, so callers
 * must handle a null result.
 */
package uk.co.zalbezo.androidconsumersearch.manager

import java.io.File
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException
import uk.co.zalbezo.androidconsumersearch.http.ATHeader
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse

interface ConnectionManager {
    /**
     * Declares the checked exception so that Java callers are made to catch it.
     */
    @Throws(
        CwsErrorResponseException::class
    )
    fun getAccessToken(): String?

    fun executeSimpleGet(url: String): ZalbezoHttpResponse?

    fun executeJsonGet(
        url: String,
        headers: Set<ATHeader>
    ): ZalbezoHttpResponse?

    fun executeJsonPost(
        url: String,
        postData: String?,
        headers: Set<ATHeader>
    ): ZalbezoHttpResponse?

    fun executeJsonPut(
        url: String,
        postData: String?,
        headers: Set<ATHeader>
    ): ZalbezoHttpResponse?

    fun executeJsonDelete(
        url: String,
        headers: Set<ATHeader>
    ): ZalbezoHttpResponse?

    fun executeXmlGet(url: String): ZalbezoHttpResponse?

    fun executeMultiPartPost(
        url: String,
        file: File,
        headers: Set<ATHeader>
    ): ZalbezoHttpResponse?
}
