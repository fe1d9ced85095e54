/*
 * Converts multiplatform selector items to the common model one for one, keeping their order. Null
 * keys and texts become empty strings, and a null helpHasHTML becomes false.
 */
package uk.co.zalbezo.composable.store.controllers

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.multiplatform.store.models.SelectorItem

fun List<SelectorItem>.toCommonSelectorItems(): List<CommonModels.SelectorItem> {
    return map {
        CommonModels.SelectorItem(
            key = it.key.orEmpty(),
            text = it.text.orEmpty(),
            help = it.help,
            helpHasHTML = it.helpHasHTML ?: false,
        )
    }
}
