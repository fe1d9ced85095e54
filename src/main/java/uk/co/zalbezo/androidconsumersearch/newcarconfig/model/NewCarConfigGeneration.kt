/*
 * Summarises one car generation: make, model, body type, price range, review summary and image.
 * fromGsonData copies the plain fields across and hands the expert review summary and primary
 * image to their own fromGsonData conversions. generationId is the only non-nullable field, and it
 * supplies the DiffUtilObject identifier.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.model

import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.DiffUtilObject
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigGeneration

data class NewCarConfigGeneration(
        val generationId: String,
        val name: String? = null,
        val make: String? = null,
        val model: String? = null,
        val bodyType: String? = null,
        val minimumPriceFormatted: String? = null,
        val maximumPriceFormatted: String? = null,
        val expertReviewSummary: NewCarConfigExpertReviewSummary? = null,
        val primaryImage: NewCarConfigPrimaryImage? = null
) : DiffUtilObject {

    companion object {
        fun fromGsonData(gsonData: GsonNewCarConfigGeneration): NewCarConfigGeneration {
            return NewCarConfigGeneration(
                gsonData.generationId,
                gsonData.name,
                gsonData.make,
                gsonData.model,
                gsonData.bodyType,
                gsonData.minimumPriceFormatted,
                gsonData.maximumPriceFormatted,
                NewCarConfigExpertReviewSummary.fromGsonData(gsonData.expertReviewSummary),
                NewCarConfigPrimaryImage.fromGsonData(gsonData.primaryImage)
            )
        }
    }

    /**
     * Identity rests on generationId alone, so two instances with the same id but different names
     * or prices return the same identifier.
     */
    override fun identifier(): String {
        return this.generationId
    }
}
