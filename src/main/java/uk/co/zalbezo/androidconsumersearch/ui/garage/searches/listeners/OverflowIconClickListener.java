/*
 * Base class for an overflow-menu button that opens a modal popup list anchored to the tapped
 * view. Subclasses supply the item titles, the adapter and the item-click handling. The popup is
 * shown only when no garage sync is running; otherwise a short toast appears.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.searches.listeners;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.Toast;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;

public abstract class OverflowIconClickListener implements View.OnClickListener {

    public final ListPopupWindow popupWindow;
    public final Context context;
    protected Resources resources;
    protected final ConsumerSearchApplication application;
    protected EventBus eventBus;

    public OverflowIconClickListener(ConsumerSearchApplication application, EventBus eventBus, View v) {
        this.resources = application.getResources();
        this.eventBus = eventBus;
        this.application = application;
        this.context = v.getContext();
        // Built with the application context, sized 220dp wide and shifted 126dp to the left of
        // the anchor.
        popupWindow = new ListPopupWindow(application);
        popupWindow.setAnchorView(v);
        popupWindow.setWidth(AndroidUtils.convertDpToPixels(resources, 220));
        popupWindow.setHorizontalOffset(AndroidUtils.convertDpToPixels(resources, -126));
        // Called from inside this constructor, before subclass fields are assigned, so the
        // returned listener must read those fields only when an item is clicked.
        popupWindow.setOnItemClickListener(getOnItemClickListener());
        popupWindow.setModal(true);
    }

    /**
     * Must be called after construction: subclass adapters read fields such as the vehicle or
     * search list, which are set only after this constructor returns.
     */
    public void init() {
        final ArrayAdapter<String> adapter = getAdapter(context);
        popupWindow.setAdapter(adapter);
    }

    public abstract ArrayAdapter<String> getAdapter(Context context);

    public abstract AdapterView.OnItemClickListener getOnItemClickListener();

    public abstract String[] getTitleArray();

    @Override
    public void onClick(View v) {
        // The sync state is checked on every tap, so the popup can open again once syncing stops.
        if (application.isGarageSyncing()) {
            Toast.makeText(application, application.getString(R.string.syncing_garage), Toast.LENGTH_SHORT).show();
        } else {
            popupWindow.show();
        }
    }
}
