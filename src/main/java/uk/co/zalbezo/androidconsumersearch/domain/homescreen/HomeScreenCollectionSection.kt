/*
 * A home-screen section holding a title, its collection items, an optional action and a layout
 * style. Its type is always COLLECTION, computed on each read rather than stored.
 */
package uk.co.zalbezo.androidconsumersearch.domain.homescreen

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.homescreen.SectionType

class HomeScreenCollectionSection(override val title: String?,
                                  val items: List<CollectionItem<HomeScreenAction<*>, *>>,
                                  override val action: HomeScreenAction<*>?,
                                  val layoutStyle: LayoutStyle?) : HomeScreenSection {

    override val type: SectionType
        get() = SectionType.COLLECTION
}
