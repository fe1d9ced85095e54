/*
 * Checks a string against UK number shapes, accepting either a 13-character "+" form with a listed
 * prefix or an 11-digit local form.
 */
package uk.co.zalbezo.multiplatform.validation

fun String.isValidUkPhoneNumber(): Boolean {
    // Only an optional leading "+" followed by digits and whitespace gets past this check.
    if (this.matches("^\\+?[\\d\\s]*$".toRegex()) == false) return false
    val cleaned = this.trim().replace(" ", "")

    val isInternational = cleaned.startsWith("+") && cleaned.length == 13
    return if (isInternational) {
        val validInternationalPrefixes = listOf("+441", "+442", "+447", "+3538")
        validInternationalPrefixes.any { cleaned.startsWith(it) }
    } else {
        // Example: "07123 456789" cleans to 11 characters and starts with "07", so it is accepted.
        cleaned.length == 11 &&
                (cleaned.startsWith("07") || cleaned.startsWith("01") || cleaned.startsWith("02"))
    }
}
