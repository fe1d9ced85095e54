/*
 * Carries options request parameters: generationId is required, and the other five values may be
 * null.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.model

data class NewCarConfigOptionsRequestParams(
    val generationId: String,
    val transmission: String?,
    val fuelType: String?,
    val doorsValue: String?,
    val driveTrain: String?,
    val trim: String?
)
