/*
 * Shows ATDatePicker in a column with 16 dp padding, passing a dashed date string as the second
 * argument and false as the fifth.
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
internal val DatePickerWithDateAltPreview: @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Uses the same second argument as DatePickerSelectablePreview, but false as the fifth.
        ATDatePicker("some-title-text", "2000-02-02", "some-preview-text", null, false)
    }
}
