/*
 * Wraps one collection entry as an item type, an action and display data, exposed only through
 * read-only getters. The action and display types are generic, so each collection chooses its own
 * payload.
 */
package uk.co.zalbezo.androidconsumersearch.domain.homescreen

import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.homescreen.ItemType

class CollectionItem<T : HomeScreenAction<*>?, U>(private val type: ItemType,
                                                  private var action: T?,
                                                  private var displayData: U?) : Serializable {

    val itemType: ItemType
        get() = type

    val itemAction: T?
        get() = action

    val itemDisplayData: U?
        get() = displayData
}
