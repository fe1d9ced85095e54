/*
 * Offers drawables through one shared instance. Each resource is created lazily and then returned
 * unchanged on every call.
 */
package unnamed

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * The design module's Compose resources drawables, each built once on first use.
 */
@OptIn(ExperimentalResourceApi::class, InternalResourceApi::class)
class DesignDrawables private constructor() {

    private val icDownActionResource: DrawableResource by lazy {
        // The single item has no qualifiers, so this one file serves every configuration.
        DrawableResource("drawable:ic_down_action", setOf(ResourceItem(setOf(), "drawable/ic_down_action.xml")))
    }

    fun icDownAction(): DrawableResource = icDownActionResource

    companion object {
        val instance = DesignDrawables()
    }
}
