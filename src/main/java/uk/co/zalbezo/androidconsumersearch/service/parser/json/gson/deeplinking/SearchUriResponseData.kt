/*
 * Wraps one non-null string, with generated equals, hashCode, toString and copy.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.deeplinking

data class SearchUriResponseData(val uri: String)
