/*
 * Binds each finance explanation entry to a row showing its title, extra information and a
 * find-out-more button. A button tap raises OPEN_WEB_PAGE on the event bus with the entry's link,
 * and records the tap tagged with the channel and the entry title.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.dealerfinance.FinanceInfo;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;

public class FinanceExplainedRecyclerViewAdapter extends RecyclerView.Adapter<FinanceExplainedViewHolder> {

    /**
     * Held as a raw list; each element is cast to FinanceInfo when bound, so the list given to the
     * constructor must only hold FinanceInfo objects.
     */
    public ArrayList items;
    public EventBus eventBus;
    public Channel channel;

    public FinanceExplainedRecyclerViewAdapter(ArrayList<FinanceInfo> items, EventBus eventBus, Channel channel) {
        this.items = items;
        this.eventBus = eventBus;
        this.channel = channel;
    }

    @Override
    public FinanceExplainedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.list_item_finance_explained, parent, false);
        return new FinanceExplainedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FinanceExplainedViewHolder holder, int position) {
        // The holder's adapter position, not the position parameter, selects the entry.
        FinanceInfo info = (FinanceInfo) items.get(holder.getAdapterPosition());
        holder.getFinanceTitle().setText(info.getTitle());
        holder.getAdditionalFinanceInfo().setText(info.getAdditionalInformation());
        String linkDisplayText = info.getLinkDisplayText();

        // Set the link text if it is not blank. Otherwise use default link text from layout.
        if (StringUtils.isNotBlank(linkDisplayText)) {
            holder.getFindOutMoreButton().setText(linkDisplayText);
        }

        // A new listener is set on each bind, so a recycled row's button opens the link of the
        // entry now bound rather than the one it showed before.
        holder.getFindOutMoreButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = info.getLink();
                eventBus.activateSystemEvent(SystemEvent.OPEN_WEB_PAGE, EventBus.createEventParam(EventKey.URL, url));
                LinkTracker.trackDealerFinanceFindOutMore(eventBus, channel, info.getTitle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
