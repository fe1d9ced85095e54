package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

/**
 * The data class is used to bind JSON vehicle to Kotlin object
 */
data class Vehicle(
        val make: String?,
        val model: String?,
        val colour: String?,
        val derivative: String?,
        val derivativeId: String?,
        val variant: String?,
        val trim: String?,
        val technicalData: TechnicalData?,
        val history: History?
)
