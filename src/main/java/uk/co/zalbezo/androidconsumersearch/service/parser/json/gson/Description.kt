/*
 * One text entry with its value, placeholder, validations and error text. JSON keys must match the
 * property names.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class Description(
        val name:String?,
        val value:String?,
        val infoText: InfoText?,
        val placeholder: String?,
        val supplementText: String?,
        val validations: List<Validation>?,
        val errorText: String?
)
