/*
 * Shows a dismissable list of vehicle options for one manual entry item and hands taps to
 * ManualEntryOptionsAdapter. The caller fills options, the item map, the chosen item and
 * fromProfilePage through the setters before the fragment is shown. onSaveInstanceState writes
 * those same four values, and onActivityCreated reads them back when the fragment is recreated,
 * then builds the adapter. Tapping the area outside the list dismisses the fragments through
 * MyCarHelper.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.mycar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.ManualEntryItem;
import uk.co.zalbezo.androidconsumersearch.domain.vds.VdsVehicleOption;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.keyboard.KeyboardHelper;

public class ManualOptionsFragment extends BaseFragment {

    /**
     * This holds the VdsVehicleOption rows. The adapter casts each element to that type.
     */
    public ArrayList options;
    /**
     * Maps each manual entry item to its chosen option. It is saved and restored here but is not
     * read by the list itself.
     */
    public TreeMap entryItems;
    public ManualEntryItem entryItem;
    public boolean fromProfilePage;

    @Override
    public void doResume() {
        // Hides any keyboard still open from the previous screen each time the fragment resumes.
        KeyboardHelper.closeKeyboard(getView());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // After recreation the setters have not run again, so options, the item map, the
        // selected item and fromProfilePage come back only from the saved state.
        if (savedInstanceState != null) {
            options = (ArrayList) savedInstanceState.getSerializable("keyEntryOptions");
            // The restored value is wrapped in a new TreeMap, so the field keeps its sorted
            // TreeMap type whichever Map implementation comes back from the Bundle.
            entryItems = new TreeMap<>((Map) savedInstanceState.getSerializable("keyEntryItems"));
            entryItem = (ManualEntryItem) savedInstanceState.getSerializable("keyEntryItem");
            fromProfilePage = savedInstanceState.getBoolean("keyFromProfilePage", false);
        }

        ManualEntryOptionsAdapter adapter = new ManualEntryOptionsAdapter(options, entryItem, getActivity(), fromProfilePage);
        View view = getView();
        // If options was never set, the list gets neither an adapter nor a click listener, so it
        // shows no rows and ignores taps.
        if (view != null && options != null) {
            ((ListView) view.findViewById(R.id.options_list)).setAdapter(adapter);
            ((ListView) view.findViewById(R.id.options_list)).setOnItemClickListener(adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_car_manual_options, container, false);

        View dismiss = view.findViewById(R.id.dismiss_area);

        // The dismiss area is optional. A layout without it simply has no outside-tap dismissal.
        if (dismiss != null) {
            dismiss.setOnClickListener(dismissClickListener);
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("keyEntryOptions", options);
        outState.putSerializable("keyEntryItems", entryItems);
        outState.putSerializable("keyEntryItem", entryItem);
        outState.putBoolean("keyFromProfilePage", fromProfilePage);
    }

    public void setFromProfilePage(boolean isFromProfilePage) {
        fromProfilePage = isFromProfilePage;
    }

    public void setManualEntryItem(ManualEntryItem item) {
        entryItem = item;
    }

    public void setManualEntryItems(TreeMap<ManualEntryItem, VdsVehicleOption> itemsAndOptions) {
        entryItems = itemsAndOptions;
    }

    public void setOptions(ArrayList<VdsVehicleOption> options) {
        this.options = options;
    }

    /**
     * The listener is created with the fragment object, so it already exists when onCreateView
     * attaches it.
     */
    public View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MyCarHelper.dismissFragments(getFragmentManager());
        }
    };

}
