/*
 * Converts the parsed History into an immutable domain value, keeping every field nullable.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.History

/**
 * The vehicle's history as parsed; the write-off category is null when none was reported.
 */
data class BuildAdvertHistory(
    val firstRegistrationDate: Long?,
    val motExpiryDate: Int?,
    val numberOfOwners: Int?,
    val writeoff: BuildAdvertWriteOffCategory?
) {
    companion object {
        /**
         * A null input gives a history with every field null rather than a null result; the
         * write-off category is converted only when present, so a null writeoff stays null.
         */
        fun fromGsonData(gsonData: History?): BuildAdvertHistory {
            return BuildAdvertHistory(
                firstRegistrationDate = gsonData?.firstRegistrationDate,
                motExpiryDate = gsonData?.motExpiryDate,
                numberOfOwners = gsonData?.numberOfOwners,
                writeoff = gsonData?.writeoff?.let { BuildAdvertWriteOffCategory.fromGsonData(it) }
            )
        }
    }
}
