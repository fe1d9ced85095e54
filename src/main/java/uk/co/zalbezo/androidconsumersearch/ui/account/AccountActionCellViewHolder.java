/*
 * Holds the views of one action cell in a RecyclerView row: a title, body copy, a button and the
 * cell container. All four are looked up once when the holder is built, so binding code reads
 * fields instead of searching the view tree.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import uk.co.zalbezo.androidconsumersearch.R;

public class AccountActionCellViewHolder extends RecyclerView.ViewHolder {

    public Button actionButton;
    public View actionCell;
    public TextView actionCopy;
    public TextView actionTitle;

    /**
     * Any id missing from the inflated layout leaves its field null.
     */
    public AccountActionCellViewHolder(View itemView){
        super(itemView);
        actionTitle = itemView.findViewById(R.id.action_cell_title);
        actionCopy = itemView.findViewById(R.id.action_cell_copy);
        actionButton = itemView.findViewById(R.id.action_cell_button);
        actionCell = itemView.findViewById(R.id.action_cell);
    }

    public Button getActionButton() {
        return actionButton;
    }

    public View getActionCell() {
        return actionCell;
    }

    public TextView getActionCopy() {
        return actionCopy;
    }

    public TextView getActionTitle() {
        return actionTitle;
    }
}
