package uk.co.zalbezo.androidconsumersearch.domain.homescreen

import java.io.Serializable

/**
 * Actions are Serializable, so T must be too for the action data to serialize.
 */
interface HomeScreenAction<T> : Serializable {

    fun getTrackingIdentifier(): String?

    fun getActionData(): T?

    fun getActionTitle(): String?

    fun getActionType(): ActionType?
}
