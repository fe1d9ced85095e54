/*
 * Parses a delivery-method string into SMS or Email, ignoring letter case.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.data

enum class TwoFactoryDeliveryMethod(val value: String) {
    SMS("SMS"),
    Email(("EMAIL"));

    companion object {
        fun fromValue(value: String): TwoFactoryDeliveryMethod? {
            // Uppercasing first lets "sms", "Email" and "EMAIL" match; any other text, including
            // empty, returns null.
            val deliveryMethodString: String = value.uppercase()
            return when (deliveryMethodString) {
                SMS.value -> SMS
                Email.value -> Email
                else -> null
            }
        }
    }
}
