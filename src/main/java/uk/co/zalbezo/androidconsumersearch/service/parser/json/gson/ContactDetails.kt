/*
 * Groups a named section's texts with entries for first name, last name, telephone and email.
 * Every property is nullable, and Gson matches JSON keys to the property names.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class ContactDetails (val name: String?,
                           val infoText: InfoText?,
                           val supplementText: String?,
                           val firstName: Detail?,
                           val lastName: Detail?,
                           val telephoneNumber: Detail?,
                           val emailAddress: EmailAddress?) {}
