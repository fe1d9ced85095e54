/*
 * Header rows grouping the About list; taps on them do nothing.
 */
package uk.co.zalbezo.androidconsumersearch.ui.about

enum class AboutSection(override val title: String) : AboutItem {
    HELP("Help & Feedback"),
    ABOUT("About"),
    DEVELOPER("Developer")
}
