/*
 * Defines the three consent states and a lookup from a stored name.
 */
package uk.co.zalbezo.androidconsumersearch.domain.privacyconsent

enum class ConsentOption {
    HAS_CONSENT,
    NO_CONSENT,
    UNKNOWN_CONSENT
}

/**
 * Matching is exact and case-sensitive; null or unmatched names give UNKNOWN_CONSENT.
 */
fun translate(name: String?): ConsentOption {
    for (consentOption in ConsentOption.values()) {
        if (consentOption.name == name) {
            return consentOption
        }
    }
    return ConsentOption.UNKNOWN_CONSENT
}
