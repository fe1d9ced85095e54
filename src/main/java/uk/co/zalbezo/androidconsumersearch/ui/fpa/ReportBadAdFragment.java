/*
 * Form for reporting an advert. doCreateView fills the header from the arguments (title, price,
 * image URL), and the base class manages the nine reason radio buttons listed in radioIds. submit
 * rejects additional text longer than 255 characters. Otherwise sendReport maps the checked button
 * to a reason label and fires a REPORT_BAD_AD event carrying the advert ID, the reason, the text
 * and link-tracking data. submit then shows a confirmation, pops this form off the back stack and
 * refreshes the advert page's navigation. advertTitle is written in doCreateView and read by
 * getNavigationConfiguration.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.RadioButtonFormFragment;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.androidconsumersearch.ui.image.task.ImageDownloadHelperKt;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextArea;
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;
import uk.co.zalbezo.androidconsumersearch.util.ImageUriFormatter;

public class ReportBadAdFragment extends RadioButtonFormFragment
{
	/**
	 * Null until doCreateView reads the arguments, and stays null if no arguments were given.
	 */
	public String advertTitle;

	/**
	 * Handed to the base form through getRadioIds; every ID here has a matching case in sendReport
	 * that gives its report label.
	 */
	public static final int[] radioIds =
			{
					R.id.report_bad_ad_misleading_admin_fee,
					R.id.report_bad_ad_misleading_price_without_admin_fee,
					R.id.report_bad_ad_misleading_finance,
					R.id.report_bad_ad_misleading_mileage,
					R.id.report_bad_ad_scam,
					R.id.report_bad_ad_category_c_or_d_write_off,
					R.id.report_bad_ad_not_selling_a_vehicle,
					R.id.report_bad_ad_misleading_video,
					R.id.report_bad_ad_other_reason
			};

	@Override
	public void doCreateView(View rootView)
	{
		TextView title = (TextView) rootView.findViewById(R.id.advert_title);
		TextView cost = (TextView) rootView.findViewById(R.id.advert_cost);
		ContainedImageView image = (ContainedImageView) rootView.findViewById(R.id.report_ad_image);

        Bundle bundle = getArguments();
        // With no arguments the title, price and image views keep their layout defaults.
        if (bundle != null)
        {
            advertTitle = bundle.getString("keyAdvertTitle");
			title.setText(advertTitle);
			cost.setText(AdvertUtil.getFormattedPrice(bundle.getString("keyAdvertPrice")));
            loadImage(bundle.getString("keyAdvertImageUrl"), image);
        }
	}

	@Override
	public void submit()
	{
		ATTextArea additionalTextField = (ATTextArea) findViewById(R.id.additionalInformationTextArea);
		// The limit is inclusive: 255 characters pass, while 256 show the alert and return before
		// anything is sent, leaving the form open for editing.
		if (additionalTextField != null && additionalTextField.getText().length() > 255)
		{
			ATDialogFactory.showAlertDialog(R.string.character_limit, "Please enter a message of 255 characters or less.",
					getFragmentManager());
			return;
		}
		sendReport();
		ATDialogFactory.showAlertDialog(R.string.report_sent,
				R.string.advert_reported_text,
				getFragmentManager());
        // The back stack is popped first, and the advert page is then found by its class-name tag
        // so its navigation bar can be restored.
        FragmentManager fm = getFragmentManager();
        FragmentHelper.popBackStack(fm);
		BaseFragment fullPageAdvertFragment = (BaseFragment) fm.findFragmentByTag(FullPageAdvertFragment.class.getName());
		if (fullPageAdvertFragment != null)
		{
			fullPageAdvertFragment.updateNavConfig();
		}
	}

	public final void sendReport()
	{
		RadioGroup radioGroup = getReasons(getView());
		if (radioGroup != null)
		{
			// Stays empty if no button is checked, because getCheckedRadioButtonId then returns -1
			// and matches no case.
			String reportReason = "";

			switch (radioGroup.getCheckedRadioButtonId())
			{
				case R.id.report_bad_ad_misleading_admin_fee:
					reportReason = "Misleading admin fee";
					break;
				case R.id.report_bad_ad_misleading_price_without_admin_fee:
					reportReason = "Misleading price";
					break;
				case R.id.report_bad_ad_misleading_finance:
					reportReason = "Misleading finance offer";
					break;
				case R.id.report_bad_ad_misleading_mileage:
					reportReason = "Misleading mileage";
					break;
				case R.id.report_bad_ad_scam:
					reportReason = "Scam";
					break;
				case R.id.report_bad_ad_category_c_or_d_write_off:
					reportReason = "Category CD write off";
					break;
				case R.id.report_bad_ad_not_selling_a_vehicle:
					reportReason = "Not selling a vehicle";
					break;
				case R.id.report_bad_ad_misleading_video:
					reportReason = "Misleading Video";
					break;
				case R.id.report_bad_ad_other_reason:
					reportReason = "Other";
					break;
			}

			Bundle bundle = getArguments();
			if (bundle != null)
			{
				String advertId = bundle.getString("AdvertId");
				// The channel is stored under the name of StorageKey.CHANNEL, not under a literal
				// key.
				Channel channel = (Channel) bundle.getSerializable(StorageKey.CHANNEL.name());

				Map<EventKey, Object> eventData = new HashMap<EventKey, Object>();
				eventData.put(EventKey.ADVERT_ID, advertId);
				eventData.put(EventKey.REPORT_AD_REASON, reportReason);

				ATTextArea additionalTextField = (ATTextArea) findViewById(R.id.additionalInformationTextArea);
				if (additionalTextField != null)
				{
					String additionalText = additionalTextField.getText();
					// The additional text is attached only when it is within the 255-character
					// limit.
					if (additionalText.length() <= 255)
					{
						eventData.put(EventKey.REPORT_AD_ADDITIONAL_TEXT, additionalText);
					}
					else
					{
						ATDialogFactory.showAlertDialog(R.string.character_limit, "Please enter a message of 255 characters or less.",
								getFragmentManager());
					}
				}
				eventData.put(EventKey.REPORT_AD_REASON, reportReason);
				// Link-tracking data is built from the channel's string form together with the
				// advert ID.
				eventData.put(EventKey.LINK_TRACK_DATA, LinkTracker.reportBadAd(channel.toString(), advertId));

				// Notify tracking events.
				fireEvent(SystemEvent.REPORT_BAD_AD, eventData);
			}
		}
	}

	public final void loadImage(String imageUrl, ContainedImageView imageView)
	{
		// A null or blank URL shows the placeholder instead of starting a download.
		if (StringUtils.isNotBlank(imageUrl))
		{
			// The stored image URL is converted to its full-size form before loading.
			String url = ImageUriFormatter.getFullSizeImageUri(imageUrl);

			ImageDownloadHelperKt.loadBitmap(imageView, url);
		}
		else
		{
			imageView.setNoImage();
		}
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.fragment_report_bad_ad;
	}

	@Override
	public int[] getRadioIds()
	{
		return radioIds;
	}

	@Override
	public NavigationConfiguration getNavigationConfiguration()
	{
		// The navigation bar shows only the advert title, which is null if doCreateView has not
		// set it.
		return NavigationConfigurationKt.withOnlyTitle(advertTitle);
	}
}
