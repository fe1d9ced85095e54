/*
 * Registration response whose databaseId Gson reads from the "databaseId" JSON field.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.data

import com.google.gson.annotations.SerializedName

data class RegisterResponse(@SerializedName("databaseId") val databaseId: String)
