/*
 * Shows a list of dealer-finance facet values and hands the one the user picks back to the screen
 * that opened it. In onViewCreated the list, the facet type and the channel are read from the
 * fragment arguments and passed to a FinanceFacetSelectionAdapter in a vertical RecyclerView,
 * along with the event bus. When FINANCE_FACET_SELECTED arrives, onEvent puts the chosen value and
 * the facet type into an Intent and passes it to the target fragment's onActivityResult with
 * RESULT_OK. It then pops this screen off the back stack.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import uk.co.zalbezo.androidconsumersearch.databinding.FragmentFinanceFacetSelectionBinding
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance.FinanceCalculatorFragment.FacetType
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration

@StabilityInferred(parameters = 0)
class FinanceFacetSelectionFragment : BaseFragment() {

    /**
     * Set in onCreateView, so reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentFinanceFacetSelectionBinding
    /**
     * Stays null until onViewCreated reads the arguments. It is sent back in the result so the
     * caller knows which facet the value belongs to.
     */
    private var facetType: FacetType? = null
    /**
     * Used only to set up the adapter.
     */
    private var channel: Channel? = null

    /**
     * This is the only event subscribed to, so the else branch in onEvent only logs a warning.
     */
    override fun getEventsToListenFor(): MutableList<SystemEvent>
        = mutableListOf(SystemEvent.FINANCE_FACET_SELECTED)

    override fun getNavigationConfiguration(): NavigationConfiguration {
        // If facetType or its titleId is null, the title is an empty string. This happens if
        // navigation is configured before onViewCreated has read the arguments.
        val title = facetType?.titleId?.let { getString(it) } ?: ""

        return NavigationConfiguration(title = title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container.
        binding = FragmentFinanceFacetSelectionBinding.inflate(LayoutInflater.from(context), container, false)

        return binding.root
    }

    override fun onEvent(event: SystemEvent, eventParams: MutableMap<EventKey, Any>?) {
        when (event) {
            SystemEvent.FINANCE_FACET_SELECTED -> {
                // A missing parameter gives null, which is stored in the Intent as-is. A value
                // that is present but not a String makes this cast throw ClassCastException.
                val selectedQuoteJson = EventBus.getParameter(EventKey.SELECTED_FINANCE_FACET_VALUE, eventParams) as String?

                val intent = Intent()
                // The target fragment must read its result under these exact extra keys.
                intent.putExtra("SELECTED_FACET", selectedQuoteJson)
                intent.putExtra("FACET_TYPE", facetType)

                // If there is no target fragment, the result is dropped, but the screen is still
                // popped below.
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)

                // The result is delivered first, and only then is this screen removed.
                fragmentManager()?.popBackStack()
            }
            else -> LogFactory.w("FinanceFacetSelectionFragment received an event it was not expecting.")
        }
    }

    /**
     * The argument list is cast to a generic ArrayList whose element type cannot be checked at
     * runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above, the typed overload checks only that the value is an ArrayList.
            // The element type stays unchecked. Older versions use the untyped call.
            arguments?.getSerializable(StorageKey.FINANCE_FACETS.name, java.util.ArrayList::class.java)
        } else {
            arguments?.getSerializable(StorageKey.FINANCE_FACETS.name)
        } as ArrayList<uk.co.zalbezo.androidconsumersearch.domain.dealerfinance.FinanceSelectionFacet>?

        facetType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable(StorageKey.FACET_TYPE.name, FacetType::class.java)
        } else {
            arguments?.getSerializable(StorageKey.FACET_TYPE.name)
        } as FacetType?

        channel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable(StorageKey.CHANNEL.name, Channel::class.java)
        } else {
            arguments?.getSerializable(StorageKey.CHANNEL.name)
        } as Channel?

        val manager = LinearLayoutManager(context)
        val dividerDecoration = DividerItemDecoration(context, manager.orientation)

        // If the arguments hold no facet list, data is null and the adapter receives null.
        binding.financeFacetRecyclerView.adapter = FinanceFacetSelectionAdapter(data, eventBus, channel, facetType)
        binding.financeFacetRecyclerView.layoutManager = manager
        binding.financeFacetRecyclerView.addItemDecoration(dividerDecoration)
    }
}
