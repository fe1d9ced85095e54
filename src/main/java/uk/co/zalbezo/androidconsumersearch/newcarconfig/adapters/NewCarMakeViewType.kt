/*
 * Lists the row kinds a makes list can hold: popular and other make cells, a header, and a
 * placeholder for each cell kind.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters

import androidx.annotation.VisibleForTesting

@VisibleForTesting
enum class NewCarMakeViewType {
    POPULAR_MAKE_CELL,
    OTHER_MAKES_HEADER,
    OTHER_MAKES_CELL,
    POPULAR_MAKE_PLACEHOLDER_CELL,
    OTHER_MAKE_PLACEHOLDER_CELL
}
