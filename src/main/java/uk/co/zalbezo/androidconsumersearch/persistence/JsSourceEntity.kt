/*
 * Pairs a StoreIdentifier with the source text stored for it.
 */
package uk.co.zalbezo.androidconsumersearch.persistence

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.models.StoreIdentifier

data class JsSourceEntity(
    val storeIdentifier: StoreIdentifier,
    val source: String,
)
