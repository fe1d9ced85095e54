/*
 * Models the result of a vehicle check as a tree of serializable data classes. A Summary holds the
 * overall status, and a Details block holds checklist items, issues, actions and footer links.
 * Every field is nullable, and all but Item's default to null, so partly filled instances can be
 * built. Two objects hold plain string constants for status values, but the model never checks
 * fields against them.
 */
package uk.co.zalbezo.androidconsumersearch.domain.vehiclecheck

import java.io.Serializable

/**
 * Every nested class also implements Serializable, because java.io serialization of the whole tree
 * fails on any non-serializable member it reaches.
 */
data class VehicleCheck(
    val summary: VehicleCheck.Summary? = null,
    val details: VehicleCheck.Details? = null,
) : Serializable {

    data class Summary(
        val id: String? = null,
        val title: String? = null,
        val status: VehicleCheck.Status? = null,
        val allClear: Boolean? = null,
        val isBasicCheck: Boolean? = null,
        val trackingStatus: String? = null,
    ) : Serializable

    data class Status(
        val text: String? = null,
        val type: String? = null,
        val message: String? = null,
    ) : Serializable

    data class Details(
        val lastChecked: String? = null,
        val checklist: List<VehicleCheck.Item>? = null,
        val footer: VehicleCheck.Footer? = null,
        val nonCriticalChecks: List<String>? = null,
        val action: Action? = null,
        val issues: List<Issue>? = null,
    ) : Serializable

    data class Footer(
        val items: List<FooterItem>? = null,
    ) : Serializable

    data class FooterItem(
        val kind: String? = null,
        val text: String? = null,
        val url: String? = null,
    ) : Serializable

    /**
     * Unlike the other classes, Item gives no defaults, so all three values must be passed, though
     * each may be null.
     */
    data class Item(
        val status: String?,
        val description: String?,
        val tooltip: String?,
    ) : Serializable

    data class Action(
        val title: String? = null,
        val url: String? = null,
        val associatedText: List<String>? = null,
    ) : Serializable

    data class Issue(
        val title: String? = null,
        val text: String? = null,
        val additionalInfo: List<VehicleCheck.AdditionalInfo>? = null,
    ) : Serializable

    data class AdditionalInfo(
        val title: String? = null,
        val text: String? = null,
        val action: Action? = null,
    ) : Serializable

    /**
     * These are plain strings, not an enum, so String? fields such as Item.status can still hold
     * any other value.
     */
    object ItemStatus {
        const val PASSED = "PASSED"
        const val WARNING = "WARNING"
        const val FAILED = "FAILED"
    }

    object States {
        /**
         * PASSED here is "PASSED_FULL", while ItemStatus.PASSED is "PASSED", so the two objects'
         * constants are not interchangeable.
         */
        const val PASSED = "PASSED_FULL"
        const val PASSED_BASIC = "PASSED_BASIC"
        const val PASSED_WITH_ADVISORY = "PASSED_WITH_ADVISORY"
        const val FAILED = "FAILED"
        const val CATEGORY_N = "CATEGORY_N"
        const val CATEGORY_S = "CATEGORY_S"
        const val CATEGORY_C = "CATEGORY_C"
        const val CATEGORY_D = "CATEGORY_D"
        const val UNAVAILABLE = "UNAVAILABLE"
    }
}
