/*
 * Holds one string that may be null, so readers must handle null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.deeplinking

data class SeoUrlResponseData(val uri: String?)
