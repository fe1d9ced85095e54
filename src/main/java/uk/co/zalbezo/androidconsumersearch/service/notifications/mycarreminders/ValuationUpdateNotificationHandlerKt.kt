/*
 * Holds the tag prefix that per-car valuation notifications share.
 */
@file:JvmName("ValuationUpdateNotificationHandlerKt")

package uk.co.zalbezo.androidconsumersearch.service.notifications.mycarreminders

const val VALUATION_NOTIFICATION_TAG = "valuationTag"
