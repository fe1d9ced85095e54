/*
 * Reads an HTTP response body as UTF-8 and maps it with Gson to the error model; the JvmName keeps
 * the Java class name equal to the file name instead of adding a second Kt suffix.
 */
@file:JvmName("GsonPolaErrorResponseKt")

package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

import com.google.gson.Gson
import org.apache.commons.io.IOUtils
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse

private val DIALOG_TEXT =  "We have identified you as a trade seller. "+
        "Unfortunately it is not possible to sell trade cars using the Motorhub App. "+
        "Please go to <a href='https://www.motorhub.example/selling/find-car'>https://www.motorhub.example/selling/find-car</a>"+
        " to place an advert."

fun parsePolaErrorResponse(response: ZalbezoHttpResponse?): GsonPolaErrorResponse? {
    if (response == null) {
        return null
    }
    // Catching Exception turns read and JSON syntax failures alike into null, so callers check
    // only for null.
    return try {
        // An empty body also yields null, since Gson returns null for empty input.
        Gson().fromJson(
            IOUtils.toString(response.inputStream, "UTF-8"),
            GsonPolaErrorResponse::class.java
        )
    } catch (e: Exception) {
        null
    }
}
