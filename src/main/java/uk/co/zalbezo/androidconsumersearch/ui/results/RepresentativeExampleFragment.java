/*
 * Shows a finance representative example. onCreate reads the request data from the activity's
 * intent. onViewCreated then either restores a saved FinanceInfo or fires
 * REQUEST_REPRESENTATIVE_EXAMPLE and shows the spinner. When REPRESENTATIVE_EXAMPLE_RETRIEVED
 * arrives, the page is tracked and handleRetrievedData fills the list, title, copy and
 * find-out-more button, refreshes the navigation title and hides the spinner. On a network error
 * it shows the message and finishes the activity instead. The key "keyRepresentativeData" holds
 * the request data in the intent but the FinanceInfo in saved state.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.dealerfinance.FinanceInfo;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.dealerfinance.RepresentativeExampleRequestData;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance.FinanceQuoteListAdapter;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;

public class RepresentativeExampleFragment extends BaseFragment {


    /**
     * Null until data is retrieved or restored, and cleared again in onDestroy.
     */
    public FinanceInfo financeInfo;
    public RepresentativeExampleRequestData requestData;

    @Override
    public List<SystemEvent> getEventsToListenFor() {
        // This is the only event the fragment reacts to in onEvent.
        return Collections.singletonList(SystemEvent.REPRESENTATIVE_EXAMPLE_RETRIEVED);
    }

    /**
     * The spinner and the list always take opposite visibilities; this does nothing once the view
     * is gone.
     */
    private void showSpinner(final boolean show) {
        View view = getView();
        if (view != null) {
            View spinner = view.findViewById(R.id.representative_example_loading_bar);
            spinner.setVisibility(show ? View.VISIBLE : View.GONE);

            View list = view.findViewById(R.id.representative_example_list);
            list.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    public final void handleRetrievedData(final Map<EventKey, Object> eventParams) {
        // Assigned before the error check, so even a failed response replaces the held
        // FinanceInfo.
        financeInfo = (FinanceInfo) EventBus.getParameter(EventKey.REPRESENTATIVE_DATA, eventParams);
        String error = (String) EventBus.getParameter(EventKey.NETWORK_ERROR, eventParams);

        // A missing or blank error counts as success. The navigation refresh runs after
        // financeInfo is set, so the title uses the new data.
        if (StringUtils.isBlank(error)) {
            populateView();
            updateNavConfig();
            showSpinner(false);
        } else {
            AndroidUtils.displayPopUpMessage(getActivity(), error, true);
            // An error closes the whole activity, not just this fragment.
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public NavigationConfiguration getNavigationConfiguration() {
        // A short title of "PCP", for example, gives "PCP representative example"; without data a
        // default configuration is returned.
        String title = "";

        if (financeInfo != null) {
            title = financeInfo.getShortTitle() + " representative example";
            return NavigationConfigurationKt.withOnlyTitle(title);
        }

        return new NavigationConfiguration();
    }

    public final void populateView() {
        final View view = getView();

        // Runs only when both a view and finance data exist, so it can be called from either the
        // restore path or the retrieval path.
        if (view == null || financeInfo == null) {
            return;
        }

        ListView listView = (ListView) view.findViewById(R.id.representative_example_list);

        // The footer is added only in phone or tablet portrait layouts.
        if (isPhoneOrTabPortrait()) {
            View footer = LayoutInflater.from(getActivity()).inflate(R.layout.partial_representative_example_footer, null);
            listView.addFooterView(footer, null, false);
        }

        Channel channel = requestData != null ? requestData.getSearchCriteria().getChannel() : Channel.CARS; // Default to Cars when there is no request data
        FinanceQuoteListAdapter adapter = new FinanceQuoteListAdapter(getActivity(), channel, getEventBus(), isPhoneOrTabPortrait(), true);
        adapter.setFinanceInfoRows(financeInfo.getRows());

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);

        TextView title = getTextView(R.id.representative_example_title);
        if (title != null) {
            title.setText(financeInfo.getTitle());
        }

        TextView copy = getTextView(R.id.representative_example_copy);
        if (copy != null) {
            copy.setText(financeInfo.getAdditionalInformation());
        }

        final String linkText = financeInfo.getLinkDisplayText();

        // A blank link text leaves the layout's own button label, but the click listener below is
        // attached either way.
        if (StringUtils.isNotBlank(linkText)) {
            Button button = (Button) view.findViewById(R.id.representative_find_out_more_button);
            button.setText(linkText);
        }

        final Channel finalChannel = channel;
        view.findViewById(R.id.representative_find_out_more_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Reads the link from financeInfo at click time; the tap opens it as a web page
                // with link tracking for the channel and quote type.
                String url = financeInfo.getLink();
                Map<EventKey, Object> params = EventBus.createEventParam(EventKey.URL, url);
                params.put(EventKey.LINK_TRACK_DATA, LinkTracker.representativeExampleFindOutMore(finalChannel, financeInfo.getFinanceQuoteType(), linkText));

                getEventBus().activateSystemEvent(SystemEvent.OPEN_WEB_PAGE, params);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // requestData stays null if the activity was started without this extra.
            requestData = (RepresentativeExampleRequestData) intent.getSerializableExtra("keyRepresentativeData");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_representative_example, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        financeInfo = null;
        requestData = null;
    }

    @Override
    public void onEvent(@NonNull SystemEvent key, Map<EventKey, Object> eventParams) {

        if (key == SystemEvent.REPRESENTATIVE_EXAMPLE_RETRIEVED) {
            // The channel is null when there is no request data or it has no criteria. Tracking
            // runs before the data is handled.
            Channel channel = requestData != null && requestData.getSearchCriteria() != null ? requestData.getSearchCriteria().getChannel() : null;
            PageTracker.trackFinanceRepresentativeExample(getEventBus(), channel);
            handleRetrievedData(eventParams);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the retrieved FinanceInfo, which may be null, under the same key that
        // onViewCreated reads back.
        outState.putSerializable("keyRepresentativeData", financeInfo);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The restore path skips the network request and shows whatever was saved.
        if (savedInstanceState != null) {
            financeInfo = (FinanceInfo) savedInstanceState.get("keyRepresentativeData");
            populateView();
            showSpinner(false);
        } else {
            fireEvent(SystemEvent.REQUEST_REPRESENTATIVE_EXAMPLE, EventBus.createEventParam(EventKey.REPRESENTATIVE_REQUEST_DATA, requestData));
            showSpinner(true);
        }
    }
}
