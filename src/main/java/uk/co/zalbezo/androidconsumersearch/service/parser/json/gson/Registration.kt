/*
 * Same shape as Mileage except that value is a nullable String instead of an Int.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class Registration (
    val name : String?,
    val value : String?,
    val placeholder : String?,
    val infoText : InfoText?,
    val supplementText : String?,
    val validations : List<Validation>?,
    val errorText : String?
)
