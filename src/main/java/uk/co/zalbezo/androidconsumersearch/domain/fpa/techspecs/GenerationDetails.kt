/*
 * Builds a vehicle generation title from a full page ad: the basic vehicle title, then the
 * generation year range, trimmed. It is computed once at construction.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs

import java.io.Serializable

import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd

class GenerationDetails(fullPageAd: FullPageAd) : Serializable {

    val title: String = getTitleFromFPA(fullPageAd)

    private fun buildGenerationYearRange(startYear: String?, endYear: String?): String? {

        val yearRange = if (startYear != null && endYear != null) {
            "$startYear-$endYear"
        } else {
            null
        }

        // Falls back to whichever year exists, else empty: 2010 and 2015 give "2010-2015", only
        // 2010 gives "2010", and neither gives "", so the trim below drops the trailing space.
        return yearRange ?: startYear ?: endYear ?: ""
    }

    private fun getTitleFromFPA(fullPageAd: FullPageAd): String =
        "${fullPageAd.basicVehicleTitle} ${buildGenerationYearRange(fullPageAd.generationIntroductionYear, fullPageAd.generationDiscontinueYear)}".trim()
}
