/*
 * Provides the options bar shown above a results list: a sort spinner, an optional result count,
 * an optional header outline and optional filter controls. The attribute constructors read the
 * layout flags from XML, and init then inflates the bar, wires the spinner to a SortOptionModel
 * and applies the flags. init must run before setTotalCount, setSelectedSortOption or
 * onSortOptionClicked, because those read the lateinit model. Two adapters are kept apart: the
 * spinner's own adapter, built in setUpSpinner and stored on the model, and optionsAdapter, which
 * is set only by setSortOptionsAdapter and which onResume and isNotSelected consult.
 */
package uk.co.zalbezo.androidconsumersearch.sort

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SortOrderInfo
import uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels.SearchChannelFactory
import uk.co.zalbezo.androidconsumersearch.domain.sort.SortOption
import uk.co.zalbezo.androidconsumersearch.ui.garage.SpinnerSyncListener
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.ui.results.sort.OptionsBarSpinnerAdapter
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil
import uk.co.zalbezo.androidconsumersearch.util.search.SearchUtils

open class ATRecyclerViewOptionHeader : LinearLayout {
    lateinit var sortOptionModel: SortOptionModel
    private var optionsAdapter: OptionsBarSpinnerAdapter? = null
    /**
     * setTotalCount checks this flag again, so turning it off stops later count updates.
     */
    var showTotalCount: Boolean = false
    private var showHeaderOutline: Boolean = false
    private var useGreyBackground: Boolean = false
    var useFilterSpinnerLayout: Boolean = false
    private var showFilters: Boolean = false

    /**
     * This constructor skips loadAttributes, so every flag stays false: no count, outline, grey
     * background, filter layout or filters.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        loadAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        loadAttributes(context, attrs)
    }

    @JvmOverloads
    fun init(sortOptionModel: SortOptionModel, syncListener: SpinnerSyncListener,
             navigationRoute: NavigationRoute? = null) {
        this.sortOptionModel = sortOptionModel
        // Inflation attaches to this view; the spinner setup below relies on the children already
        // being present. A re-bind uses the bar inflated the first time.
        val view = if (childCount == 0) LayoutInflater.from(context).inflate(getLayoutId(), this, true) else this
        val count = findViewById<View>(R.id.count)
        val countText = findViewById<View>(R.id.countText)
        setUpSpinner(syncListener, sortOptionModel)
        // With the count shown, the count views are not hidden; setTotalCount fills them instead.
        if(showTotalCount){
            setTotalCount(sortOptionModel.totalCount)
        }else{
            if(count!=null && countText!=null){
                count.visibility = View.GONE
                countText.visibility = View.GONE
            }
        }
        if (!showHeaderOutline) {
            view.findViewById<View>(R.id.header_outline).visibility = View.GONE
        }
        // The chosen colour goes only to sort_view. The spinner gets its own white drawable only
        // when neither the grey background nor the filter spinner layout is in use.
        val backgroundRes: Int = if(useGreyBackground) R.color.grey_light_background else R.color.ui_white
        val backgroundResColor = ContextCompat.getColor(context, backgroundRes)

        val sortView = findViewById<View?>(R.id.sort_view)
        sortView?.setBackgroundColor(backgroundResColor)
        if(!useGreyBackground && !useFilterSpinnerLayout) {
            val sortSpinner = view.findViewById<View>(R.id.sortBySpinner)
            sortSpinner.background = ContextCompat.getDrawable(context, R.drawable.sort_by_white_background)
        }

        // The filter count is set up only when the filters text view exists. With filters off, the
        // text, icon and badge are each hidden if present.
        if (showFilters) {
            val filterTextView = view.findViewById<TextView>(R.id.filters)
            if (filterTextView != null) {
                filterTextView.visibility = View.VISIBLE
                setUpFilterCount(navigationRoute)
            }
        } else {
            val filterTextView = view.findViewById<TextView>(R.id.filters)
            filterTextView?.visibility = View.GONE
            val filterIcon = view.findViewById<AppCompatImageView>(R.id.filterIcon)
            filterIcon?.visibility = View.GONE
            val iconBadge = view.findViewById<TextView>(R.id.iconBadge)
            iconBadge?.visibility = View.GONE
        }
    }

    /**
     * Reads the route's current criteria from the application's search manager and shows the
     * filter count on the badge, so 3 active filters show "3" and a count of 0 or less hides it. A
     * null result for the criteria throws at the !! call. A null route leaves the badge unchanged.
     */
    private fun setUpFilterCount(navigationRoute: NavigationRoute?) {
        navigationRoute?.let {
            val filterCountApp = context.applicationContext as ConsumerSearchApplication
            val searchCriteria = filterCountApp.searchManager.getSearchCriteria(it)
            val filterCount = SearchUtils.getFilterCount(searchCriteria!!, it)
            val iconTextView = findViewById<TextView>(R.id.iconBadge)
            if (filterCount > 0) {
                iconTextView.visibility = View.VISIBLE
                iconTextView.text = filterCount.toString()
            } else {
                iconTextView.findViewById<View>(R.id.iconBadge)?.visibility = View.GONE
            }
        }
    }

    /**
     * Values are read by index from R.styleable.ATRecyclerViewOptionHeader, and each defaults to
     * true when the attribute is not set. The typed array is recycled even if a read throws.
     */
    fun loadAttributes(context: Context, attrs: AttributeSet) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ATRecyclerViewOptionHeader, 0, 0)
        try {
            showHeaderOutline = typedArray.getBoolean(1, true)
            showTotalCount = typedArray.getBoolean(0, true)
            useGreyBackground = typedArray.getBoolean(4, true)
            useFilterSpinnerLayout = typedArray.getBoolean(2, true)
            showFilters = typedArray.getBoolean(3,true)
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Builds the adapter from the model's filterOptions, with the title layout chosen by
     * useFilterSpinnerLayout. If the layout has no sortBySpinner, nothing runs and the model's
     * sortAdapter is not assigned.
     */
    fun setUpSpinner(syncListener: SpinnerSyncListener, sortOptionModel: SortOptionModel){
        val sortBySpinner = findViewById<Spinner?>(R.id.sortBySpinner)
        if (sortBySpinner != null) {
            val optionsBarSpinnerAdapter = if(useFilterSpinnerLayout) {
                OptionsBarSpinnerAdapter(
                    context,
                    R.layout.sort_by_spinner_title_with_drawable,
                    sortOptionModel.filterOptions
                )
            }else{
                OptionsBarSpinnerAdapter(
                    context,
                    R.layout.sort_by_spinner_title,
                    sortOptionModel.filterOptions
                )
            }
            optionsBarSpinnerAdapter.setDropDownViewResource(R.layout.sort_option_spinner_item)
            sortBySpinner.adapter = optionsBarSpinnerAdapter
            // The initial selection is set without animation before any listener exists. The
            // listener is attached in a posted Runnable, so it is installed on a later
            // message-queue turn, after this selection.
            sortBySpinner.setSelection(sortOptionModel.selectedIndexPosition, false)
            sortBySpinner.post(AttachListener(sortBySpinner, syncListener))
            sortOptionModel.sortAdapter = optionsBarSpinnerAdapter
        }
    }

    /**
     * Installs the same sync listener for both item selection and touch events on the spinner.
     */
    class AttachListener (val spinner: Spinner, val syncListener: SpinnerSyncListener) : Runnable {
        override fun run() {
            spinner.onItemSelectedListener = syncListener
            spinner.setOnTouchListener(syncListener)
        }
    }

    fun clearSortByAdapter() {
        val spinner = findViewById<Spinner?>(R.id.sortBySpinner)
        spinner?.adapter = null
    }

    open fun getLayoutId(): Int {
        return R.layout.view_sort_option_bar
    }

    fun getSortOrderTooltipInfoIcon(): View? {
        return findViewById(R.id.sortInfoTooltipIcon)
    }


    /**
     * Delegates to optionsAdapter and returns false while setSortOptionsAdapter has not been
     * called.
     */
    fun isNotSelected(selectedOption: Int): Boolean {
        return optionsAdapter?.isNotSelected(selectedOption) ?: false
    }

    /**
     * The spinner is shown only when optionsAdapter is set and non-empty and the criteria are null
     * or not an SEO search with no location. An unset or empty adapter hides it whatever the
     * criteria.
     */
    fun onResume(searchCriteria: SearchCriteria?) {
        findViewById<View>(R.id.sortBySpinner).visibility =
            if (optionsAdapter != null && optionsAdapter?.count != 0) {
                if (searchCriteria == null || !searchCriteria.isSeoSearchWithNoLocation) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                View.GONE
            }
    }

    fun onSortOptionClicked(option: SortOrderInfo.SortOrder) {
        sortOptionModel.selectedSortOption = option
    }

    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        val spinner = findViewById<Spinner?>(R.id.sortBySpinner)
        spinner?.isClickable = clickable
    }

    fun setFilterClickListener(clickListener: OnClickListener) {
        val filtersView = findViewById<TextView?>(R.id.filters)
        filtersView?.setOnClickListener(clickListener)
        val filterIconView = findViewById<AppCompatImageView?>(R.id.filterIcon)
        filterIconView?.setOnClickListener(clickListener)
    }

    /**
     * The model resolves the option first, then the spinner moves to the position reported by the
     * sortAdapter that setUpSpinner stored on the model.
     */
    fun setSelectedSortOption(selectedSortOption: SortOption?) {
        sortOptionModel.setSelectedSortOption(selectedSortOption)
        findViewById<Spinner?>(R.id.sortBySpinner)?.setSelection(sortOptionModel.sortAdapter.selectedPosition)
    }

    fun setSortOptionsAdapter(sortOptionsAdapter: OptionsBarSpinnerAdapter) {
        optionsAdapter = sortOptionsAdapter
    }

    /**
     * Does nothing while showTotalCount is false. The number is formatted by AdvertUtil. The label
     * is the headingId plural chosen by totalCount, with the channel's singular name as its
     * argument, or "review" when the model has no channel; a count of 1 selects the singular form.
     * The model's totalCount is updated last.
     */
    fun setTotalCount(totalCount: Int) {
        if(showTotalCount) {
            findViewById<TextView>(R.id.count).text = AdvertUtil.formatNumber(totalCount)
            val channel = sortOptionModel.channel
            val appCountTextView = findViewById<TextView>(R.id.countText)
            val searchRoute = NavigationRoute.getSearchRouteForChannel(sortOptionModel.channel)
            val channelName = SearchChannelFactory.forNavigationRoute(searchRoute).singularName
            appCountTextView.text =
                if (channel != null) {
                    resources.getQuantityString(sortOptionModel.headingId, totalCount, channelName)
                } else {
                    resources.getQuantityString(sortOptionModel.headingId, totalCount, "review")
                }
            sortOptionModel.totalCount = totalCount
        }
    }
}
