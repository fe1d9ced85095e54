/*
 * Pairs a composable page to show while loading with a delay in seconds.
 */
package uk.co.zalbezo.composable.uri

import java.io.Serializable
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

data class LoadingScreenData(
    val componentPage: Schema12.ComposablePage,
    val delayInSeconds: Int
) : Serializable
