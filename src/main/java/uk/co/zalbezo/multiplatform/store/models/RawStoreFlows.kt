package uk.co.zalbezo.multiplatform.store.models

import kotlinx.coroutines.flow.Flow

/**
 * A wrapper class for the flow objects used when running the store.
 */
data class RawStoreFlows(
    val log: Flow<String>,
    val postChanges: Flow<String>,
    val setState: Flow<String>,
    val executeUri: Flow<String>
)
