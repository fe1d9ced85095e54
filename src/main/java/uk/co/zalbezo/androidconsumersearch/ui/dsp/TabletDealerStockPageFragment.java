/*
 * Tablet version of the dealer stock page: it inflates the page layout, uses a GridView as the
 * results view, and supplies tablet versions of the map and about-this-dealer fragments. When
 * contact details are loaded, populateContactPanel fills the name, address and phone fields, then
 * hands off to populateDirections, populateEmailButton and populateWebsiteButton. The grid and the
 * inherited headerTouchListener are set while the view exists and nulled in onDestroyView, so any
 * code that can run later checks them for null first. After results are shown, a deferred check
 * attaches the header touch listener to the grid only if the grid can scroll.
 */
package uk.co.zalbezo.androidconsumersearch.ui.dsp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.KnownJourneyContexts;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.Referrer;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.aboutthisdealer.AbstractAboutThisDealerFragment;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.aboutthisdealer.TabletAboutThisDealerFragment;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.advertiser.AdvertiserUtil;
import uk.co.zalbezo.androidconsumersearch.ui.nearme.AbstractDealerMapFragment;
import uk.co.zalbezo.androidconsumersearch.ui.nearme.TabletDealerMapFragment;
import uk.co.zalbezo.androidconsumersearch.ui.results.SearchResultsViewHelper;
import uk.co.zalbezo.androidconsumersearch.ui.widget.links.ATLink;
import uk.co.zalbezo.androidconsumersearch.util.DealerPageControlHelper;
import uk.co.zalbezo.androidconsumersearch.util.formatters.PhoneNumberFormatter;

/**
 * Class to house the differences between the Tablet and Mobile Dealer Stock Page user interfaces.
 */
public class TabletDealerStockPageFragment extends AbstractDealerStockPageFragment
{
	/**
	 * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
	 */
	public GridView gridView;


	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View root = inflater.inflate(R.layout.fragment_dealer_stock_page, container, false);
		// Assigned before initViews(root), so getResultsView already returns the grid during that
		// call.
		gridView = (GridView) root.findViewById(android.R.id.list);
		initViews(root);

		return root;
	}


	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		// Dropping these references keeps the fragment from holding on to a destroyed view
		// hierarchy; later calls then see null and skip their work.
		headerTouchListener = null;
		gridView = null;
	}


	@Override
	public AbstractDealerMapFragment getDealerMapFragment()
	{
		return new TabletDealerMapFragment();
	}


	@Override
	public AbstractAboutThisDealerFragment getAboutThisDealerFragment()
	{
		return new TabletAboutThisDealerFragment();
	}

	@Override
	public AbsListView getResultsView()
	{
		return gridView;
	}


	@Override
	public int getResultsViewCount()
	{
		// Reports zero when the view has been destroyed, rather than failing.
		return gridView != null ? gridView.getCount() : 0;
	}


	@Override
	public boolean shouldIgnoreHeaderViewOnClick()
	{
		return false;
	}


	@Override
	public void populateContactPanel()
	{
		// Nothing happens until contact details exist; each findViewById may return null on a
		// layout without that view, so every setter below is guarded.
		if (dealerContactDetails != null)
		{
			Dealer dealer = dealerContactDetails.getDealer();
			TextView dealerName = (TextView) findViewById(R.id.dealer_name);
			TextView dealerAddress = (TextView) findViewById(R.id.dealer_address);
			TextView dealerPhoneNumber = (TextView) findViewById(R.id.dealer_number);

			PhoneNumberFormatter formatter =
					new PhoneNumberFormatter(dealerContactDetails.getAdvertiserPhoneClean());

			String phoneNumber = formatter.getFormattedPhoneNumber();

			if (dealerName != null)
			{
				dealerName.setText(dealer.getName());
			}

			if (dealerAddress != null)
			{
				String noAddress = getString(R.string.no_address);
				// If the dealer's address may not be shown, the localized no_address text is used
				// instead.
				dealerAddress.setText(dealer.isAddressDisplayable() ? dealer.getFormattedAddress() : noAddress);
			}

			if (dealerPhoneNumber != null)
			{
				dealerPhoneNumber.setText(phoneNumber);
			}

			// These run even when the text views above are missing, because each helper looks up
			// and checks its own view.
			populateDirections(dealer);
			populateEmailButton(dealer);
			populateWebsiteButton(dealer);
		}
	}


	public final void populateEmailButton(Dealer dealer)
	{
		Button emailButton = (Button) findViewById(R.id.emailButton);

		if (emailButton != null)
		{
			// isNotBlank treats null, "" and whitespace such as "  " alike, so the button is
			// disabled and no listener is attached.
			if (StringUtils.isNotBlank(dealer.getEmailAddress()))
			{
				emailButton.setOnClickListener(emailClickListener);
				emailButton.setEnabled(true);
			}
			else
			{
				emailButton.setEnabled(false);
			}
		}
	}


	public final void populateWebsiteButton(Dealer dealer)
	{
		Button websiteButton = (Button) findViewById(R.id.websiteButton);

		if (websiteButton != null)
		{
			// The website chosen depends on the isTablet resource flag passed to AdvertiserUtil.
			String dealerUrl =
					AdvertiserUtil.getDealerWebsite(dealer, getResources().getBoolean(R.bool.isTablet));

			if (StringUtils.isNotBlank(dealerUrl))
			{
				websiteButton.setOnClickListener(createWebsiteClickListener(dealer, dealerUrl));
				websiteButton.setEnabled(true);
			}
			else
			{
				websiteButton.setEnabled(false);
			}
		}
	}


	public final void populateDirections(Dealer dealer)
	{
		View directionsButton = findViewById(R.id.getDirections);
		ATLink distanceLink = (ATLink) findViewById(R.id.dealerDistanceLink);

		// One flag drives both controls: each is made visible but is enabled, and given its
		// handler, only when the address may be displayed.
		boolean displayable = dealer.isAddressDisplayable();

		if (directionsButton != null)
		{
			directionsButton.setVisibility(View.VISIBLE);
			directionsButton.setEnabled(displayable);

			if (displayable)
			{
				DealerPageControlHelper
						.setupDealerDirectionsButton(dealer, getApplication(), directionsButton,
								dealerContactDetails, journeyListener,
								Referrer.DEALER_STOCK_PAGE, KnownJourneyContexts.DEALER_STOCK_LIST_JOURNEY, false);
			}
		}

		if (distanceLink != null)
		{
			distanceLink.setVisibility(View.VISIBLE);
			distanceLink.setEnabled(displayable);

			if (displayable)
			{
				populateDistanceLink(dealer, distanceLink);
				distanceLink.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						onDistanceLinkClicked();
					}
				});
			}
		}
	}


	@Override
	public void populateSearchResults()
	{
		super.populateSearchResults();

		if (gridView != null)
		{
			// post defers the check until after the grid has laid out its children, so
			// scrollability is measured on real content; gridView is checked again inside because
			// the view may be destroyed before the runnable runs.
			gridView.post(new Runnable()
			{
				@Override public void run()
				{
					if (gridView != null)
					{
						boolean listIsntScrollable = SearchResultsViewHelper.listNotScrollable(gridView);
						// A grid that cannot scroll gets no touch listener at all.
						gridView.setOnTouchListener(listIsntScrollable ? null : headerTouchListener);
					}
				}
			});
		}
	}


	@Override
	public void updateSearchResults(SearchCriteria searchCriteria)
	{
		super.updateSearchResults(searchCriteria);

		if (headerTouchListener != null)
		{
			// New criteria start from a fresh header touch state; the listener is null after
			// onDestroyView, hence the guard.
			headerTouchListener.reset();
		}
	}
}
