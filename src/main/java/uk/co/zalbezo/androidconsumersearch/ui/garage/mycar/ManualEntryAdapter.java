/*
 * Backs a list of manual vehicle-detail rows, one per key of a sorted ManualEntryItem map, showing
 * the chosen option's name or, when unset, the item's own name as a placeholder. On construction
 * it either asks the listener to reload options for every item up to the first unfilled one or
 * requests makes afresh, and in both cases requests colours; each request goes out as an
 * OptionsRequest event on the shared EventBus. A row is enabled only when the row before it has a
 * value (except rows 0, 4 and 5) and, for rows 0–3, when options are loaded or the row is already
 * filled. Clicks map rows to SHOW_* events, and the remove icon clears a field and asks
 * ManualEntryFragment to reload options.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.mycar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.ManualEntryItem;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.OptionsRequest;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.vds.VdsVehicleOption;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.util.ATDateUtilsKt;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;
import uk.co.zalbezo.androidconsumersearch.util.UrlBuilder;

public class ManualEntryAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    public FragmentActivity activity;
    public LayoutInflater inflater;

    public EventBus eventBus;
    public TreeMap<ManualEntryItem, VdsVehicleOption> manualEntries;
    public HashMap<EventKey, ArrayList> optionsByKey;

    /**
     * isEnabled indexes this list by row position, so rows 0 to 3 are gated by makes, models,
     * variants and derivatives in that order and later rows skip the options check.
     */
    public static final List optionEventKeys = Arrays.asList(EventKey.VEHICLE_MAKES, EventKey.VEHICLE_MODELS, EventKey.VEHICLE_VARIANTS, EventKey.VEHICLE_DERIVATIVES);

    public ManualEntryAdapter(TreeMap<ManualEntryItem, VdsVehicleOption> manualEntryItems, HashMap<EventKey, ArrayList> optionsByKey, EventBus eventBus, FragmentActivity activity, Channel channel, ManualEntryFragment.OptionsRequestListener listener) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);

        manualEntries = manualEntryItems;
        this.optionsByKey = optionsByKey;

        this.eventBus = eventBus;

        // Example: with the first two keys filled and the third null, findFirstMissingItem returns
        // that third key and the listener receives every item up to it; if the first gap is an
        // item getItemsUpTo has no case for, the list is empty.
        if (hasMissingOptions()) {
            listener.onOptionsRequested(getItemsUpTo(findFirstMissingItem()));

        } else {
            String vdsMakesUrl = UrlBuilder.getVdsMakesUrl(channel);
            requestOptions(SystemEvent.VEHICLE_MAKES_RETRIEVED, EventKey.VEHICLE_MAKES, vdsMakesUrl, null);
        }

        // Colours are requested in both branches because colour options do not depend on earlier
        // choices.
        String vdsColoursUrl = UrlBuilder.getVdsColoursUrl();
        requestOptions(SystemEvent.VEHICLE_COLOURS_RETRIEVED, EventKey.VEHICLE_COLOURS, vdsColoursUrl, null);
    }

    @Override
    public int getCount() {

        return manualEntries.size();
    }

    @Override
    public Object getItem(int position) {

        // Positions follow the TreeMap's sorted key order; the key array is rebuilt on every call.
        return manualEntries.keySet().toArray()[position];
    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final ManualEntryItem item = (ManualEntryItem) getItem(position);
        String itemText;
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_manual_entry, parent, false);
        }

        VdsVehicleOption vdsVehicleOption = manualEntries.get(item);

        // A blank name counts as unfilled, so the placeholder shows and there is nothing to
        // remove.
        if (vdsVehicleOption == null || StringUtils.isBlank(vdsVehicleOption.getName())) {
            itemText = item.getName();

            view.findViewById(R.id.removeIcon).setVisibility(View.GONE);
        } else {
            itemText = vdsVehicleOption.getName();

            view.findViewById(R.id.removeIcon).setVisibility(View.VISIBLE);
        }

        // Disabled rows are still drawn, only in the placeholder colour.
        if (!isEnabled(position)) {
            ((TextView) view.findViewById(R.id.manualDetailItem)).setTextColor(activity.getResources().getColor(R.color.ui_placeholder));
        } else {
            ((TextView) view.findViewById(R.id.manualDetailItem)).setTextColor(activity.getResources().getColor(R.color.ui_title));
        }

        ((TextView) view.findViewById(R.id.manualDetailItem)).setText(itemText);

        // The listener is set on every bind because recycled views would otherwise keep a click
        // handler for an earlier row's item.
        view.findViewById(R.id.removeIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is cleared before options are re-requested and the list redrawn, so
                // the fragment and the redraw see the emptied entry.
                MyCarHelper.clearField(item, manualEntries);

                FragmentHelper.findFragment(
                        activity.getSupportFragmentManager(), ManualEntryFragment.class).requestVehicleOptions(item);

                notifyDataSetChanged();
            }
        });

        return view;
    }

    @Override
    public boolean areAllItemsEnabled() {

        return true;
    }

    @Override
    public boolean isEnabled(int position) {

        boolean isEnabled = true;

        // Positions 0, 4 and 5 do not depend on the entry before them being filled in
        boolean isFirstItem = position == 0 || position == 4 || position == 5;
        ManualEntryItem previousItem = null;
        if (position != 0) {
            previousItem = (ManualEntryItem) getItem(position - 1);
        }
        // For position 0 isFirstItem is true, so the short-circuit stops get being called with a
        // null key.
        if ((!isFirstItem && manualEntries.get(previousItem) == null)) {

            isEnabled = false;
        }

        // Example: row 1 is enabled only if row 0 has a value and the list under
        // optionEventKeys[1] is non-empty, or if row 1 already holds a value, which keeps a filled
        // row usable while its options are not loaded.
        if (isEnabled && position < optionEventKeys.size()) {
            ArrayList options = optionsByKey.get(optionEventKeys.get(position));

            ManualEntryItem currentItem = (ManualEntryItem) getItem(position);

            isEnabled = !(options == null || options.isEmpty()) || (currentItem != null && manualEntries.get(currentItem) != null);
        }

        return isEnabled;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The list position is reduced by one before the lookup, so list position 1 maps to
        // adapter item 0.
        ManualEntryItem item = (ManualEntryItem) getItem(position - 1);

        switch (item) {
            // Items without a picker fall through and raise no event.
            default:
                break;

            case MAKE:

                eventBus.activateSystemEvent(SystemEvent.SHOW_VEHICLE_MAKES);

                break;

            case MODEL:

                eventBus.activateSystemEvent(SystemEvent.SHOW_VEHICLE_MODELS);

                break;

            case VARIANT:

                eventBus.activateSystemEvent(SystemEvent.SHOW_VEHICLE_GENERATIONS);

                break;

            case DERIVATIVE:

                eventBus.activateSystemEvent(SystemEvent.SHOW_VEHICLE_DERIVATIVES);

                break;

            case COLOUR:

                eventBus.activateSystemEvent(SystemEvent.SHOW_VEHICLE_COLOURS);

                break;

            case REG_DATE:

                eventBus.activateSystemEvent(SystemEvent.SHOW_DATE_DIALOG);

                break;
        }
    }

    /**
     * Only swaps the map reference; callers must call notifyDataSetChanged for the rows to
     * refresh.
     */
    public void setManualEntryItems(TreeMap<ManualEntryItem, VdsVehicleOption> manualEntryItems) {

        manualEntries = manualEntryItems;
    }

    public void updateRegDate(Date date) {

        // The name is the text shown in the row, while the value holds the date in the form used
        // for requests.
        VdsVehicleOption vdsVehicleOption = new VdsVehicleOption();
        vdsVehicleOption.setName(ATDateUtilsKt.convertDateToStandardFormat(date));
        vdsVehicleOption.setValue(ATDateUtilsKt.convertDateForRequest(date));

        manualEntries.put(ManualEntryItem.REG_DATE, vdsVehicleOption);

        notifyDataSetChanged();
    }

    /**
     * A null value marks an item that has not been chosen yet; an empty map returns false.
     */
    public final boolean hasMissingOptions() {

        for (VdsVehicleOption value : manualEntries.values()) {
            if (value == null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns null when nothing is missing; the constructor only calls it after hasMissingOptions
     * is true, since getItemsUpTo cannot switch on null.
     */
    public final ManualEntryItem findFirstMissingItem() {

        for (Map.Entry<ManualEntryItem, VdsVehicleOption> entry : manualEntries.entrySet()) {

            if (entry.getValue() == null) {

                return entry.getKey();
            }
        }

        return null;
    }

    /**
     * Each case lists its item plus all earlier ones in the dependent chain, so options can be
     * rebuilt step by step from the make downwards; other items give an empty list.
     */
    public final ArrayList getItemsUpTo(ManualEntryItem item) {

        ArrayList items = new ArrayList();

        switch (item) {

            case DERIVATIVE:

                items.add(ManualEntryItem.MAKE);
                items.add(ManualEntryItem.MODEL);
                items.add(ManualEntryItem.VARIANT);
                items.add(ManualEntryItem.DERIVATIVE);

                break;

            case VARIANT:

                items.add(ManualEntryItem.MAKE);
                items.add(ManualEntryItem.MODEL);
                items.add(ManualEntryItem.VARIANT);

                break;

            case MODEL:

                items.add(ManualEntryItem.MAKE);
                items.add(ManualEntryItem.MODEL);

                break;

            case MAKE:

                items.add(ManualEntryItem.MAKE);

                break;

            default:
                break;
        }

        return items;
    }

    /**
     * The target systemEvent and eventKey travel inside the OptionsRequest, and only
     * REQUEST_VEHICLE_OPTIONS is raised here.
     */
    public final void requestOptions(SystemEvent systemEvent, EventKey eventKey, String url, String requestBody) {

        OptionsRequest optionsRequest = new OptionsRequest(systemEvent, eventKey, url, requestBody);

        eventBus.activateSystemEvent(SystemEvent.REQUEST_VEHICLE_OPTIONS, EventBus.createEventParam(EventKey.OPTIONS_REQUEST, optionsRequest));
    }
}
