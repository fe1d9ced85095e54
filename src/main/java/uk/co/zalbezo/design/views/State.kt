/*
 * Two fixed states, collapsed and expanded, each paired with its lowercase string value.
 */
package uk.co.zalbezo.design.views

enum class State(val state: String) {
    COLLAPSED("collapsed"),
    EXPANDED("expanded")
}
