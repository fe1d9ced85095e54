/*
 * Keeps all the behaviour of the personal-details fragment but inflates a full-screen layout, so
 * the parent's dismiss-area setup in onCreateView never runs.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.partex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.zalbezo.androidconsumersearch.R;

public class PartExPersonalDetailsFullScreenFragment extends PartExPersonalDetailsFragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_part_ex_personal_details_fullscreen, container, false);
        return view;
    }
}
