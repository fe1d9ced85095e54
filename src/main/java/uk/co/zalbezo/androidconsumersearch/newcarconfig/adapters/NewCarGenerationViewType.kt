/*
 * Names the two kinds of row a generation list can show: a loaded cell or its placeholder.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters

import androidx.annotation.VisibleForTesting

@VisibleForTesting
enum class NewCarGenerationViewType {
    GENERATION_CELL,
    PLACEHOLDER_GENERATION_CELL
}
