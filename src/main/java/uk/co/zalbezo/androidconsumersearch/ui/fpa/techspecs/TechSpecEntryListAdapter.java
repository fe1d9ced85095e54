/*
 * Turns the entries of one TechSpecSection into row views for a sliding list. inflateViews
 * inflates a view for every entry at once and appends each one to the container, with no view
 * reuse. How a row looks depends on the section. For a feature section, the row shows only the
 * entry value, as its title. Otherwise, the row shows the spec detail title and the value, with
 * "-" when the value is blank and a trailing "*" plus a visible disclaimer when the entry is
 * flagged.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.techspecs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecEntry;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecSection;
import uk.co.zalbezo.androidconsumersearch.ui.widget.SlidingListAdapter;

public class TechSpecEntryListAdapter implements SlidingListAdapter<TechSpecEntry> {

    /**
     * Kept so that getView can check hasFeatures for every row.
     */
    private TechSpecSection section;

    private LayoutInflater inflater;

    private List<TechSpecEntry> entries;

    private int layoutId;

    public TechSpecEntryListAdapter(final Context context, final int layoutId, final TechSpecSection section) {
        this.section = section;
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
        setItems(section.getSpecs());
    }

    /**
     * Replaces the list reference that getCount and getItem read directly, so it must not be null
     * once views are built.
     */
    public void setItems(final List<TechSpecEntry> entries) {
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public TechSpecEntry getItem(final int position) {
        return entries.get(position);
    }

    @Override
    public void inflateViews(final ViewGroup container) {

        // Every entry is inflated and added in order, so the child index matches the entry
        // position.
        for (int i = 0; i < getCount(); i++) {
            container.addView(getView(i, container));
        }
    }

    @Override
    public View getView(final int position, final ViewGroup parent) {

        TechSpecEntry techSpecEntry = getItem(position);

        // The view is not attached here; inflateViews adds it to the container itself.
        View view = inflater.inflate(layoutId, parent, false);

        if (view != null && techSpecEntry != null) {

            TextView title = (TextView) view.findViewById(R.id.title);
            TextView value = (TextView) view.findViewById(R.id.value);
            TextView disclaimer = (TextView) view.findViewById(R.id.disclaimer);

            if (title != null && value != null) {

                // Feature sections have no separate value, so the entry value becomes the title
                // and the value view is removed from layout.
                if (section.hasFeatures()) {
                    title.setText(techSpecEntry.getValue());
                    value.setVisibility(View.GONE);
                } else {
                    title.setText(techSpecEntry.getDetail().getTitle());
                    String valueString = techSpecEntry.getValue();
                    // A blank value shows "-" and never gets the asterisk, even when the entry is
                    // flagged. For example, "12MP" with the disclaimer flag displays as "12MP*".
                    if (StringUtils.isNotBlank(valueString)) {
                        if (techSpecEntry.getDisclaimer()) {
                            disclaimer.setVisibility(View.VISIBLE);
                            valueString = valueString + "*";
                        }
                        value.setText(valueString);
                    } else {
                        value.setText("-");
                    }
                }
            }
        }

        return view;
    }


}
