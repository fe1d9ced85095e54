/*
 * A serialisable link with a nullable URL and display text, used by ReminderDate.
 */
package uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json

import com.google.gson.annotations.Expose
import java.io.Serializable

data class ReminderLink(
    @Expose
    var url: String?,
    @Expose
    var displayText: String?
) : Serializable
