/*
 * Spinner adapter over a fixed array of strings. Its closed view shows a constant label beside the
 * selected value, while drop-down rows show only the value. getView reuses or inflates the layout
 * given to the constructor, which must be a LinearLayout holding TextViews with ids label and
 * value. getDropDownView inflates spinner_item, whose root must be a TextView.
 */
package uk.co.zalbezo.androidconsumersearch.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import uk.co.zalbezo.androidconsumersearch.R;

public class LabelledSpinnerAdapter extends ArrayAdapter<CharSequence> {

    private LayoutInflater inflater;
    private final int labelTextResId;
    private int layoutResId;

    public LabelledSpinnerAdapter(Context context, int resourceId, CharSequence[] values, int labelTextResId) {
        // The same layout id is kept here because getView inflates it itself instead of using the
        // superclass view.
        super(context, resourceId, values);
        this.layoutResId = resourceId;
        this.labelTextResId = labelTextResId;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        LinearLayout itemView = (LinearLayout) convertView;

        if (itemView == null) {
            itemView = (LinearLayout) inflater.inflate(layoutResId, parent, false);
        }

        if (itemView != null) {
            final TextView labelTextView = (TextView) itemView.findViewById(R.id.label);
            // Set on every bind, so a recycled view always shows the label as well as the new
            // value.
            labelTextView.setText(labelTextResId);


            final CharSequence option = getItem(position);
            final TextView valueTextView = (TextView) itemView.findViewById(R.id.value);
            valueTextView.setText(option);
        }

        return itemView;
    }

    @Override
    public View getDropDownView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_item, parent, false);
        }

        if (convertView != null) {
            // Drop-down rows show only the value text, with no label.
            final CharSequence option = getItem(position);
            ((TextView) convertView).setText(option);
        }

        return convertView;
    }

}
