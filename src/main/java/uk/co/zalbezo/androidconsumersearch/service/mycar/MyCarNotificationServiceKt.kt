/*
 * Compile-time job id for the car notification job, visible to Java as a static field of
 * MyCarNotificationServiceKt.
 */
@file:JvmName("MyCarNotificationServiceKt")

package uk.co.zalbezo.androidconsumersearch.service.mycar

const val MY_CAR_NOTIFICATION_SERVICE_JOB_ID = 4729
