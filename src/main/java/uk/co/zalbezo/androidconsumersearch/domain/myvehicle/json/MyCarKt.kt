/*
 * Builds the default reminder set for MyCar, with one placeholder prompt per category.
 * @file:JvmName fixes the Java class name for this top-level function.
 */
@file:JvmName("MyCarKt")

package uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json

internal fun populateDefaultReminderDates(): MutableList<ReminderDate> {
    return mutableListOf(
            ReminderDate("INSURANCE", "Enter insurance renewal date"),
            ReminderDate("MOT", "Enter MOT renewal date"),
            ReminderDate("SERVICE", "Enter next service date"),
            ReminderDate("TAX", "Enter tax expiry date"),
            ReminderDate("WARRANTY", "Enter warranty renewal date")
    )
}
