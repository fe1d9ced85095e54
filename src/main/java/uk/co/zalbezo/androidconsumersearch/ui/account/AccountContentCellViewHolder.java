/*
 * Caches the views of one account content row in a RecyclerView: an image, a title, a description,
 * a reminder, status text, an action button and two container views, plus the row's Context. The
 * constructor resolves every view once by id. Callers then read them through the public fields or
 * the matching getters when binding.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public class AccountContentCellViewHolder extends RecyclerView.ViewHolder {

    public View accountCell;
    public Button actionButton;
    public View cellView;
    public ATTextView contentDescription;
    public ContainedImageView contentImage;
    public ATTextView contentReminder;
    public ATTextView contentTitle;
    public Context context;
    public ATTextView statusText;

    /**
     * Each findViewById runs once here. An id absent from the inflated layout leaves that field
     * null, so binding code must match the layout this holder is used with.
     */
    public AccountContentCellViewHolder(View itemView){
        super(itemView);
        // The context comes from the item view, so it is the one the row was inflated with and can
        // be used for resources when binding.
        context = itemView.getContext();
        contentImage = itemView.findViewById(R.id.account_section_content_recycler_view_cell_image);
        contentTitle = itemView.findViewById(R.id.account_section_content_title);
        contentDescription = itemView.findViewById(R.id.account_section_content_description);
        contentReminder = itemView.findViewById(R.id.account_section_content_reminder);
        statusText = itemView.findViewById(R.id.account_section_content_status_text);
        actionButton = itemView.findViewById(R.id.list_item_action_button);
        accountCell = itemView.findViewById(R.id.account_cell);
        cellView = itemView.findViewById(R.id.cell_view);
    }

    public View getAccountCell() {
        return accountCell;
    }

    public Button getActionButton() {
        return actionButton;
    }

    public View getCellView() {
        return cellView;
    }

    public ATTextView getContentDescription() {
        return contentDescription;
    }

    public ContainedImageView getContentImage() {
        return contentImage;
    }

    public ATTextView getContentReminder() {
        return contentReminder;
    }

    public ATTextView getContentTitle() {
        return contentTitle;
    }

    public Context getContext() {
        return context;
    }

    public ATTextView getStatusText() {
        return statusText;
    }
}
