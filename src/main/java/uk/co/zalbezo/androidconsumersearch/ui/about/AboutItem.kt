/*
 * Common type for About list rows, giving each one its title.
 */
package uk.co.zalbezo.androidconsumersearch.ui.about

interface AboutItem {
    val title: String
}
