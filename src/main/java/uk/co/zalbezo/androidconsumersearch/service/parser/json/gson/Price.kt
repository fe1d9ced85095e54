/*
 * Same shape as Mileage plus a nullable recommendedPrice Int beside the value; every property may
 * be null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class Price (
    val name : String?,
    val value : Int?,
    val infoText : InfoText?,
    val placeholder : String?,
    val recommendedPrice : Int?,
    val supplementText : String?,
    val validations : List<Validation>?,
    val errorText : String?
)
