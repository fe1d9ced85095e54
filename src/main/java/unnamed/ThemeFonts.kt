/*
 * Gives one shared instance whose two font resources are each created lazily on first call and
 * reused afterwards.
 */
package unnamed

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * The theme module's Compose resources fonts, each built once on first use.
 */
@OptIn(ExperimentalResourceApi::class, InternalResourceApi::class)
class ThemeFonts private constructor() {

    /**
     * Each resource holds one item with no qualifiers, so one font file serves every
     * configuration. The id and path name the same font.
     */
    private val atFabrigaMediumResource: FontResource by lazy {
        FontResource("font:at_fabriga_medium", setOf(ResourceItem(setOf(), "font/at_fabriga_medium.ttf")))
    }

    private val atFabrigaRegularResource: FontResource by lazy {
        FontResource("font:at_fabriga_regular", setOf(ResourceItem(setOf(), "font/at_fabriga_regular.ttf")))
    }

    fun atFabrigaMedium(): FontResource = atFabrigaMediumResource

    fun atFabrigaRegular(): FontResource = atFabrigaRegularResource

    companion object {
        val instance = ThemeFonts()
    }
}
