/*
 * Lists three onboarding states, each tied to a string spelled like its name.
 */
package uk.co.zalbezo.androidconsumersearch.preferences

enum class OnboardingState(val state: String) {
    SEEN("SEEN"),
    SEEN_BUT_UPDATED("SEEN_BUT_UPDATED"),
    NOT_SEEN("NOT_SEEN");

    companion object {
        /**
         * Returns null for a null or unknown string, and builds the lookup map again on every
         * call.
         */
        fun fromString(type: String?) = values().associateBy(OnboardingState::state)[type]
    }
}
