/*
 * Exposes one flow per value type, each nullable, including a list of selector items.
 */
package uk.co.zalbezo.multiplatform.store

import kotlinx.coroutines.flow.Flow
import uk.co.zalbezo.multiplatform.store.models.SelectorItem

interface TypedFlow {
    val int: Flow<Int?>
    val string: Flow<String?>
    val boolean: Flow<Boolean?>
    val double: Flow<Double?>
    val selectorItemList: Flow<List<SelectorItem>?>
}
