/*
 * Holds an email field's value, placeholder, contact-by-email flag, validations and error text,
 * each nullable.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class EmailAddress(
    val name: String?,
    val value: String?,
    val placeholder: String?,
    val allowContactByEmail: Boolean?,
    val validations: List<Validation>?,
    val errorText: String?
)
