/*
 * Tech spec sections and disclaimers; either list may be null.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs

import java.io.Serializable

data class TechSpecs(
    val sections: List<TechSpecsSectionItem>?,
    val disclaimers:List<TechSpecsDisclaimer>?
): Serializable
