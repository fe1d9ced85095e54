/*
 * Renders a date field that can't be typed into, plus previews of its states. ATDatePicker stacks
 * an optional title, an outlined text field and an optional error line in a Column. It lays a
 * transparent Box over all of them inside an outer Box, so one click handler covers the whole
 * picker. The field discards every edit, so its text changes only when the caller recomposes it
 * with a new value, typically after handling onClick. The preview functions render the picker in
 * light and night mode across empty, filled, error and disabled states.
 */
package uk.co.zalbezo.design.compose.views.datepicker

import android.content.res.Configuration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.picanto
import uk.co.zalbezo.design.compose.theme.prius
import uk.co.zalbezo.design.compose.theme.textField
import uk.co.zalbezo.design.compose.theme.toledo
import uk.co.zalbezo.design.compose.theme.uiCopy
import uk.co.zalbezo.design.compose.theme.uiGraphic
import uk.co.zalbezo.design.compose.theme.uiGreyDark
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.design.compose.views.textField.CustomOutlinedTextField

/**
 * A date field that cannot be typed into. The text only changes when the caller passes a new
 * value, usually after handling onClick. While enabled, taps anywhere over the title, field or
 * error go to onClick.
 */
@Composable
fun ATDatePicker(
    title: String? = null,
    value: String? = null,
    placeholder: String? = null,
    error: String? = null,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) {
    // The Column decides this Box's size. The overlay's matchParentSize then stretches to exactly
    // that size, so taps on the title, the gap, the field and the error text all land on the
    // overlay.
    Box(contentAlignment = Alignment.TopStart) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the title is skipped when null; the spacer below always renders, so a picker
            // with no title still starts with a small gap above the field.
            if (title != null) {
                // Disabled titles use uiGreyDark, the same colour the field uses for its disabled
                // text, border and placeholder, so the whole picker greys out together.
                Text(
                    text = title,
                    color = if (enabled) MaterialTheme.colors.uiTitle else MaterialTheme.colors.uiGreyDark,
                    style = MaterialTheme.typography.picanto
                )
            }
            Spacer(
                Modifier.height(dimensionResource(id = R.dimen.small))
            )
            // A null value becomes an empty string, which lets the placeholder show. Focused and
            // unfocused borders share uiTitle, so focus doesn't change how the field looks. The
            // calendar icon's tint drops to half alpha when disabled.
            CustomOutlinedTextField(
                value = value ?: "", // We don't want to use onValueChanged as Date picker only selects from calendar
                onValueChange = { },
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
                textStyle = MaterialTheme.typography.prius,
                placeholder = {
                    if (placeholder != null) {
                        // When placeholder is null the lambda emits nothing, so an empty field
                        // with no placeholder shows no hint text.
                        Text(
                            placeholder,
                            style = MaterialTheme.typography.toledo
                        )
                    }
                },
                trailingIcon = {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_calendar_blue),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(id = R.dimen.spinner_icon_size)),
                        tint = MaterialTheme.colors.uiGraphic.copy(
                            alpha = if (enabled) 1f else 0.5f
                        )
                    )
                },
                isError = !error.isNullOrEmpty(),
                shape = MaterialTheme.shapes.textField,
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    textColor = MaterialTheme.colors.uiTitle,
                    disabledTextColor = MaterialTheme.colors.uiGreyDark,
                    focusedBorderColor = MaterialTheme.colors.uiTitle,
                    unfocusedBorderColor = MaterialTheme.colors.uiTitle,
                    disabledBorderColor = MaterialTheme.colors.uiGreyDark,
                    errorBorderColor = MaterialTheme.colors.error,
                    placeholderColor = MaterialTheme.colors.uiCopy,
                    disabledPlaceholderColor = MaterialTheme.colors.uiGreyDark
                )
            )

            // This check is only for null, while isError above uses isNullOrEmpty. An empty error
            // string still adds the spacer and an empty Text, but leaves the field border in its
            // normal colour.
            if (error != null) {
                Spacer(
                    Modifier.height(dimensionResource(id = R.dimen.x_small))
                )
                // Uses the theme's error colour, the same one errorBorderColor gives the field
                // outline, so the message and the border match.
                Text(
                    text = error,
                    color = MaterialTheme.colors.error,
                    style = MaterialTheme.typography.toledo
                )
            }
        }
        // Invisible overlay that catches taps over the whole picker
        Box(modifier = Modifier
            .testTag("ATDatePicker")
            .alpha(0f)
            .matchParentSize()
            .clickable(
                enabled = enabled,
                onClick = onClick
            ))
    }
}

/**
 * No value is passed, so this shows the placeholder text in the field.
 */
@Preview(showBackground = true)
@Composable
fun ATDatePickerPreview() {
    ATAppTheme {
        ATDatePicker(
            title = "Title",
            placeholder = "Placeholder",
            onClick = {}
        )
    }
}

/**
 * Has a value but no placeholder, showing filled text in the prius style.
 */
@Preview(showBackground = true)
@Composable
fun ATDatePickerWithValuePreview() {
    ATAppTheme {
        ATDatePicker(
            title = "Title",
            value = "dd/mm/yyyy",
            onClick = {}
        )
    }
}

/**
 * A non-empty error turns the border to the error colour and adds the message below the field.
 */
@Preview(showBackground = true)
@Composable
fun ATDatePickerErrorPreview() {
    ATAppTheme {
        ATDatePicker(
            title = "Title",
            value = "dd/mm/yyyy",
            placeholder = "Placeholder",
            error = "This is some error with this field",
            onClick = {}
        )
    }
}

/**
 * Disabled with a value: grey title, text and border, and a half-alpha calendar icon.
 */
@Preview(showBackground = true)
@Composable
fun ATDatePickerDisabledWithValuePreview() {
    ATAppTheme {
        ATDatePicker(
            title = "Title",
            value = "dd/mm/yyyy",
            placeholder = "Placeholder",
            enabled = false
        )
    }
}

/**
 * Disabled and empty, so the placeholder renders in uiGreyDark.
 */
@Preview(showBackground = true)
@Composable
fun ATDatePickerDisabledPreview() {
    ATAppTheme {
        ATDatePicker(
            title = "Title",
            placeholder = "Placeholder",
            enabled = false
        )
    }
}

/**
 * The same disabled empty state under the night UI mode, with no preview background drawn.
 */
@Preview(
    showBackground = false,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
fun ATDatePickerDisabledDarkPreview() {
    ATAppTheme {
        ATDatePicker(
            title = "Title",
            placeholder = "Placeholder",
            enabled = false
        )
    }
}

/**
 * Night-mode counterpart of the disabled preview that has a value.
 */
@Preview(
    showBackground = false,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
fun ATDatePickerDisabledDarkWithValuesPreview() {
    ATAppTheme {
        ATDatePicker(
            title = "Title",
            value = "dd/mm/yyyy",
            placeholder = "Placeholder",
            enabled = false
        )
    }
}
