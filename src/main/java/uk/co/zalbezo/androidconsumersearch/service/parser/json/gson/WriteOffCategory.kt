package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

/**
 * The data class is used to bind JSON write off category to Kotlin object
 */
data class WriteOffCategory(
        val category: String?,
        val title: String?,
        val description: String?
)
