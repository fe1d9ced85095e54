package uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import uk.co.zalbezo.androidconsumersearch.R;

/** A spinner adapter with an first item as hint.
 *  When spinner is clicked, display the first item as hint text but can’t select the hint.
 **/

public class HintSpinnerAdapter extends ArrayAdapter<String> {

    public Context context;

    public HintSpinnerAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull String[] objects) {
        super(context, resource, objects);

        this.context = context;
    }

    @Override
    public boolean isEnabled(int position) {
        // Position 0 is the hint and can never be chosen.
        if (position == 0) {
            // Sets spinner hint text item unselectable
            return false;
        } else {
            return true;
        }
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        TextView tv = (TextView) view;

        if (position == 0) {
            // Show the hint item in a different colour from the rest.
            tv.setTextColor(ContextCompat.getColor(context, R.color.cyan_dark));
        } else {
            tv.setTextColor(ContextCompat.getColor(context, R.color.brand_at_blue));
        }
        return view;
    }
}
