/*
 * Holds one optional extra of a new-car configuration and renders it as styled text for display.
 * fromGsonData copies each parsed field across and starts isSelected as false. isSelected is the
 * only var, so it can be toggled after creation. extrasDescription reads the other fields and uses
 * the Context only to look up heading strings.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.model

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigExtrasFeature

data class NewCarConfigExtrasFeature(
        val name: String?,
        val featureId: String?,
        val formattedPrice: String?,
        val isStandard: Boolean?,
        val description: String?,
        var isSelected: Boolean = false,
        val price: Double?,
        val contents: List<String>?
) {

    companion object {
        fun fromGsonData(gsonData: GsonNewCarConfigExtrasFeature): NewCarConfigExtrasFeature {
            return NewCarConfigExtrasFeature(
                gsonData.name,
                gsonData.featureId,
                gsonData.formattedPrice,
                gsonData.isStandard,
                gsonData.description,
                false,
                gsonData.price,
                gsonData.contents
            )
        }
    }

    /**
     * Appends up to three sections in a fixed order: features, description, then package note.
     * Each heading is made bold by noting the length before it is appended and spanning from there
     * to the new end. Returns null when nothing was appended.
     */
    fun extrasDescription(context: Context): SpannableStringBuilder? {
        var spanLength: Int
        var spanStyle: StyleSpan

        val description = SpannableStringBuilder()
        // A null or empty contents list skips this section. Each item is preceded by two newlines,
        // which leaves a blank line above it.
        if (this.contents?.isNotEmpty() == true) {
            spanStyle = StyleSpan(Typeface.BOLD)
            spanLength = description.length
            description.append(context.getString(R.string.features)).append(":")
            // With INCLUSIVE_EXCLUSIVE, text appended at the span's end is not covered, so the
            // newlines and items that follow stay unbolded.
            description.setSpan(spanStyle, spanLength, description.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            for (content in contents!!) {
                description.append("\n")
                description.append("\n")
                description.append(content)
            }
        }
        this.description?.let {
            // The three-newline separator is added only when a features section came before, so a
            // description alone starts with its heading.
            if (description.isNotEmpty()) {
                description.append("\n\n\n")
            }
            spanStyle = StyleSpan(Typeface.BOLD)
            spanLength = description.length
            description.append(context.getString(R.string.description)).append(":")
            description.setSpan(spanStyle, spanLength, description.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            description.append("\n")
            description.append("\n")
            description.append(it)
        }
        // The package note never stands alone. For example, with empty contents, a null
        // description and isStandard true, the builder stays empty and the method returns null.
        if (isStandard == true && description.isNotEmpty()) {
            description.append("\n\n\n")

            spanStyle = StyleSpan(Typeface.BOLD)
            spanLength = description.length
            description.append(context.getString(R.string.part_of_your_package))
            description.setSpan(spanStyle, spanLength, description.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return if (description.isNotEmpty()) description
        else null
    }
}
