/*
 * Condition filter: ALL sends no parameter and tracks as "All", while NEW uses "New" for both.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

enum class ConditionType(val parameterValue: String?, val trackingValue: String? = parameterValue) {
    ALL(null, "All"),
    NEW("New");
}
