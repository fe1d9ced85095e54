/*
 * Models a page of options, copying the title, subtitle and options list straight from the parsed
 * object. Items of type T pass through without conversion, and a null list stays null.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.model

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigExtrasOption

data class NewCarConfigExtrasOption<T>(
        val pageTitle: String?,
        val pageSubtitle: String?,
        val options: List<T>?
) {

    companion object {
        fun <T> fromGsonData(gsonData: GsonNewCarConfigExtrasOption<T>): NewCarConfigExtrasOption<T> {
            return NewCarConfigExtrasOption(
                gsonData.pageTitle,
                gsonData.pageSubtitle,
                gsonData.options
            )
        }
    }
}
