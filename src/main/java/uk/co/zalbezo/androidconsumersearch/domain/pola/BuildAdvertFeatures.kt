/*
 * Holds the features field of the advert-building form, built from parsed JSON, with the JSON list
 * of features flattened into one comma-separated string for value.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Features
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.FeaturesOption

data class BuildAdvertFeatures(
        val name: String?,
        var value: String?,
        val infoText: String?,
        val placeholder: String?,
        val options: List<FeaturesOption>?,
        val supplementText: String?
){
    companion object {
        /**
         * Puts ", " after every item except the last, so ["ABS", "Sat nav"] gives "ABS, Sat nav";
         * a null or empty list gives an empty string.
         */
        fun formatFeatures(featuresList : List<String>?): String {
            val builder = StringBuilder()
            featuresList?.forEachIndexed{ idx, str ->
                if(idx == (featuresList.size-1)){
                    builder.append(str)
                } else {
                    builder.append(str + ", ")
                }
            }
            return builder.toString()
        }

        /**
         * A null gsonData leaves every field null except value, which becomes an empty string.
         */
        fun fromGsonData(gsonData: Features?): BuildAdvertFeatures{
            return BuildAdvertFeatures(
                    gsonData?.name,
                    formatFeatures(gsonData?.value),
                    gsonData?.infoText,
                    gsonData?.placeholder,
                    gsonData?.options,
                    gsonData?.supplementText)
        }
    }
}
