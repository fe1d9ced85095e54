/*
 * Root of the tech-spec JSON, holding the spec sections and the disclaimers, either possibly null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonTechSpecs(
    val sections: List<GsonTechSpecSection>?,
    val disclaimers: List<GsonTechSpecDisclaimer>?
)
