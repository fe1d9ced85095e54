/*
 * Shows ATDatePicker in a column with 16 dp padding, passing a dashed date string as the second of
 * only three arguments.
 */
package uk.co.zalbezo.design.compose.views.datepicker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Stored as an internal composable lambda, so it can be invoked only from within this module.
 */
internal val DatePickerWithDatePreview: @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Passes three arguments, unlike DatePickerWithDateAltPreview, which also passes null and
        // false.
        ATDatePicker("some-title-text", "2000-02-02", "some-preview-text")
    }
}
