/*
 * Builds a Maps directions URL with saddr taken from the user's search location and daddr from the
 * dealer. Each end is written as "latitude,longitude" when coordinates exist, and otherwise as the
 * postcode with all whitespace removed.
 */
package uk.co.zalbezo.androidconsumersearch.util.location;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation;

/**
 * A small helper class for generating pre-built Google directions links.
 */
public class DirectionsHelper {

	public static String getDirectionsToDealerUrl(SearchLocation userLocation, Dealer dealer) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://maps.google.com/maps?");
		sb.append("saddr=");
		sb.append(formatLocation(userLocation));
		sb.append("&daddr=");
		sb.append(formatDealerLocation(dealer));
		return sb.toString();
	}

	/**
	 * Latitude "51.5" with longitude "-0.1" gives "51.5,-0.1", and postcode "AB1 2CD" gives
	 * "AB12CD". A null location, blank coordinates with no postcode in use, or an empty saddr all
	 * give an empty string.
	 */
	private static String formatLocation(SearchLocation userLocation) {

		String locationString = "";

		if (userLocation != null) {

			if (StringUtils.isNotBlank(userLocation.getLongitude()) && StringUtils.isNotBlank(userLocation.getLatitude())) {
				locationString = userLocation.getLatitude() + "," + userLocation.getLongitude();
			} else if (userLocation.usingPostcode()) {
				locationString = StringUtils.deleteWhitespace(userLocation.getPostcode());
			}

		}
		return locationString;
	}

	/**
	 * The dealer must be non-null. Its coordinates are checked only for null, not blank, before
	 * they are preferred over the postcode.
	 */
	private static String formatDealerLocation(Dealer dealer) {

		String dealerLoc;
		if (dealer.getLongitude() != null && dealer.getLatitude() != null) {
			dealerLoc = dealer.getLatitude() + "," + dealer.getLongitude();
		} else {
			dealerLoc = StringUtils.deleteWhitespace(dealer.getPostcode());
		}

		return dealerLoc;

	}


}
