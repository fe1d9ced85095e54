/*
 * Holds one dealer's name, URL, tracker and aoi values, any of which may be null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.insearch

data class InSearchDealer(
    val dealerName: String?,
    val dealerURL: String?,
    val tracker: String?,
    val aoi: String?
)
