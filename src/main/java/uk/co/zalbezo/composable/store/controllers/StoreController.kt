/*
 * Defines how UI code runs named store actions and observes typed store values through callbacks.
 * The Stub implementation runs nothing and never calls onChange. It only reports each call to
 * onInteraction as a short text.
 */
package uk.co.zalbezo.composable.store.controllers

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

interface StoreController {
    fun executeAction(actionName: String, value: Schema12.ClientValue?)

    fun observeString(key: String, onChange: (String?) -> Unit)

    fun observeInt(key: String, onChange: (Int?) -> Unit)

    fun observeBoolean(key: String, onChange: (Boolean?) -> Unit)

    fun observeSelectorItemList(key: String, onChange: (List<CommonModels.SelectorItem>) -> Unit)

    /**
     * The default onInteraction ignores every report.
     */
    class Stub(val onInteraction: (String) -> Unit = { }) : StoreController {

        override fun executeAction(
            actionName: String,
            value: Schema12.ClientValue?,
        ) {
            // A null value prints as the text null, for example "execute: save null".
            onInteraction("execute: $actionName $value")
        }

        override fun observeString(
            key: String,
            onChange: (String?) -> Unit,
        ) {
            onInteraction("observeString: $key")
        }

        override fun observeInt(
            key: String,
            onChange: (Int?) -> Unit,
        ) {
            // These labels say get rather than observe, so observeInt("age") reports "getInt:
            // age".
            onInteraction("getInt: $key")
        }

        override fun observeBoolean(
            key: String,
            onChange: (Boolean?) -> Unit,
        ) {
            onInteraction("getBoolean: $key")
        }

        override fun observeSelectorItemList(
            key: String,
            onChange: (List<CommonModels.SelectorItem>) -> Unit,
        ) {
            onInteraction("getSelectorList: $key")
        }

        // Two stubs are equal only when both are exactly Stub and hold equal onInteraction
        // functions. A subclass instance never equals a Stub.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != Stub::class.java) return false

            other as Stub

            if (this.onInteraction != other.onInteraction) return false

            return true
        }

        // Hashes only onInteraction, which keeps it consistent with equals.
        override fun hashCode(): Int {
            return onInteraction.hashCode()
        }
    }
}
