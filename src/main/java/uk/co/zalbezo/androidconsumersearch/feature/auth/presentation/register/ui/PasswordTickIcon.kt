/*
 * Supplies a tick icon for use inside an animated visibility block, sized from the standard icon
 * width dimension and tinted with the success colour.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.register.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import uk.co.zalbezo.androidconsumersearch.R

/**
 * A green tick shown inside an animated visibility block on the register screen's password requirements.
 */
object PasswordTickIcon {
    /**
     * Declared as an extension on AnimatedVisibilityScope, so it can only be called within an
     * AnimatedVisibility content lambda, with PasswordTickIcon in scope, for example via
     * with(PasswordTickIcon).
     */
    @Composable
    fun AnimatedVisibilityScope.drawIcon() {
        Icon(
            painter = painterResource(id = R.drawable.ic_action_tick),
            contentDescription = "",
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.standard_icon_width)),
            tint = colorResource(id = R.color.ui_success)
        )
    }
}
