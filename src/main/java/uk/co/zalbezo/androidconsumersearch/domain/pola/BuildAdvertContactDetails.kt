/*
 * The domain form of an advert's contact-details section, converted from the Gson-parsed
 * ContactDetails.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.ContactDetails

data class BuildAdvertContactDetails(
    val name: String?,
    val infoText: BuildAdvertInfoText?,
    val supplementText: String?,
    val firstName: BuildAdvertDetail?,
    val lastName: BuildAdvertDetail?,
    val telephoneNumber: BuildAdvertDetail?,
    val emailAddress: BuildAdvertEmailAddress?
) {
    companion object {
        /**
         * A null source is accepted: the string fields become null, and each nested field is built
         * by its own fromGsonData with null, so what those fields hold depends on those factories.
         */
        fun fromGsonData(gsonData: ContactDetails?): BuildAdvertContactDetails =
            BuildAdvertContactDetails(
                name = gsonData?.name,
                infoText = BuildAdvertInfoText.fromGsonData(gsonData?.infoText),
                supplementText = gsonData?.supplementText,
                firstName = BuildAdvertDetail.fromGsonData(gsonData?.firstName),
                lastName = BuildAdvertDetail.fromGsonData(gsonData?.lastName),
                telephoneNumber = BuildAdvertDetail.fromGsonData(gsonData?.telephoneNumber),
                emailAddress = BuildAdvertEmailAddress.fromGsonData(gsonData?.emailAddress)
            )
    }
}
