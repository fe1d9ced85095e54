/*
 * Declares three static composition locals whose defaults throw, so a CompositionLocalProvider
 * higher in the tree must supply each value before any composable reads it.
 */
package uk.co.zalbezo.composable.configurations

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import uk.co.zalbezo.multiplatform.store.StoreClient
import uk.co.zalbezo.multiplatform.store.StoreRepository

/**
 * With staticCompositionLocalOf, providing a new value recomposes the whole subtree under the
 * provider, because reads are not tracked one by one.
 */
val LocalComponentShims: ProvidableCompositionLocal<ComponentShims> = staticCompositionLocalOf<ComponentShims> {
    throw Exception("Need to set default value for LocalComponentShims")
}

val LocalStoreClient: ProvidableCompositionLocal<StoreClient> = staticCompositionLocalOf<StoreClient> {
    throw Exception("Need to set default value for LocalComponentShims")
}

val LocalStoreRepository: ProvidableCompositionLocal<StoreRepository> = staticCompositionLocalOf<StoreRepository> {
    throw Exception("Need to set default value for LocalComponentShims")
}
