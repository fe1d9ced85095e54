/*
 * Shows the static prompt for the code-entry sign-up step, top- and start-aligned in a column.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun TwoFactorSignUpTypeInYourCodeView(){
    // A bare Modifier adds no sizing, so the column just wraps its text.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = "Type in your code")
    }
}
