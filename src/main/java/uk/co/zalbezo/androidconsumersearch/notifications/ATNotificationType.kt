package uk.co.zalbezo.androidconsumersearch.notifications

/**
 * Adding an entry means any exhaustive when over this type needs a new branch.
 */
enum class ATNotificationType {
    VALUATION_UPDATE, ADD_MY_CAR;
}
