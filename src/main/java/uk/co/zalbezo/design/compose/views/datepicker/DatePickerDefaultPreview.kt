/*
 * Shows one ATDatePicker call in a column with 16 dp padding, aligned to the top and start,
 * passing null as its second argument.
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
internal val DatePickerDefaultPreview: @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Passes three arguments, unlike DatePickerEmptyPreview, which also passes null and false.
        ATDatePicker("some-title-text", null, "some-preview-text")
    }
}
