/*
 * Shows a vertical list of finance explanation entries read from the fragment arguments, together
 * with the advert's channel. onCreate reads both and tracks the page on first creation only.
 * onViewCreated finds the recycler view, and updateView attaches a new adapter and linear layout
 * manager. The adapter is given the event bus and channel so item clicks can open pages and be
 * tracked.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt;

public class FinanceExplainedFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public ArrayList financeInfoList;
    public Channel channel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The list is stored under a literal key, while the channel uses the CHANNEL storage
            // key's enum name; missing arguments leave both null.
            financeInfoList = (ArrayList) arguments.getSerializable("keyFinanceInfoData");
            channel = (Channel) arguments.getSerializable(StorageKey.CHANNEL.name());
        }
        // A recreated fragment, for example after rotation, does not track the page again.
        if (savedInstanceState == null){
            PageTracker.trackFinanceExplainedPage(getEventBus(), channel);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_finance_explained, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        this.recyclerView = view.findViewById(R.id.finance_explained_recycler_view);
        updateView();
    }

    @Nullable
    @Override
    public NavigationConfiguration getNavigationConfiguration() {
        return NavigationConfigurationKt.withOnlyTitle("Finance explained");
    }

    private void updateView() {
        // A fresh adapter is built on each view creation, always from the list read in onCreate.
        if (recyclerView != null) {
            FragmentActivity activity = getActivity();
            FinanceExplainedRecyclerViewAdapter listAdapter = new FinanceExplainedRecyclerViewAdapter(financeInfoList,
                    getEventBus(), channel);
            recyclerView.setAdapter(listAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        }
    }
}
