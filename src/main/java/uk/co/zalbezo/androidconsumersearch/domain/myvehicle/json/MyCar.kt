/*
 * Models a car record on top of MyVehicle, adding a title, an image URL, three reminder-window
 * flags and a list of reminder dates. Fields marked @Expose take part in Gson serialisation when
 * Gson is set to honour that annotation; lookupFailed is not marked. State enters through the long
 * constructor or from a VdsVehicle. createCopy rebuilds an instance through the long constructor,
 * while equality, badge counting and reminder checks read the reminder state.
 */
package uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json

import com.google.gson.annotations.Expose

import java.util.Calendar

import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.VdsVehicle
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel

class MyCar : MyVehicle {

    /**
     * Starts with the five default entries; a fresh list is built for each instance.
     */
    @Expose var reminderDates: List<ReminderDate> = populateDefaultReminderDates()
    @Expose var title: String? = null
    var lookupFailed = false
    // Falls back to the vehicle's image URI when no VMS image URL is set
    @Expose var vmsImageUrl: String? = null
            get() = field ?: imageUri

    @Expose var thirtyDayReminders = false
    @Expose var sevenDayReminders = false
    @Expose var oneDayReminders = false

    @JvmOverloads
    constructor(vrm: String? = null,
                mileage: String? = null,
                firstRegistrationDate: String? = null,
                atDerivativeId: String? = null,
                colour: String? = null,
                make: String? = null,
                model: String? = null,
                derivative: String? = null,
                channel: Channel? = null,
                submittedAdvertIds: MutableList<String> = ArrayList(),
                myCarId: String? = null,
                title: String? = null,
                vmsImageUrl: String? = null,
                timeLastModified: Long = Calendar.getInstance().timeInMillis,
                lookupFailed: Boolean = false,
                thirtyDayReminders: Boolean = false,
                sevenDayReminders: Boolean = false,
                oneDayReminders: Boolean = false,
                myCarValuation: MyCarValuation? = null,
                reminderDates: MutableList<ReminderDate> = populateDefaultReminderDates())
        : super(vrm, mileage, firstRegistrationDate, atDerivativeId, colour, make, model, derivative, channel, submittedAdvertIds, myCarId, myCarValuation, vmsImageUrl) {
        // An empty title is ignored, so title stays null and buildDisplayTitle falls back to make
        // and model.
        if (title?.isNotEmpty() == true) {
            this.title = title
        }
        this.lookupFailed = lookupFailed
        // When both values are null the field stays null, and the getter keeps falling back to
        // imageUri on every read.
        this.vmsImageUrl = vmsImageUrl ?: imageUri
        this.thirtyDayReminders = thirtyDayReminders
        this.sevenDayReminders = sevenDayReminders
        this.oneDayReminders = oneDayReminders
        this.reminderDates = reminderDates
        // Replaces any timestamp set by the superclass with the passed value, which defaults to
        // the current time in milliseconds.
        this.timeLastModified = timeLastModified
    }

    /**
     * The long constructor's body does not run here, so title is null, all three flags are false
     * and reminderDates holds the five defaults.
     */
    constructor(vdsVehicle: VdsVehicle) : super(vdsVehicle)

    /**
     * Example: with title null, make "Ford" and model "Focus", this gives "My Ford Focus". If make
     * or model is null, it gives null.
     */
    fun buildDisplayTitle(): String? {
        return title ?: make?.let { make ->
            model?.let { model ->
                "My " + make + " " + model
            }
        }
    }

    /**
     * The advert ID list and each reminder date are duplicated, so changing those lists on the
     * copy leaves this instance unchanged. vmsImageUrl is read through its getter, so the copy
     * stores the fallback value explicitly.
     */
    fun createCopy(): MyCar {
        return MyCar(
                vrm,
                mileage,
                firstRegistrationDateAsString,
                atDerivativeId,
                colour,
                make,
                model,
                derivative,
                channel,
                submittedAdvertIds.toMutableList(),
                myCarId,
                title,
                vmsImageUrl,
                timeLastModified,
                lookupFailed,
                thirtyDayReminders,
                sevenDayReminders,
                oneDayReminders,
                valuation,
                reminderDates.map { it.createCopy() }.toMutableList()
        )
    }

    /**
     * Compares registration, reminder flags and reminder dates, so cars with different
     * registrations are never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact runtime classes means an instance of a subclass never equals a plain
        // MyCar.
        if (javaClass != other?.javaClass) return false

        other as MyCar

        if (vrm != other.vrm) return false
        if (thirtyDayReminders != other.thirtyDayReminders) return false
        if (sevenDayReminders != other.sevenDayReminders) return false
        if (oneDayReminders != other.oneDayReminders) return false
        // List equality depends on order and on ReminderDate.equals.
        if (reminderDates != other.reminderDates) return false

        return true
    }

    /**
     * Uses the same fields as equals; keep the two in step when either changes.
     */
    override fun hashCode(): Int {
        var result = vrm?.hashCode() ?: 0
        result = 31 * result + thirtyDayReminders.hashCode()
        result = 31 * result + sevenDayReminders.hashCode()
        result = 31 * result + oneDayReminders.hashCode()
        result = 31 * result + reminderDates.hashCode()
        return result
    }

    /**
     * Counts the dates whose status is RED or AMBER. For example, MOT RED, TAX AMBER and the rest
     * neither gives 2.
     */
    fun getBadgeCount(): Int {
        var badgeCount = 0
        reminderDates.forEach {
            if (it.getStatus() == ProgressBarStatus.RED || it.getStatus() == ProgressBarStatus.AMBER) {
                badgeCount++
            }
        }
        return badgeCount
    }

    /**
     * Reads only the three flags and ignores the contents of reminderDates.
     */
    fun hasAnyReminders(): Boolean {
        return oneDayReminders || sevenDayReminders || thirtyDayReminders
    }
}
