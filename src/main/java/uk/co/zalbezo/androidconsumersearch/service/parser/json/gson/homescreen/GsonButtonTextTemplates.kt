/*
 * Holds singular, plural-template and fallback button text, each of which may be null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.homescreen

data class GsonButtonTextTemplates(
    val singular: String?,
    val pluralTemplate: String?,
    val fallback: String?,
)
