package uk.co.zalbezo.androidconsumersearch.sell.model

import java.util.Calendar
import uk.co.zalbezo.androidconsumersearch.sell.ui.vm.ManualLookupOption

/**
 * Special item just to deal with first reg lookup
 */
class ManualLookupFirstRegItem(
    key: ManualLookupOption,
    options: List<String>?,
    selectedOption: String,
    emptyState: String?,
    isEnabled: Boolean,
    error: String?,
    isLoading: Boolean = false,
    var regDate: Calendar?
) : ManualLookupItem(key, options, selectedOption, emptyState, isEnabled, error, isLoading)
