/*
 * One type for both a spinner's touch and selection callbacks.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage;

import android.view.View;
import android.widget.AdapterView;

public interface SpinnerSyncListener extends View.OnTouchListener, AdapterView.OnItemSelectedListener {

}
