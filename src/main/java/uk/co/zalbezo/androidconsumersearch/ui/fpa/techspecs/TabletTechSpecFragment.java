/*
 * Shows the tech spec sections as swipeable pages in a ViewPager, with one custom tab per section.
 * onCreateView reads the sections and optional generation details from the arguments. It leaves
 * the screen by popping the back stack when no sections were passed. setupTabs connects the pager
 * and the tabs: it sets the pager adapter first, then builds the tabs from that adapter's page
 * titles, and finally adds listeners so that selecting a tab and swiping a page keep each other in
 * step.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.techspecs;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.GenerationDetails;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecSection;
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.actionbar.ActionBarConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.widget.tablayout.TabLayoutHelperKt;

public class TabletTechSpecFragment extends BaseFragment {

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_tech_specs, container, false);

        final Bundle arguments = getArguments();
        // containsKey checks only that the key is present, so a key stored with a null list still
        // takes this branch.
        if (arguments != null && view != null && arguments.containsKey(StorageKey.TECH_SPECS.name())) {

            //noinspection unchecked
            final List<TechSpecSection> techSpecSections = (List<TechSpecSection>) arguments.getSerializable(
                    StorageKey.TECH_SPECS.name());
            // Generation details are optional; when they are null, the model view keeps whatever
            // text the layout gives it.
            final GenerationDetails generationDetails = (GenerationDetails) arguments.getSerializable(StorageKey.GENERATION_DETAILS.name());

            setupTabs(view, techSpecSections, inflater);

            if (generationDetails != null) {
                ((TextView) view.findViewById(R.id.model)).setText(generationDetails.getTitle());
            }
        } else {
            // With no section data, this screen removes itself from the back stack, but the
            // inflated view is still returned for this call.
            getFragmentManager().popBackStack();
        }

        return view;
    }

    /**
     * The adapter is set on the pager before the loop, because the loop takes its tab count and
     * tab titles from that adapter.
     */
    private void setupTabs(View view, List<TechSpecSection> techSpecSections, LayoutInflater inflater) {

        final TabLayout tabs = (TabLayout) view.findViewById(R.id.tabs);
        final ViewPager pager = (ViewPager) view.findViewById(R.id.tech_spec_view_pager);

        final Resources resources = getResources();
        final TechSpecPageAdapter adapter =
                new TechSpecPageAdapter(getChildFragmentManager(), techSpecSections);
        pager.setAdapter(adapter);

        for (int i = 0; i < adapter.getCount(); i++) {
            // Inflated without a parent because TabLayout attaches it through setCustomView; the
            // InflateParams suppression above covers this.
            TextView tab = (TextView) inflater.inflate(R.layout.custom_tab_title, null);
            tab.setText(adapter.getPageTitle(i));
            TabLayout.Tab newTab = tabs.newTab();
            tabs.addTab(newTab.setCustomView(tab));

            // The first page is the one shown at start, so its tab text is coloured as selected by
            // hand.
            if (i == 0) {
                TabLayoutHelperKt.setTabTextColor(resources, newTab, true);
            }
        }

        // The listeners are attached only after every tab exists, so no selection made while the
        // tabs were being added reaches them.
        tabs.addOnTabSelectedListener(TabLayoutHelperKt.configureTabSelectedListener(resources, pager));
        pager.addOnPageChangeListener(TabLayoutHelperKt.configurePageSelectedListener(tabs));

    }

    @Override
    public ActionBarConfiguration getActionBarConfiguration() {
        return ActionBarConfiguration.withOnlyTitle(getString(R.string.techSpecs));
    }
}
