/*
 * Lists the car reminder types, each bundling the drawable and string resources its screens need,
 * and offers a name lookup that returns null instead of throwing.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.mycar

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import uk.co.zalbezo.androidconsumersearch.R

/**
 * All six parameters are Int resource ids exposed to Java as fields; because TAX and INSURANCE
 * pass only the first by name and the rest by position, reordering these parameters would silently
 * swap resources.
 */
enum class Reminder(
    @JvmField
    @DrawableRes
    val reminderLogo: Int,
    @JvmField
    @DrawableRes
    val iconResId: Int,
    @JvmField
    @StringRes
    val reminderPromptResId: Int,
    @JvmField
    @StringRes
    val receiveReminderResId: Int,
    @JvmField
    @StringRes
    val activateReminderResId: Int,
    @JvmField
    @StringRes
    val reminderDueResId: Int
) {
    TAX(
        reminderLogo = R.drawable.dvla_logo,
        R.drawable.ic_my_car_tax,
        R.string.when_does_your_tax_disc_expire,
        R.string.my_car_tax_receive_reminder,
        R.string.my_car_tax_activate_reminder,
        R.string.my_car_tax_reminder_due
    ),

    /**
     * A reminderLogo of 0, used here and by WARRANTY and SERVICE, means no logo; 0 is never a
     * valid resource id, so callers must check before drawing it.
     */
    MOT(
        0,
        R.drawable.ic_my_car_mot,
        R.string.mot_expire, R.string.my_car_mot_receive_reminder,
        R.string.my_car_mot_activate_reminder,
        R.string.my_car_mot_reminder_due
    ),

    INSURANCE(
        reminderLogo = R.drawable.msm_logo_2_lines,
        R.drawable.ic_my_car_insurance,
        R.string.insurance_due_for_renewal,
        R.string.my_car_insurance_receive_reminder,
        R.string.my_car_insurance_activate_reminder,
        R.string.my_car_insurance_reminder_due
    ),

    WARRANTY(
        0,
        R.drawable.ic_my_car_warranty,
        R.string.when_does_warranty_run_out, R.string.my_car_warranty_receive_reminder,
        R.string.my_car_warranty_activate_reminder,
        R.string.my_car_warranty_reminder_due
    ),

    SERVICE(
        0,
        R.drawable.ic_my_car_service,
        R.string.next_service_due, R.string.my_car_service_receive_reminder,
        R.string.my_car_service_activate_reminder,
        R.string.my_car_service_reminder_due
    );

    companion object {
        /**
         * Linear scan with an exact, case-sensitive match on the constant name: "MOT" gives MOT,
         * while "mot" or null gives null.
         */
        @JvmStatic
        fun lookupByName(name: String?): Reminder? {
            for (reminder in values()) {
                if (reminder.name == name) return reminder
            }
            return null // Safe fallback when name not recognized
        }
    }
}
