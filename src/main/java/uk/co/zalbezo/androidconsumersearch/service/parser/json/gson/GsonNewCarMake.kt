/*
 * Gson fills name and imageUrl from JSON keys of the same names.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonNewCarMake(
    val name: String,
    val imageUrl: String?
)
