/*
 * Contract for fetching a JavaScript store's source text and for saving source under a file name.
 */
package uk.co.zalbezo.multiplatform.store

import uk.co.zalbezo.multiplatform.composable.schema.Schema12

interface JavascriptPreloader {
    suspend fun preload(store: Schema12.Component.Form.JavaScriptStoreDescription): String
    fun storeJsToDisk(fileName: String, source: String)
}
