/*
 * Renders the password rules list on the registration screen: a heading, then one row per
 * validation in list order, each row showing the rule text and a tick icon that animates in once
 * that rule passes. The heading uses the theme error colour only when an error is flagged and the
 * field is not focused, so the warning is held back while the user is still in the field. An empty
 * list shows only the heading.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.register.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.feature.auth.domain.PasswordValidator
import uk.co.zalbezo.design.compose.theme.mediumPrius
import uk.co.zalbezo.design.compose.theme.smart
import uk.co.zalbezo.design.compose.theme.uiCopy
import uk.co.zalbezo.design.compose.theme.uiTitle

@Composable
fun PasswordRequirements(
    isFocused: Boolean,
    hasError: Boolean,
    passwordValidations: List<PasswordValidator.PasswordValidation>,
) {
    Column(
        modifier =
            Modifier.padding(
                horizontal = 0.dp,
                vertical = dimensionResource(R.dimen.standard_margin),
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.signIn_passwordInstructions),
            color =
                if (hasError && !isFocused) {
                    // Reached only when hasError is true and isFocused is false; for example,
                    // hasError true while focused still falls through to uiTitle.
                    MaterialTheme.colors.error
                } else {
                    MaterialTheme.colors.uiTitle
                },
            style = MaterialTheme.typography.mediumPrius,
        )
        Spacer(
            modifier = Modifier.size(dimensionResource(R.dimen.medium_margin)),
        )
        // Each row has a fixed 24dp height with SpaceBetween, so the icon sits at the right edge
        // and its appearing or disappearing never changes the row height or shifts the rows below.
        passwordValidations.forEach { validation ->
            Row(
                modifier =
                    Modifier.fillMaxWidth().height(24.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    modifier = Modifier,
                    text = stringResource(validation.descriptionResId),
                    color =
                        if (validation.isValid) {
                            colorResource(id = R.color.ui_success)
                        } else {
                            MaterialTheme.colors.uiCopy
                        },
                    style = MaterialTheme.typography.smart.copy(fontSize = 14.sp),
                )
                // A null contentDescription makes the icon decorative for accessibility services,
                // so a passed rule is shown only by text colour and the icon's visibility.
                AnimatedVisibility(
                    visible = validation.isValid,
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_password_validated),
                        contentDescription = null,
                    )
                }
            }
        }
    }
}
