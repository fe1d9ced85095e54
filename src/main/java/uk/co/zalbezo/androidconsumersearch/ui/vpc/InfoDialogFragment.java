/*
 * Shows a title and a message passed in through the fragment arguments, and closes itself when its
 * background is tapped. onCreate copies the argument values into fields, and onCreateView then
 * uses them to fill the inflated layout.
 */
package uk.co.zalbezo.androidconsumersearch.ui.vpc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;

public class InfoDialogFragment extends BaseFragment {
    private int titleResId;
    private String message;
    private int messageResId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Absent int keys read as 0, and the title text is always set from this id, so callers
            // need to supply a valid title resource.
            this.titleResId = bundle.getInt("keyDialogTitle");
            this.message = bundle.getString("keyDialogMessage");
            this.messageResId = bundle.getInt("keyDialogMessageId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_basic_check_no_info, container, false);

        ((TextView) rootView.findViewById(R.id.basic_check_more_info_title)).setText(titleResId);

        // A non-empty message string wins. Only a null or empty string falls back to the message
        // resource id.
        if (StringUtils.isNotEmpty(message)) {
            ((TextView) rootView.findViewById(R.id.basic_check_more_info_message)).setText(message);
        }
        else {
            ((TextView) rootView.findViewById(R.id.basic_check_more_info_message)).setText(messageResId);
        }

        View backgroundView = rootView.findViewById(R.id.fragment_background);
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the background pops the top entry of the fragment manager's back stack.
                getFragmentManager().popBackStack();
            }
        });

        return rootView;
    }
}
