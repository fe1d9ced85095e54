package uk.co.zalbezo.androidconsumersearch.ui.search.options;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * ViewHolder for views in the Search Option list
 **/
public class SearchOptionsViewHolder {

    /**
     * Plain holder with no logic; each field is null until assigned.
     */
    public TextView value;
    public TextView optionCount;
    public View countContainer;
    public CheckBox multiSelectCheckBox;

}
