/*
 * Top-level response holding a non-null list of sections.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.homescreen

data class GsonHomeScreenResponse(
    val sections: List<GsonSection>,
)
