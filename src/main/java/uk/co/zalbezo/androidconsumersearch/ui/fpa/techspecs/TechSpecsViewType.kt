/*
 * The kinds of row in the list; the adapter returns each ordinal as its view type.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.techspecs

internal enum class TechSpecsViewType {
    TECH_SPECS_LOADING_CELL,
    TECH_SPECS_ITEM,
    DISCLAIMER_FOOTER,
}
