/*
 * Overflow menu for a single saved advert with one entry, "Delete advert". Tapping the icon shows
 * a modal popup anchored to the view. Choosing the entry opens a confirmation dialog carrying the
 * advert's id and records a link-tracking event. If the screen is in compare mode, it shows a
 * toast and deletes nothing.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.searches.listeners;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.garage.compare.ComparableVehicle;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;

public class SavedAdvertOverflowIconClickListener implements View.OnClickListener {

    /**
     * Built entirely in the constructor, so onClick only has to show it.
     */
    public ListPopupWindow popupWindow;

    public SavedAdvertOverflowIconClickListener(View v, final ComparableVehicle comparableVehicle, final boolean  comparing,
                                                final FragmentManager fragmentManager, final EventBus eventBus) {
        final Context context = v.getContext();
        Resources resources = context.getResources();
        // Popup positions follow this array, so position 0 is the delete entry handled below.
        final String[] titles = new String[]{"Delete advert"};
        popupWindow = new ListPopupWindow(context);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.sort_option_spinner_item, titles);
        popupWindow.setAnchorView(v);
        popupWindow.setAdapter(adapter);
        popupWindow.setWidth(AndroidUtils.convertDpToPixels(resources, 200));
        // The popup is 200dp wide and shifted 174dp to the left of the anchor.
        popupWindow.setHorizontalOffset(AndroidUtils.convertDpToPixels(resources, -174));
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // comparing is captured when the listener is created, so it stays fixed
                        // for this listener's lifetime.
                        if (comparing) {
                            Toast.makeText(context, "Please exit compare before deleting saved adverts", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            // The dialog carries the confirm and cancel system events and the
                            // advert id, so the deletion itself is driven by whoever handles
                            // DELETE_AD.
                            ATDialogFactory.showPromptDialogForSavedAdvertDelete(R.string.delete_ad,
                                    "This action cannot be undone",
                                    "Delete", "Cancel", SystemEvent.DELETE_AD,
                                    SystemEvent.DELETE_AD_CANCEL, fragmentManager, comparableVehicle.getAdvertId());
                            LinkTracker.trackSavedAdvertOverflowDeleteClick(eventBus);
                        }
                        break;
                }
                // Runs for every position, including the compare-mode toast case, so the popup
                // always closes after a choice.
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        popupWindow.show();
    }
}
