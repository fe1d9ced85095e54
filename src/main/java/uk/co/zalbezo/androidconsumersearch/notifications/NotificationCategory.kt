package uk.co.zalbezo.androidconsumersearch.notifications

/**
 * Notification category definitions
 * [id] - Unique ID
 * [displayText] - language agnostic display text
 * */
enum class NotificationCategory(val id: String, val displayText: String) {
    /**
     * The id is the stable key; displayText can change without affecting stored or matched ids.
     */
    MY_CAR("mycar", "My Car"),
    SAVED_SEARCH("saved_search", "Saved Search"),
    BUYING("buying", "Buying"),
    SELLING("selling", "Selling"),

    /**
     * The categories after the blank line form a second group, kept apart from the ones above.
     */
    MARKETING("marketing", "Marketing"),
    ALERTS("alerts", "Alerts"),
    RECOMMENDATIONS("recommendations", "Recommendations"),
    GENERAL("general", "General");
}
