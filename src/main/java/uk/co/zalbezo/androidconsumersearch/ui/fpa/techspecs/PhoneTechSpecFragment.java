/*
 * Shows the tech spec sections as one vertical sliding list. It reads the serialized list of
 * TechSpecSection stored under the TECH_SPECS key and gives it to a TechSpecSectionListAdapter,
 * which builds one expandable row per section. If there are no arguments, the list gets no
 * adapter.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.techspecs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecSection;
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.actionbar.ActionBarConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.widget.SlidingListView;

public class PhoneTechSpecFragment extends BaseFragment {

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_tech_spec, container, false);

        // The layout must contain a SlidingListView with this id, because the cast and the
        // setAdapter call below depend on it.
        final SlidingListView listTechSpecs = (SlidingListView) view.findViewById(R.id.techSpecs);

        final Bundle arguments = getArguments();

        if (arguments != null) {
            @SuppressWarnings("unchecked")
            final List<TechSpecSection> techSpecs =
                    (List<TechSpecSection>) arguments.getSerializable(StorageKey.TECH_SPECS.name());

            // A null list is accepted here, because the adapter's getCount then returns zero and
            // no rows are added.
            listTechSpecs.setAdapter(new TechSpecSectionListAdapter(getActivity(),
                                                              R.layout.list_item_tech_spec_section,
                                                              techSpecs));
        }

        return view;
    }

    /**
     * The action bar shows only a title, with no other actions.
     */
    @Override
    public ActionBarConfiguration getActionBarConfiguration() {
        return ActionBarConfiguration.withOnlyTitle(getString(R.string.techSpecs));
    }
}
