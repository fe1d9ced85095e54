/*
 * Holds one vehicle reminder as a serialisable, Gson-mapped record, keeping its date and status as
 * raw strings that are parsed only when read. The fields marked @Expose are the ones Gson writes
 * when it is set to require that annotation. Equality and hashing use only type, date and
 * remindersEnabled.
 */
package uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json

import com.google.gson.annotations.Expose
import java.io.Serializable
import java.util.Date
import uk.co.zalbezo.androidconsumersearch.util.getDate
import uk.co.zalbezo.androidconsumersearch.util.REQUEST_DATE_FORMAT

class ReminderDate @JvmOverloads constructor(
    @Expose
    var type: String? = "",

    var description: String? = null,

    @Expose
    private var date: String? = null,

    @Expose
    private var status: String? = null,

    private var statusText: String? = null,

    var link: ReminderLink? = null,

    @Expose
    var remindersEnabled: Boolean = false
) : Serializable {

    /**
     * The copy is shallow, so the original and the copy share the same ReminderLink instance.
     */
    fun createCopy(): ReminderDate {
        return ReminderDate(
            type,
            description,
            date,
            status,
            statusText,
            link,
            remindersEnabled
        )
    }

    /**
     * Description, status, statusText and link are ignored, which keeps this consistent with
     * hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ReminderDate

        if (type != other.type) return false
        if (date != other.date) return false
        return remindersEnabled == other.remindersEnabled
    }

    fun getDate(): Date? {
        return date.getDate(REQUEST_DATE_FORMAT)
    }

    /**
     * The raw status must exactly match an enum constant name, so a null, unknown or differently
     * cased value gives null.
     */
    fun getStatus(): ProgressBarStatus? = ProgressBarStatus.values().firstOrNull { it.name == status }

    fun setDate(date: String?) {
        this.date = date
    }

    fun setStatus(status: String?) {
        this.status = status
    }

    fun getStatusText(): String? = statusText

    fun setStatusText(statusText: String?) {
        this.statusText = statusText
    }

    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + remindersEnabled.hashCode()
        return result
    }

    /**
     * This is true only for an empty string, not for null, so a cleared date is told apart from
     * one that was never set.
     */
    fun isDateCleared(): Boolean = date?.isEmpty() == true
}
