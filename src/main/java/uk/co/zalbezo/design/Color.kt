package uk.co.zalbezo.design

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @param light the colour for the light theme
 * @param dark the colour for the dark theme
 */
data class Color(
    @SerializedName("light")
    val light: String? = null,
    @SerializedName("dark")
    val dark: String? = null
) : Serializable
