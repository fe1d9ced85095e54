/*
 * Shows the confirmation after a quote request is sent: a vehicle summary line, the dealer's name,
 * rating, phone and address, and buttons to leave or get directions. Advert and dealer come from
 * the same argument keys the quote form passes. If either is missing, the layout is left unfilled
 * and neither button gets a listener.
 */
package uk.co.zalbezo.androidconsumersearch.ui.virtualstock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetails;
import uk.co.zalbezo.androidconsumersearch.domain.virtualstock.VirtualStockAdvert;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.util.formatters.PhoneNumberFormatter;
import uk.co.zalbezo.androidconsumersearch.util.location.DirectionsHelper;

public class VirtualStockQuoteSentFragment extends BaseFragment
{
	private VirtualStockAdvert advert;
	private DealerContactDetails dealerContactDetails;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Bundle arguments = getArguments();
		if (arguments != null)
		{
			advert = (VirtualStockAdvert) arguments.getSerializable("keyVirtualStockAdvert");
			dealerContactDetails = (DealerContactDetails) arguments.getSerializable("keyVirtualStockDealer");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_virtual_stock_quote_sent, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		if (advert != null && dealerContactDetails != null)
		{

			String make = advert.getMake();
			String model = advert.getModel();
			String derivative = advert.getDerivative();

			// Make, model and derivative are joined with single spaces for the email message,
			// which also receives the make on its own.
			String text = make + " " + model + " " + derivative;
			String emailText = getResources().getString(R.string.youll_receive_an_email, text, make);
			getTextView(R.id.you_will_receive_an_email).setText(emailText);

			getTextView(R.id.quote_sent_dealer_name).setText(dealerContactDetails.getDealer().getName());
			View dealerReviewRatingView = view.findViewById(R.id.quote_sent_dealer_review_rating);
			Integer overallRatingScore = dealerContactDetails.getDealer().getOverallRatingScore();
			Integer numberOfReviews = dealerContactDetails.getDealer().getNumberOfReviews();

			// Rating and review count are shown only when both are present. The score is divided
			// by 100, so 450 becomes 4.5 stars. INVISIBLE keeps the layout space when they are
			// hidden.
			if (overallRatingScore != null && numberOfReviews != null)
			{
				((RatingBar)view.findViewById(R.id.quote_sent_rating_stars)).setRating(overallRatingScore / 100F);
				String reviewsText = getResources().getString(R.string.buyer_reviews, String.valueOf(numberOfReviews));
				getTextView(R.id.quote_sent_dealer_reviews).setText(reviewsText);
				dealerReviewRatingView.setVisibility(View.VISIBLE);
			}
			else
			{
				dealerReviewRatingView.setVisibility(View.INVISIBLE);
			}

			// The advertiser phone is formatted before being placed into the contact sentence.
			PhoneNumberFormatter phone = new PhoneNumberFormatter(dealerContactDetails.getAdvertiserPhone());
			String numberText = getResources().getString(R.string.you_can_contact_the_retailer_on, phone.getFormattedPhoneNumber());
			getTextView(R.id.quote_sent_dealer_number).setText(numberText);
			getTextView(R.id.quote_sent_dealer_address).setText(dealerContactDetails.getDealer().getFormattedAddress());

			view.findViewById(R.id.quote_sent_back_to_results).setOnClickListener(backClickListener);
			view.findViewById(R.id.quote_sent_directions).setOnClickListener(directionsClickListener);
		}
	}

	/**
	 * Leaves by finishing the whole host activity, not just this fragment.
	 */
	private View.OnClickListener backClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			getActivity().finish();
		}
	};

	/**
	 * Builds a directions URL from the user's stored location and the dealer, then asks the event
	 * bus to open it as a web page.
	 */
	private View.OnClickListener directionsClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			String url = DirectionsHelper.getDirectionsToDealerUrl(getApplication().getApplicationPreferences().getUsersLocation(),
					dealerContactDetails.getDealer());
			getEventBus().activateSystemEvent(SystemEvent.OPEN_WEB_PAGE, EventBus.createEventParam(EventKey.URL, url));
		}
	};

	/**
	 * Drops the advert, dealer and listener references after the base cleanup.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();

		advert = null;
		dealerContactDetails = null;
		backClickListener = null;
		directionsClickListener = null;
	}

}
