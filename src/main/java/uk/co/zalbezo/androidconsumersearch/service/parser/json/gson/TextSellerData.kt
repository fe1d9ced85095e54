/*
 * Holds three nullable strings read from JSON; absent keys remain null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class TextSellerData(val textSellerButtonURL: String?, val smsURL: String?, val smsBody: String?)
