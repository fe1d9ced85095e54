/*
 * Adds a down-action icon to Res.drawable, resolved from DesignDrawables.instance each time the
 * property is read.
 */
package uk.co.zalbezo.multiplatform.compose.design.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import unnamed.DesignDrawables

@ExperimentalResourceApi
public val Res.drawable.ic_down_action: DrawableResource
  get() = DesignDrawables.instance.icDownAction()
