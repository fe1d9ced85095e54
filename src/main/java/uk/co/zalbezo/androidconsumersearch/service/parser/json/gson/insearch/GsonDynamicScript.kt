/*
 * Carries a default dealer, which may be null, and a list of dealers.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.insearch

data class GsonDynamicScript(
    val defaultDealer: InSearchDealer?,
    val dealers: List<InSearchDealer>
)
