/*
 * Enumerates lookup request kinds, each with a path segment and a mutable query-parameter map held
 * on the enum constant, so the map is shared by every caller.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola

enum class ManualLookupRequestType(val path: String) {

    MAKES("makes"),
    MODELS("models"),
    VARIANTS("variants"),
    TRIMS("trims"),
    DERIVATIVES("derivatives"),
    DERIVATIVE_DATA("derivative-data"),
    SPEC("spec"),
    COLOURS("colours");

    private val queryParams: MutableMap<String, String> = mutableMapOf()

    fun addQueryParam(vararg params: String) {
        params.forEach { queryParams[this.path] = it }
    }
}
