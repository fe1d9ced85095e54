/*
 * Produces the display text for the home screen search form: make, model, a filter summary and the
 * search button label. Each getter falls back to a string resource or to display data when its
 * value is missing, and returns null if resources are also absent.
 */
package uk.co.zalbezo.androidconsumersearch.ui.homescreen

import android.content.res.Resources
import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.SearchFormDisplayData
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchFormParameter
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil

class HomeScreenSearchFormViewModel(
        var makeSearchFormParameter: SearchFormParameter?,
        var modelSearchFormParameter: SearchFormParameter?,
        var searchFormDisplayData: SearchFormDisplayData?,
        var title: String?,
        val resources: Resources?) : Serializable {

    private val DEFAULT_MAKE_VALUE = R.string.search_form_default_make_value
    private val DEFAULT_MODEL_VALUE = R.string.search_form_default_model_value
    private val DEFAULT_FILTERS_VALUE = R.string.search_form_default_options_value

    fun getMakeDisplayText(): String? {
        // Uses the parameter's value, or the default string when the parameter or its value is
        // null.
        return makeSearchFormParameter?.value ?: return resources?.getString(DEFAULT_MAKE_VALUE)
    }

    fun getModelDisplayText(): String? {
        return modelSearchFormParameter?.value ?: return resources?.getString(DEFAULT_MODEL_VALUE)
    }

    fun getFilterText(filterCount: Int): String? {
        // For example, 3 filters gives the plural string formatted with 3; zero or a negative
        // count gives the default text.
        return if (filterCount > 0) resources?.getQuantityString(R.plurals.home_screen_option_text, filterCount, filterCount) else resources?.getString(DEFAULT_FILTERS_VALUE)
    }

    fun getSearchButtonText(count: String?): String? {
        // A null count becomes -1, and a non-numeric string throws NumberFormatException. For
        // example, "1" gives singularButtonText, "0" or "25" give pluralButtonText with {count}
        // replaced by the formatted number, and a negative number gives actionText.
        val searchCount: Int = count?.toInt() ?: -1
        return when {
            searchCount == 1 -> searchFormDisplayData?.singularButtonText
            searchCount == 0 || searchCount > 1 -> searchFormDisplayData?.pluralButtonText?.replace("{count}", AdvertUtil.formatNumber(searchCount))
            else -> searchFormDisplayData?.actionText
        }
    }
}
