/*
 * Serializable home-screen action whose payload type T each implementation chooses.
 */
package uk.co.zalbezo.androidconsumersearch.domain.homescreen

import java.io.Serializable

interface HomeScreenAction<T> : Serializable {

    val trackingIdentifier: String?

    val actionData: T?

    val actionTitle: String?

    val actionType: ActionType?
}
