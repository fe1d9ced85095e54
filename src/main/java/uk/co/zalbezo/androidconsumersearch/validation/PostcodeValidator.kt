/*
 * Checks UK-style postcodes against one pattern and rewrites valid ones in the usual spaced,
 * upper-case form. formatPostcode validates first, so only matching input is changed.
 */
package uk.co.zalbezo.androidconsumersearch.validation

import java.util.Locale

object PostcodeValidator {

    /**
     * Outward code (e.g. "SW1A", "M1", "EC1V") and inward code (digit plus two letters), in any
     * case and with or without the space between them.
     */
    private val postcodeRegex = Regex("^[A-Z]{1,2}[0-9][A-Z0-9]? ?[0-9][A-Z]{2}$")

    @JvmStatic
    fun validatePostcode(postcode: String?): Boolean {
        // Trimming allows whitespace at the ends, but the pattern allows at most one space inside,
        // so "SW1A  1AA" with two spaces fails.
        return postcode != null && postcodeRegex.matches(postcode.trim().uppercase(Locale.UK))
    }

    /**
     * Upper-cases and puts a single space before the inward code, e.g. "sw1a1aa" becomes
     * "SW1A 1AA". Anything that is not a valid postcode is returned unchanged.
     */
    @JvmStatic
    fun formatPostcode(postcode: String?): String? {
        if (postcode == null || !validatePostcode(postcode)) {
            return postcode
        }
        // All whitespace is removed, so the inward code is always the last three characters.
        val compact = postcode.filterNot(Char::isWhitespace).uppercase(Locale.UK)
        // E.g. "m1 1ae" becomes "M11AE", which splits into "M1" and "1AE" and gives "M1 1AE".
        return compact.substring(0, compact.length - 3) + " " + compact.takeLast(3)
    }
}
