/*
 * Connects a form's data store to UI callbacks and to persistence. On construction it saves the
 * store once for a form not yet marked cached, then ties saving to activity pause and loading to
 * resume. Each action runs through the action controller and is followed by a save, so persisted
 * values follow the latest state. Every typed observe call goes through one helper that converts
 * each raw value and reports conversion problems to the shared error handler.
 */
package uk.co.zalbezo.composable.store.controllers

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.ComponentData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.interfaces.ActionController
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.interfaces.DataStore
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.models.ClientValue
import uk.co.zalbezo.composable.lifecycle.ActivityInteractionHandler
import uk.co.zalbezo.composable.store.StorePersistenceManager

internal class ComposableStoreController(
    formData: ComponentData.Form,
    activityInteractionHandler: ActivityInteractionHandler,
    private val dataStore: DataStore,
    private val actionController: ActionController,
    private val persistenceManager: StorePersistenceManager,
    private val errorHandler: (Throwable) -> Unit
) : StoreController {

    /**
     * A form with no store still gets an identifier here, so save and load still run for it.
     */
    private val storeIdentifier: String = formData.store?.identifier ?: ""

    //region Constructor
    init {
        with(formData) {
            // Marking the form cached after the first save means a controller built again for the
            // same form object skips this save and leaves the stored values in place.
            if (!isCached) {
                saveState()
                formData.isCached = true
            }
            activityInteractionHandler.addOnPauseListener(this@ComposableStoreController::saveState)
            activityInteractionHandler.addOnResumeListener(this@ComposableStoreController::loadState)
        }
    }
    //endregion

    //region StoreController
    override fun executeAction(actionName: String, value: ClientValue?) {
        actionController.executeAction(actionName, value)
        // Saving after every action keeps persisted values in step even if the activity never
        // pauses.
        saveState()
    }

    override fun observeBoolean(key: String, onChange: (Boolean?) -> Unit) {
        setStoreObserver(key, ClientValue::asBool, onChange)
    }

    override fun observeInt(key: String, onChange: (Int?) -> Unit) {
        setStoreObserver(key, ClientValue::asInt, onChange)
    }

    override fun observeSelectorItem(key: String, onChange: (CommonModels.SelectorItem?) -> Unit) {
        setStoreObserver(key, ClientValue::asSelectorItem, onChange)
    }

    override fun observeSelectorItemList(
        key: String,
        onChange: (List<CommonModels.SelectorItem>?) -> Unit
    ) {
        setStoreObserver(key, ClientValue::asSelectorItemList, onChange)
    }

    override fun observeString(key: String, onChange: (String?) -> Unit) {
        setStoreObserver(key, ClientValue::asString, onChange)
    }

    override fun loadState() {
        // When nothing is stored for this identifier the store keeps its current values; otherwise
        // setState replaces them all in one batch.
        persistenceManager.getStoreValues(storeIdentifier)?.let { dataStore.setState(it) }
    }

    override fun saveState() {
        persistenceManager.saveStoreValues(storeIdentifier, dataStore.getState())
    }
    //endregion

    //region Helpers
    private fun <T> setStoreObserver(
        key: String,
        toType: (ClientValue, (Throwable) -> Unit) -> T,
        onChange: (T) -> Unit
    ) {
        // Each raw value is converted to T with errorHandler passed along, so conversion problems
        // reach the same handler as the rest of the controller.
        dataStore.setObserver(key, object : DataStore.StoreObserver {
            override fun onChange(key: String, value: ClientValue) {
                onChange.invoke(toType(value, errorHandler))
            }
        })
    }
    //endregion
}
