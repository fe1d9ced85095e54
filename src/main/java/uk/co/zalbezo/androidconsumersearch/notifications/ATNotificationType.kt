package uk.co.zalbezo.androidconsumersearch.notifications

/**
 * Adding an entry means any exhaustive when over this type needs a new branch.
 */
enum class ATNotificationType {
    VALUATION_UPDATE, ADD_MY_CAR, NEW_CAR_DEALS;
}

/**
 * The type whose name matches this string ignoring case, or null.
 */
fun String?.getNotificationTypeFrom(): ATNotificationType? =
    ATNotificationType.values().firstOrNull { it.name.equals(this, ignoreCase = true) }
