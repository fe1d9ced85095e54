/*
 * Contract for saving source text per Schema12 store, then reading it back either by id or as a
 * whole map.
 */
package uk.co.zalbezo.androidconsumersearch.persistence

import uk.co.zalbezo.multiplatform.composable.schema.Schema12

interface JsSourcePersistenceHandler {

    fun saveJsSource(storeIdentifier: Schema12.ComposablePage.Resources.Store, source: String)

    fun getJsSourceById(id: String): Pair<Schema12.ComposablePage.Resources.Store, String>?

    fun getJsSources(): Map<Schema12.ComposablePage.Resources.Store, String>

}
