package uk.co.zalbezo.androidconsumersearch.sell.model

import uk.co.zalbezo.androidconsumersearch.sell.ui.vm.ManualLookupOption

/**
 * An item dedicated to listing a dropdown on the manual lookup screen i.e. topBrand, brand etc..
 */

open class ManualLookupItem(
    val key: ManualLookupOption,
    val options: List<String>?,
    var selectedOption: String,
    var emptyState: String?,
    val isEnabled: Boolean,
    var error: String?,
    var isLoading: Boolean = false
)
