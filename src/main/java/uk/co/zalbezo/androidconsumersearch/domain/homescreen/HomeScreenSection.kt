/*
 * Contract for home screen sections; action defaults to null unless an implementer overrides it.
 */
package uk.co.zalbezo.androidconsumersearch.domain.homescreen

import java.io.Serializable

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.homescreen.SectionType

interface HomeScreenSection : Serializable {
    val title: String?
    val type: SectionType?
    val action: HomeScreenAction<*>?
        get() = null
}
