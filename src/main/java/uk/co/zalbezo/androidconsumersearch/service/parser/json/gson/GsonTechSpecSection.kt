/*
 * Groups spec display items under one section title; both fields may be null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonTechSpecSection(
    val title: String?,
    val items: List<GsonTechSpecDisplayItem>?
)
