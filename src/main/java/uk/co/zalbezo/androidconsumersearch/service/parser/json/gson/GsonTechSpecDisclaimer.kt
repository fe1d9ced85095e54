/*
 * Holds one tech-spec disclaimer parsed from JSON; its title and body may each be null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonTechSpecDisclaimer(
    val title: String?,
    val body: String?
)
