/*
 * Holds a composable page together with a list of Component objects.
 */
package uk.co.zalbezo.composable

import uk.co.zalbezo.composable.components.Component
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

data class ComponentScreen(
    val page: Schema12.ComposablePage,
    val componentTree: List<Component>
)
