/*
 * Builds a KmpStoreController for a form's JavaScript store description. The store is fetched from
 * the repository. A ClientUriHandler adapter turns each URI the store asks to run into a
 * ComponentAction for the optional listener.
 */
package uk.co.zalbezo.composable.store

import android.content.Context
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.interfaces.ClientUriHandler
import uk.co.zalbezo.composable.StoreRequestDispatcher
import uk.co.zalbezo.composable.components.Component
import uk.co.zalbezo.composable.lifecycle.ActivityInteractionHandler
import uk.co.zalbezo.composable.store.controllers.KmpStoreController
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import uk.co.zalbezo.multiplatform.store.StoreRepository

class StoreControllerFactory(private val storeRepository: StoreRepository) {
    fun build(
        storeDescription: Schema12.Component.Form.JavaScriptStoreDescription,
        onActionListener: ((Component.ComponentAction) -> Unit)?,
        requestDispatcher: StoreRequestDispatcher,
        handler: ActivityInteractionHandler,
        context: Context
    ): KmpStoreController {
        val store = storeRepository.getStore(storeDescription)
        // With a null listener, executed URIs are dropped without any error.
        val clientUriHandler = object : ClientUriHandler {
            override fun executeUri(uri: String) {
                // loadingData is null, so the action carries only the URI.
                onActionListener?.invoke(Component.ComponentAction(uri, loadingData = null))
            }
        }
        return KmpStoreController(context, handler, store, clientUriHandler, requestDispatcher)
    }
}
