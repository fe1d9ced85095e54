package unnamed

import androidx.compose.ui.unit.IntSize

/**
 * The measured size of one gallery page; the defaults stand for a page not measured yet.
 */
data class PageSize(
    val page: Int = 0,
    val size: IntSize = IntSize.Zero,
)
