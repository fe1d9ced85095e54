/*
 * Fragment that shows a swipeable set of register pages, with one indicator view per page and a
 * close cross that pops the fragment off the back stack. onCreateView builds the adapter, attaches
 * a PageChangedListener built around it, and sets it on the pager. It then creates the indicators
 * and hands them to the adapter through setIndicatorList.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.pager.PageChangedListener;

public class WhyRegisterFragment extends BaseFragment {
    public View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getFragmentManager().popBackStack();
        }
    };
    public WhyRegisterPagerAdapter pagerAdapter;

    /**
     * Clears the indicator container first, so repeated calls do not pile up indicators. Each
     * indicator is inflated unattached and then added. A count of 0 yields an empty list and an
     * empty container.
     */
    public final List<View> createIndicators(int count, View parentContainerContainer) {
        List<View> indicators = new ArrayList<>();

        LinearLayout container = (LinearLayout) parentContainerContainer.findViewById(R.id.why_register_indicator_container);
        container.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int idx = 0; idx < count; idx++) {
            View indicator = inflater.inflate(R.layout.indicator, container, false);
            indicators.add(indicator);
            container.addView(indicator);
        }

        return indicators;
    }

    public final void setupIndicators(View view) {
        // Does nothing until onCreateView has created the adapter.
        if (pagerAdapter != null) {
            pagerAdapter.setIndicatorList(createIndicators(pagerAdapter.getCount(), view));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_why_register, container, false);
        View close = view.findViewById(R.id.blue_cross);
        close.setOnClickListener(closeClickListener);
        pagerAdapter = new WhyRegisterPagerAdapter(getActivity());

        ViewPager pager = (ViewPager) view.findViewById(R.id.why_register_pager);
        pager.addOnPageChangeListener(new PageChangedListener(pagerAdapter));
        pager.setAdapter(pagerAdapter);

        // Runs after setAdapter; the adapter's page count decides how many indicators are made.
        setupIndicators(view);

        return view;
    }
}
