/*
 * Shows ATDatePicker in a column with 16 dp padding and a non-null fourth argument, which no other
 * preview here sets.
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
internal val DatePickerWithErrorPreview: @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The second argument is a plain digit string, not the dashed form that the date previews
        // pass.
        ATDatePicker("some-title-text", "200000000", "some-preview-text", "some-error-text")
    }
}
