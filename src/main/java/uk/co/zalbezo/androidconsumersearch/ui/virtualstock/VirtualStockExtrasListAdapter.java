/*
 * Lists extra names with a tick beside each one that is selected, and toggles an extra's selection
 * on each tap. The selection is kept in selectedExtras, matched by string equality. getView sets
 * each tick from that list when rows are drawn. onItemClick flips the list entry and the tapped
 * row's tick directly, without a full data refresh.
 */
package uk.co.zalbezo.androidconsumersearch.ui.virtualstock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import uk.co.zalbezo.androidconsumersearch.R;

public class VirtualStockExtrasListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private List<String> extras;
    private LayoutInflater layoutInflater;
    /**
     * Holds selected extra names; it is never null, because both the constructor and
     * setSelectedExtras replace null with an empty list.
     */
    private ArrayList<String> selectedExtras;

    public VirtualStockExtrasListAdapter(final Context context,
                                         final List<String> extras) {
        super();
        this.selectedExtras = new ArrayList<>();
        this.layoutInflater = LayoutInflater.from(context);
        this.extras = extras;
    }

    @Override
    public int getCount() {
        return extras.size();
    }

    @Override
    public Object getItem(int i) {
        return extras.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        String rowData = (String) getItem(i);
        ExtraRowHolder rowHolder;
        // A recycled view with no tag is rebuilt, so the holder cast that follows always finds an
        // ExtraRowHolder.
        if (view == null || view.getTag() == null) {
            view = layoutInflater.inflate(R.layout.list_item_virtual_stock_extra, viewGroup, false);
            rowHolder = new ExtraRowHolder();
            rowHolder.nameView = (TextView) view.findViewById(R.id.extra_name);
            rowHolder.tickView = (ImageView) view.findViewById(R.id.extra_selected_tick);
            view.setTag(rowHolder);
        }
        ExtraRowHolder holder = (ExtraRowHolder) view.getTag();
        holder.nameView.setText(rowData);

        // Both branches set the tick, so a recycled row never keeps the tick state of the extra it
        // showed before.
        if (selectedExtras != null && selectedExtras.contains(rowData)) {
            holder.tickView.setVisibility(View.VISIBLE);
        } else {
            holder.tickView.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Only the tapped view's tick is updated in place; other rows pick up the state the next time
     * they are drawn.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        String itemData = (String) getItem(index);
        View selectedIndicator = view.findViewById(R.id.extra_selected_tick);
        if (!selectedExtras.contains(itemData)) {
            selectedIndicator.setVisibility(View.VISIBLE);
            selectedExtras.add(itemData);
        } else {
            selectedIndicator.setVisibility(View.GONE);
            selectedExtras.remove(itemData);
        }
    }

    /**
     * Returns the live list itself, so changes made by the caller alter this adapter's selection.
     */
    public ArrayList<String> getSelectedExtras() {
        return this.selectedExtras;
    }

    /**
     * A non-null list is stored as given rather than copied, so the caller and the adapter share
     * it.
     */
    public void setSelectedExtras(ArrayList<String> selectedExtras) {
        if (selectedExtras == null) {
            this.selectedExtras = new ArrayList<>();
        } else {
            this.selectedExtras = selectedExtras;
        }
    }

    static class ExtraRowHolder {
        TextView nameView;
        ImageView tickView;
    }

}
