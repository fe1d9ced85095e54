/*
 * Adds the medium and regular fabriga fonts to Res.font, each getter asking ThemeFonts.instance
 * again on every read rather than caching the result.
 */
package uk.co.zalbezo.multiplatform.compose.theme.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.FontResource
import unnamed.ThemeFonts

@ExperimentalResourceApi
public val Res.font.at_fabriga_medium: FontResource
  get() = ThemeFonts.instance.atFabrigaMedium()

@ExperimentalResourceApi
public val Res.font.at_fabriga_regular: FontResource
  get() = ThemeFonts.instance.atFabrigaRegular()
