/*
 * Lists finance facet choices for one facet type and reports a tap through the event bus. Each row
 * shows the facet's display name and a tick for the selected facet; a tap sends
 * FINANCE_FACET_SELECTED with the facet's value, then records a term or mileage link event
 * depending on the type.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.dealerfinance.FinanceSelectionFacet
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker

class FinanceFacetSelectionAdapter(private val facets: ArrayList<FinanceSelectionFacet>?,
                                   private val eventBus: EventBus?,
                                   private val channel: Channel?,
                                   private val facetType: FinanceCalculatorFragment.FacetType?) : RecyclerView.Adapter<FacetViewHolder>() {
    override fun onBindViewHolder(holder: FacetViewHolder, position: Int) {
        // getItemCount returns zero for a null list, so this lookup only runs when the list
        // exists.
        val item: FinanceSelectionFacet? = facets?.get(position)

        holder.apply {
            facetName?.text = item?.displayName
            facetSelectionTick?.visibility = if (item?.isSelected == true) View.VISIBLE else View.GONE
            // The listener is replaced on each bind, so a recycled row reports the facet it now
            // shows.
            facetContainer?.setOnClickListener { view ->
                onFacetClicked(item, view)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FacetViewHolder {
        val listItem = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_finance_facet, parent, false)
        return FacetViewHolder(listItem)
    }

    override fun getItemCount(): Int = facets?.size ?: 0

    /**
     * This adapter does not change any facet's selected flag; it only reports the tap.
     */
    private fun onFacetClicked(selectedFacet: FinanceSelectionFacet?, view: View?) {
        eventBus?.activateSystemEvent(SystemEvent.FINANCE_FACET_SELECTED, EventBus.createEventParam(EventKey.SELECTED_FINANCE_FACET_VALUE, selectedFacet?.value))
        // A null facet type still sends the selection event but records no link tracking.
        when (facetType) {
            FinanceCalculatorFragment.FacetType.TERM -> {
                LinkTracker.trackDealerFinanceTerm(eventBus, channel)
            }
            FinanceCalculatorFragment.FacetType.MILEAGE -> {
                LinkTracker.trackDealerFinanceAnnualMileage(eventBus, channel)
            }
            null -> {}
        }
    }
}
