/*
 * Holds the group key shared by saved-search notifications.
 */
@file:JvmName("SavedSearchNotificationKt")

package uk.co.zalbezo.androidconsumersearch.service.notifications.pushnotifications

const val SAVED_SEARCH_GROUP_KEY = "savedSearchGroupKey"
