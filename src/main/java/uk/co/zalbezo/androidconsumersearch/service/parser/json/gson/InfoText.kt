/*
 * Pairs a text with an optional list of strings; both nullable.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class InfoText(val text: String?, val list: List<String>?)
