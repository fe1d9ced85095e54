package uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters

import androidx.annotation.VisibleForTesting

/**
 * The view types of the option summary cells
 */
@VisibleForTesting
enum class ChooseOptionSummaryViewType {
    /**
     * Order matters if ordinal values are used as RecyclerView view types.
     */
    PRICE_SUMMARY_CELL,
    SUMMARY_OPTION_CELL,
    RESET_ALL_OPTIONS_CELL,
    OPTIONS_LIST_CELL;
}
