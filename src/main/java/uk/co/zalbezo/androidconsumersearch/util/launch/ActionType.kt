/*
 * Enum with two values, separating system-event actions from SEO actions.
 */
package uk.co.zalbezo.androidconsumersearch.util.launch

enum class ActionType {
    SYSTEM_EVENT,

    SEO
}
