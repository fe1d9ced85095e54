/*
 * Bundles the screen-level dependencies that components such as RadioItemComponent receive when
 * rendering and pass on to child views.
 */
package uk.co.zalbezo.composable.components

import android.content.Context
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.composable.StoreRequestDispatcher
import uk.co.zalbezo.composable.lifecycle.ActivityInteractionHandler
import uk.co.zalbezo.composable.store.StoreControllerFactory

/**
 * When no storeControllerFactory is passed, it is fetched from Koin at construction, so Koin must
 * already be started.
 */
data class ScreenScope(
    val context: Context,
    val activityInteractionHandler: ActivityInteractionHandler,
    val storeRequestDispatcher: StoreRequestDispatcher,
    val storeControllerFactory: StoreControllerFactory = KoinJavaComponent.get(StoreControllerFactory::class.java)
)
