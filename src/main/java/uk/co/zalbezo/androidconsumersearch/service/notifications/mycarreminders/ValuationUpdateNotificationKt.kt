/*
 * Holds the reply key, the intent extra key and the request code used by valuation notifications.
 */
@file:JvmName("ValuationUpdateNotificationKt")

package uk.co.zalbezo.androidconsumersearch.service.notifications.mycarreminders

const val KEY_MILEAGE_TEXT = "keyMileageText"
const val KEY_MY_CAR_MILEAGE_UPDATE = "keyMyCarMileageUpdate"
const val VALUATION_UPDATE_REQUEST_CODE = 2019
