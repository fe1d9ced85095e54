/*
 * Defines the app's Material shape scale plus extra corner shapes for text fields and badges.
 */
package uk.co.zalbezo.design.compose.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * The Int overload of RoundedCornerShape takes a percentage, so 100 gives large shapes fully
 * rounded, pill-like ends.
 */
val ATShapes: Shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(12.dp),
    large = RoundedCornerShape(100)
)


val Shapes.textField: Shape get() = RoundedCornerShape(2.dp)

val Shapes.badgeCorner: Shape get() = RoundedCornerShape(2.dp)

/**
 * Only the top-start corner is rounded; it follows layout direction, so it is top-left in LTR and
 * top-right in RTL.
 */
val Shapes.mediaBadgeCorner: Shape get() = RoundedCornerShape(topStart = 2.dp)
