/*
 * Names the home-screen actions; fromString matches exact names and returns null otherwise.
 */
package uk.co.zalbezo.androidconsumersearch.domain.homescreen

enum class ActionType {
    LAUNCH_SEARCH, LAUNCH_ADVERT;

    companion object {
        fun fromString(type: String?): ActionType? {
            return values().associateBy { it.name }[type]
        }
    }
}
