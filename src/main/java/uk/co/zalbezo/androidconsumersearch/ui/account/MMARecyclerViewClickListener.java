/*
 * Each cell gets its own listener holding that cell's item, and a null item marks the sell cell. A
 * click on an advert is raised as LAUNCH_MANAGE_MY_AD_ACTIVITY on the bus, carrying a one-item
 * list under MMA_ADS. The sell cell instead calls ManageMyAdHelper directly with the fragment
 * manager.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.ui.mma.MMAListItem;
import uk.co.zalbezo.androidconsumersearch.ui.mma.ManageMyAdHelper;

/**
 * Click on a manage-my-ad cell: an advert opens its full page in ManageMyAdActivity; the empty sell
 * cell starts a new advert.
 */
public class MMARecyclerViewClickListener implements View.OnClickListener {

    private final MMAListItem item;
    private final FragmentManager fragmentManager;
    private final EventBus eventBus;
    /**
     * True on the list that shows the sell cell; startAdvert receives its negation.
     */
    private final boolean showSellCell;

    /**
     * fragmentManager is read only on the sell-cell path and eventBus only on the advert path.
     */
    public MMARecyclerViewClickListener(MMAListItem item, FragmentManager fragmentManager, EventBus eventBus, boolean showSellCell) {
        this.item = item;
        this.fragmentManager = fragmentManager;
        this.eventBus = eventBus;
        this.showSellCell = showSellCell;
    }

    @Override
    public void onClick(View view) {
        if (item != null) {
            // A one-item list makes ManageMyAdActivity show that advert's full page.
            ArrayList<MMAListItem> ads = new ArrayList<>();
            ads.add(item);
            Map<EventKey, Object> params = EventBus.createEventParam(EventKey.MMA_ADS, ads);
            eventBus.activateSystemEvent(SystemEvent.LAUNCH_MANAGE_MY_AD_ACTIVITY, params);
        } else {
            // The sell cell is shown on the account page, whose sell screen goes in the main
            // container; inside ManageMyAdActivity it opens full screen on the back stack.
            ManageMyAdHelper.startAdvert(fragmentManager, !showSellCell);
        }
    }
}
