/*
 * Home screen section with a title and search form display data; only the title is passed in, the
 * type is always SEARCH_FORM.
 */
package uk.co.zalbezo.androidconsumersearch.domain.homescreen

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.homescreen.SectionType

class HomeScreenSearchForm(
    override val title: String?,
    val searchFormDisplayData: SearchFormDisplayData
) : HomeScreenSection {
    override val type: SectionType
        get() = SectionType.SEARCH_FORM
}
