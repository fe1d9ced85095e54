/*
 * Serializable badge with optional text and colours. Gson maps the JSON keys backgroundColor and
 * textColor onto the British-spelled properties.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels

data class Badge(
        val text: String?,
        @SerializedName("backgroundColor") val backgroundColour: CommonModels.Color?,
        @SerializedName("textColor") val textColour: CommonModels.Color?
): Serializable
