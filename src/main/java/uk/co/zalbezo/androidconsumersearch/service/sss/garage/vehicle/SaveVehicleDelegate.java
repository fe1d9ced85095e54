/*
 * Fetches one advert by id and wraps it as a SavedVehicle. The request criteria carry a single
 * SEARCH_TARGET option built from the channel parameter. The response is parsed with a fresh
 * FullPageAdJsonParser, and the advert is paired with its own channel. Network and server errors
 * and parse failures produce null, while a 204 response produces a vehicle built from an empty
 * advert marked expired.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.garage.vehicle;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd;
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.search.MultiSelectParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement;
import uk.co.zalbezo.androidconsumersearch.domain.search.options.SearchOption;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.service.HttpStatusCodes;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.FullPageAdJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;

public class SaveVehicleDelegate {

	public SaveVehicleDelegate() {
		// NOOP
	}

	public SavedVehicle getGarageVehicleFromAdvertId(String validatedAdvertId,
			String channelParameter, CwsClient client, String sessionId) {
		SavedVehicle savedVehicle = null;
		SearchCriteria criteria;
		MultiSelectParameter searchRefinement;
		ZalbezoHttpResponse response;
		FullPageAd advert;
		FullPageAdJsonParser parser;

		try {

			criteria = new SearchCriteria();
			searchRefinement = new MultiSelectParameter();

			// The channel parameter fills both of the first two SearchOption arguments and is the
			// only option in the refinement.
			searchRefinement.appendOption(new SearchOption(channelParameter,
					channelParameter, null));
			criteria.addRefinement(SearchRefinement.SEARCH_TARGET,
					searchRefinement);

			response = client.getAdvert(validatedAdvertId, criteria, sessionId);

			parser = new FullPageAdJsonParser();

			advert = parseAdvert(response, parser);

			// parseAdvert returns null when parsing failed or the parser gave null, and in that
			// case savedVehicle stays null.
			if (advert != null) {

				savedVehicle = toSavedVehicle(advert);
			}

		} catch (NetworkCommunicationException e) {
			LogFactory.e(e.getMessage());
		} catch (CwsErrorResponseException e) {
			LogFactory.e(e.getMessage());
		}

		return savedVehicle;
	}

	/**
	 * The response must be non-null, since its status code is read before any check.
	 */
	public final FullPageAd parseAdvert(ZalbezoHttpResponse response,
			FullPageAdJsonParser parser) {
		FullPageAd advert = null;
		InputStream inputStreamIn = null;

		// 204 (no content) means the advert is no longer available
		if (response.getStatusCode() != HttpStatusCodes.NO_CONTENT) {

			try {

				// If getInputStream throws, the stream stays null, which closeQuietly in the
				// finally block accepts.
				inputStreamIn = response.getInputStream();

				advert = parser.parse(inputStreamIn);

			} catch (JsonSyntaxException | CwsErrorResponseException
					| IOException e) {

				LogFactory.e("GetAdvertTask parse: ", e);

			} finally {

				IOUtils.closeQuietly(inputStreamIn);
			}

		} else {

			// No body is parsed for 204; the expired flag is the only field set on this
			// placeholder.
			advert = new FullPageAd();
			advert.setExpired(true);
		}
		return advert;
	}

	public final SavedVehicle toSavedVehicle(FullPageAd advert) {
		// The channel comes from the advert itself, not from the channel parameter used in the
		// request.
		return new SavedVehicle(advert.getChannel(), advert);
	}

}
