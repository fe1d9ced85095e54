/*
 * One named tech spec value with an optional disclaimer, all nullable.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs

import java.io.Serializable

data class TechSpecsDisplayItem(val itemName: String?, val itemValue: String?, val itemDisclaimer: String?)
    : Serializable
