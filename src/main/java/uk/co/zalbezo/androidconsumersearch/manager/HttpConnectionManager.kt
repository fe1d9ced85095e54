package uk.co.zalbezo.androidconsumersearch.manager

import java.io.File
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import org.apache.commons.io.IOUtils
import org.apache.commons.lang3.StringUtils
import org.apache.commons.lang3.math.NumberUtils
import uk.co.zalbezo.androidconsumersearch.domain.exception.BadRequestException
import uk.co.zalbezo.androidconsumersearch.domain.exception.ConflictResponseException
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsSecurityException
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsUnauthorisedResponseException
import uk.co.zalbezo.androidconsumersearch.domain.exception.ForbiddenResponseException
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException
import uk.co.zalbezo.androidconsumersearch.domain.exception.ResourceMissingException
import uk.co.zalbezo.androidconsumersearch.http.ATHeader
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpClient
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.http.LiveZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.service.HttpStatusCodes
import uk.co.zalbezo.androidconsumersearch.service.network.EnvironmentConfigProvider
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser
import uk.co.zalbezo.androidconsumersearch.util.UrlBuilder

class HttpConnectionManager(
    val httpClient: ZalbezoHttpClient,
    val version: String,
    val appPreferences: AppPreferences,
) : ConnectionManager {

    private fun isAuthExpired(): Boolean {
        // Despite the name, this is milliseconds: 24 * 60 * 60 * 1000 = 86,400,000, which is 24
        // hours.
        val timeoutHours = 24 * 60 * 60 * 1000
        // A stored time in the future gives a negative difference, so it never counts as expired.
        return System.currentTimeMillis() - appPreferences.lastAuthTime > timeoutHours
    }

    @Throws(CwsErrorResponseException::class)
    override fun getAccessToken(): String? {
        var accessToken = appPreferences.accessToken
        // If when token was stored exceeds 24 hours, force the user to re-authenticate.
        if (StringUtils.isBlank(accessToken) || isAuthExpired()) {
            accessToken = fetchAccessToken()
            appPreferences.saveAccessToken(accessToken)
        }
        return accessToken
    }

    /**
     * Fetches a new access token using local username and password.
     *
     * @return access token
     * @throws CwsErrorResponseException response code is not OK
     */
    @Throws(CwsErrorResponseException::class)
    fun fetchAccessToken(): String {
        val relativeUrl = UrlBuilder.getConnectUrl(
            "<cws-client-id>",
            "<cws-client-secret>",
            version,
        )
        try {
            val res = executeXmlGet(relativeUrl!!)
            // The stream is closed by use, and the whole body read as UTF-8 is taken as the token.
            // A null response or null stream becomes CwsErrorResponseException.
            return res?.getInputStream()?.use { stream ->
                IOUtils.toString(stream, "UTF-8")
            } ?: run {
                throw CwsErrorResponseException()
            }
        } catch (e: CwsUnauthorisedResponseException) {
            throw CwsErrorResponseException()
        } catch (e: IOException) {
            throw CwsErrorResponseException()
        }
    }

    /**
     * Sends a GET request to the given relative URL, with the default headers.
     *
     * @param url url on the relative path of the GET request
     * @return response
     */
    override fun executeXmlGet(url: String): ZalbezoHttpResponse? {
        return executeWithRetry {
            sendXmlGet(url)
        }
    }

    /**
     * Sends a GET request to the given relative URL, with the headers provided
     * plus the common headers.
     *
     * @param url url on the relative path of the GET request.
     * @param headers required request headers
     * @return response response
     */
    override fun executeJsonGet(url: String, headers: Set<ATHeader>): ZalbezoHttpResponse? {
        return executeWithRetry {
            sendGet(url, headers)
        }
    }

    /**
     * Sends a GET request to the given URL, without any headers.
     *
     * @param url url of the GET request
     * @return response
     */
    override fun executeSimpleGet(url: String): ZalbezoHttpResponse? {
        return executeWithRetry {
            sendSimpleGet(url)
        }
    }

    /**
     * Sends a POST request to the given relative URL, with the headers provided.
     *
     * @param url      url on the relative path of the POST request
     * @param postData data to be set in the post
     * @param headers  required request headers
     * @return response
     */
    override fun executeJsonPost(
        url: String,
        postData: String?,
        headers: Set<ATHeader>,
    ): ZalbezoHttpResponse? {
        return executeWithRetry {
            sendPost(url, postData, headers)
        }
    }

    /**
     * Sends a PUT request to the given relative URL, with the headers provided.
     *
     * @param url      request url
     * @param postData data to be set in the put
     * @param headers  required request headers
     * @return ZalbezoHttpResponse response
     */
    override fun executeJsonPut(
        url: String,
        postData: String?,
        headers: Set<ATHeader>,
    ): ZalbezoHttpResponse? {
        return executeWithRetry {
            sendPut(url, postData, headers)
        }
    }

    /**
     * Sends a DELETE request to the given relative URL, with the headers provided.
     *
     * @param url     url on the relative path of the DELETE request
     * @param headers required request headers
     * @return response
     */
    override fun executeJsonDelete(
        url: String,
        headers: Set<ATHeader>,
    ): ZalbezoHttpResponse? {
        return executeWithRetry {
            sendDelete(url, headers)
        }
    }

    /**
     * Sends [file] as a multipart POST to the given relative URL, with the headers provided.
     */
    override fun executeMultiPartPost(
        url: String,
        file: File,
        headers: Set<ATHeader>,
    ): ZalbezoHttpResponse? {
        return executeWithRetry {
            httpClient.executeMultiPartPost(
                resolveUrl(url),
                file,
                *headers.plus(defaultHeaders()).plus(buildRequestHeaders(CONTENT_TYPE_MULTIPART)).toTypedArray(),
            )
        }
    }

    /**
     * Executes a callback around common network exception handling.
     *
     * @param httpCall callback that throws [IOException] on failures
     * @return response
     */
    private fun executeWithRetry(
        httpCall: () -> ZalbezoHttpResponse?,
    ): ZalbezoHttpResponse? {
        try {
            // A null response from the client is passed back as null without any status checks.
            val response = httpCall() ?: return null
            val statusCode: Int = response.getStatusCode()
            val statusCodeFilter = readStatusCode(response)
            when {
                // Security status reported through the ATResponseStatus header.
                statusCodeFilter != null && statusCodeFilter == 1666 -> {
                    throw CwsSecurityException(response)
                }

                // Any ATResponseStatus value of 999 or more other than 1666 lands here even when
                // the HTTP status is 2xx, so the header overrides a successful status code.
                statusCodeFilter != null || statusCode == 401 -> {
                    // The body is closed here because the caller gets an exception, not the
                    // response, so nothing else would release the stream.
                    response.getInputStream()?.close()
                    // The stored access token is dropped so that the next getAccessToken call
                    // fetches a new one.
                    appPreferences.removeAccessToken()
                    // Status 1000 forces the user to sign out.
                    if (statusCodeFilter == 1000) {
                        appPreferences.signOut()
                    }
                    throw CwsUnauthorisedResponseException()
                }

                statusCode in 200 until 300 -> {
                    // The User-Token header is saved only on 2xx responses. Error responses never
                    // update it.
                    storeUserToken(response)
                    // Reset on success
                    numberOfTimeouts = 0

                    // Only the headers in responseHeaderAllowList are passed on, matched by exact,
                    // case-sensitive name.
                    return LiveZalbezoHttpResponse(
                        response.getInputStream(),
                        statusCode,
                        response.getHeaders().filterResponseHeaders(),
                    )
                }

                statusCode == 400 -> {
                    throw BadRequestException(response)
                }

                statusCode == HttpStatusCodes.FORBIDDEN -> {
                    // Here the body is kept for the caller but the headers are not.
                    throw ForbiddenResponseException(
                        response = LiveZalbezoHttpResponse(
                            response.getInputStream(),
                            statusCode,
                            null,
                        ),
                    )
                }

                statusCode == 404 -> {
                    throw ResourceMissingException()
                }

                statusCode == HttpStatusCodes.CONFLICT -> {
                    throw ConflictResponseException()
                }

                else -> {
                    throw CwsErrorResponseException(
                        response = LiveZalbezoHttpResponse(
                            response.getInputStream(),
                            statusCode,
                            null,
                        ),
                    )
                }
            }
        } catch (e: SocketTimeoutException) {
            // Will be handled below
        } catch (e: InterruptedIOException) {
            LogFactory.w("Interrupted thread")
            return null
        } catch (e: IOException) {
            LogFactory.e(e.message, e)
            throw NetworkCommunicationException()
        }
        // Only socket timeouts get here: every other path either returns or throws inside the try.
        numberOfTimeouts++
        val networkCommunicationExceptionType = if (numberOfTimeouts > 2) {
            NetworkCommunicationException.NetworkCommunicationExceptionType.MULTIPLE_TIMEOUTS
        } else {
            NetworkCommunicationException.NetworkCommunicationExceptionType.TIMEOUT
        }
        throw NetworkCommunicationException(networkCommunicationExceptionType)
    }

    /**
     * A null header map stays null instead of becoming empty.
     */
    private fun Map<String, List<String>>?.filterResponseHeaders(): Map<String, List<String>>? =
        this?.filterKeys {
            responseHeaderAllowList.contains(it)
        }

    /**
     * Returns null unless the first ATResponseStatus value is all digits and at least 999. A
     * missing header, "abc", "-5" or "404" all give null, so only those values can reach the
     * header branches in executeWithRetry.
     */
    private fun readStatusCode(response: ZalbezoHttpResponse): Int? {
        val statusCodeHeader = response.getHeaders()["ATResponseStatus"] ?: emptyList()
        return statusCodeHeader
            .firstOrNull()
            ?.takeIf { headerValue ->
                NumberUtils.isDigits(headerValue)
            }?.toInt()
            ?.takeIf { statusCode ->
                statusCode >= 999
            }
    }

    private fun sendXmlGet(url: String): ZalbezoHttpResponse? =
        httpClient.get(resolveUrl(url), *defaultHeaders().toTypedArray())

    /**
     * Simple GETs skip resolveUrl, so the URL must already be absolute and encoded, and no headers
     * are sent.
     */
    private fun sendSimpleGet(url: String): ZalbezoHttpResponse? =
        httpClient.get(url)

    private fun sendGet(url: String, headers: Set<ATHeader>): ZalbezoHttpResponse? =
        httpClient.get(resolveUrl(url), *addCommonHeaders(headers).toTypedArray())

    private fun sendPost(
        relativeUrl: String,
        postData: String?,
        headers: Set<ATHeader>,
    ): ZalbezoHttpResponse? = httpClient.post(
        resolveUrl(relativeUrl),
        postData,
        *addCommonHeaders(headers).toTypedArray(),
    )

    private fun sendPut(
        relativeUrl: String,
        postData: String?,
        headers: Set<ATHeader>,
    ): ZalbezoHttpResponse? = httpClient.put(
        resolveUrl(relativeUrl),
        postData,
        *addCommonHeaders(headers).toTypedArray(),
    )

    private fun sendDelete(
        relativeUrl: String,
        headers: Set<ATHeader>,
    ): ZalbezoHttpResponse? = httpClient.delete(
        resolveUrl(relativeUrl),
        *addCommonHeaders(headers).toTypedArray(),
    )

    private fun resolveUrl(url: String): String {
        val unencodedUrl = when {
            // The prefix marks a URL that is relative to the CWS root itself, not to the crs
            // application path. For example, "CWS_API_VERSION_v2/x" becomes "<root>/v2/x".
            url.startsWith("CWS_API_VERSION_") -> {
                val baseWithoutUrl = resolveCwsRoot()
                "$baseWithoutUrl/${stripApiVersionPrefix(url)}"
            }
            else -> {
                // Other relative URLs are appended as-is, so they must not start with a slash, or
                // the result will contain "//".
                baseUrl() + url
            }
        }
        // Encoding runs after the root is joined on, so spaces or plus signs in the root are
        // escaped as well.
        return encodeUrl(unencodedUrl)
    }

    private fun defaultHeaders(): Set<ATHeader> = setOf(
        ATHeader("User-Agent", "Consumer_Android/v$version"),
        ATHeader("Accept-Encoding", "gzip"),
    )

    private fun buildRequestHeaders(contentType: String): Set<ATHeader> = setOf(
        ATHeader("Content-Type", contentType),
        ATHeader("Accept", "application/json"),
        ATHeader("platform", "android"),
        ATHeader("platform-version", version),
    )

    /**
     * The sets are merged by equality. A caller header that has the same name but a different
     * value as a default one is not replaced, so both are sent.
     */
    private fun addCommonHeaders(initialHeaders: Set<ATHeader>): Set<ATHeader> =
        initialHeaders
            .plus(defaultHeaders())
            .plus(buildRequestHeaders("application/json"))

    private fun resolveCwsRoot(): String {
        // A non-empty root from the launch arguments takes precedence over the environment config.
        val argumentRoot = LauncherActivityArgumentParser.cwsRoot
        return if (argumentRoot.isNotEmpty()) {
            argumentRoot
        } else {
            EnvironmentConfigProvider.getNetworkConfig().cwsRoot
        }
    }

    private fun baseUrl(): String {
        val cwsRoot = resolveCwsRoot()
        return "$cwsRoot/CoordinatedWebService/application/crs/"
    }

    /**
     * replace removes every occurrence of the prefix, not just the leading one.
     */
    private fun stripApiVersionPrefix(url: String): String = url.replace("CWS_API_VERSION_", "")

    private fun storeUserToken(response: ZalbezoHttpResponse) {
        response.getHeaders()["User-Token"]?.firstOrNull()?.let { userToken ->
            appPreferences.saveUserToken(userToken)
        }
    }

    // Escapes spaces and plus signs in the URL.
    private fun encodeUrl(url: String): String = url
        .replace(" ", "%20")
        .replace("+", "%2B")
}
