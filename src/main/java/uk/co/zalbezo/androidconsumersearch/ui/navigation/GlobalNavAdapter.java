/*
 * Backs the global navigation list: it builds each row through NavItemBinder and marks the row
 * whose route equals the selected route held by GlobalNavigationStateManager. A tap posts a system
 * event on the EventBus. For non-VPC routes the tap also records the new selection and redraws the
 * list, so the highlight follows the tap.
 */
package uk.co.zalbezo.androidconsumersearch.ui.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;

public class GlobalNavAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private Context context;
    private EventBus eventBus;
    private GlobalNavigationStateManager navigationStateManager;
    /**
     * Row order and count come straight from this list; getItem casts its entries back to
     * GlobalNavigationItem.
     */
    private List<GlobalNavigationItem> items;
    private LayoutInflater layoutInflater;
    private NavItemBinder itemBinder;

    public GlobalNavAdapter(Context context, EventBus eventBus, GlobalNavigationStateManager navigationStateManager,
                            List<GlobalNavigationItem> items) {
        this.context = context;
        this.eventBus = eventBus;
        this.navigationStateManager = navigationStateManager;
        this.items = items;
        this.layoutInflater = LayoutInflater.from(context);
        this.itemBinder = new NavItemBinder();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; onItemClick looks rows up by position and never reads the id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GlobalNavigationItem item = (GlobalNavigationItem) getItem(position);
        NavigationRoute currentNavItem = item.getNavigationRoute();
        View view = convertView;

        // use the view holder pattern to update the list item
        if (view == null || view.getTag() == null) {
            // Only views without a tag are inflated; a recycled view that already carries a tag is
            // reused as is, and its tag is what bind receives.
            view = itemBinder.inflate(layoutInflater, currentNavItem);
        }

        // Route values are compared by identity, so exactly the row whose route is the stored
        // selection is drawn as selected.
        itemBinder.bind(view.getTag(), item, context, currentNavItem == navigationStateManager.getSelectedNav());
        return view;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GlobalNavigationItem item = (GlobalNavigationItem) getItem(position);
        NavigationRoute route = item.getNavigationRoute();

        switch (route) {
            // VPC only launches its activity. The stored selection is left alone, so after tapping
            // it the highlight stays on the previously selected row.
            case VPC:
                eventBus.activateSystemEvent(SystemEvent.LAUNCH_VPC_ACTIVITY);
                break;
            default:
                // The tapped route travels as the NAVIGATION_ROUTE entry in the event's parameter
                // map.
                Map<EventKey, Object> eventParams = new HashMap<>();
                eventParams.put(EventKey.NAVIGATION_ROUTE, route);
                eventBus.activateSystemEvent(SystemEvent.NAV_CHANGE, eventParams);
                // The selection is updated after the NAV_CHANGE event has been sent.
                navigationStateManager.setSelectedNav(route);
        }

        // Runs for every tap, so getView is called again for each row and the selected highlight
        // is redrawn.
        notifyDataSetChanged();
    }
}
