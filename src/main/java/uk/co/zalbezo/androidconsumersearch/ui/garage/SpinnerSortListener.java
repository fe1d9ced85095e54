/*
 * Base spinner listener that lets touches pass through and ignores empty selections, leaving
 * subclasses to handle onItemSelected.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

public abstract class SpinnerSortListener implements SpinnerSyncListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // False leaves the touch unconsumed, so the spinner still opens.
        return false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
         // Do nothing
    }

}
