/*
 * Wraps a composable page as a home screen section, taking its title from the page and fixing its
 * type.
 */
package uk.co.zalbezo.androidconsumersearch.domain.homescreen

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.homescreen.SectionType
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

/**
 * Model for Composable pages.
 */
data class HomeScreenComposableSection(
    val page: Schema12.ComposablePage
) : HomeScreenSection {
    /**
     * Read from the page on each access rather than stored.
     */
    override val title: String?
        get() = page.title

    override val type: SectionType
        get() = SectionType.COMPOSABLE
}
