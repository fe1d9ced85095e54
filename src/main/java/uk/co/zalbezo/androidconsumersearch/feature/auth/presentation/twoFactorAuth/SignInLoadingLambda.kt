/*
 * Draws a loading spinner centred across the full width, below a large top margin. The
 * AnimatedVisibilityScope it takes is the type AnimatedVisibility hands to its content, and the
 * output is the same whatever scope is passed.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.res.dimensionResource
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.design.compose.views.LoadingSpinner

class SignInLoadingLambda {
    @Composable
    fun loadingContent(
        animatedScope: AnimatedVisibilityScope
    ) {
        // Padding comes before fillMaxWidth, so the top margin is empty space above the content
        // while the box still takes the full width. The height is not fixed, so the box wraps the
        // spinner, and Center places the spinner in the middle horizontally.
        Box(
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.xxx_large_margin))
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            LoadingSpinner()
        }
    }
    companion object {
        val instance = SignInLoadingLambda()
    }
}
