/*
 * Fetches the ManageMyAd adverts for the credentials stored in preferences, which are read when
 * the task is built and sent by doServerCall. parseAndPackage reads the whole response as UTF-8
 * text and expects a top-level JSON array. It maps each element to a ManageMyAdAdvert with Gson
 * and stores the list under MANAGE_MY_AD_ADVERTS.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.mma;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException;
import uk.co.zalbezo.androidconsumersearch.domain.mma.json.ManageMyAdAdvert;
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask;

public class GetManageMyAdListTask extends HighPriorityNetworkTask {

	public final UserCredentials credentials;
	public final CwsClient cwsClient;

	public GetManageMyAdListTask(final CwsClient cwsClient, final ProxyMessenger proxyMessenger,
			final AppPreferences preferences) {
		super(SystemEvent.MANAGE_MY_AD_LIST_RETRIEVED, proxyMessenger);

		this.credentials = new UserCredentials(preferences);
		this.cwsClient = cwsClient;
	}

	@Override
	public ZalbezoHttpResponse doServerCall() {
		return cwsClient.getManageMyAdList(credentials);
	}

	@SuppressWarnings("resource")
	@Override
	public Map<EventKey, Object> parseAndPackage(final ZalbezoHttpResponse response) throws ParseAndPackageException {
		InputStream responseInputStream = null;
		final Map<EventKey, Object> eventParams = new HashMap<EventKey, Object>();
		try {
			
			responseInputStream = response.getInputStream();
			// The full body is buffered into a String before parsing, so memory use grows with the
			// size of the response.
			final String responseString = IOUtils.toString(responseInputStream, StandardCharsets.UTF_8);

			final JsonParser parser = new JsonParser();
			// getAsJsonArray throws IllegalStateException when the top level is not an array, for
			// example an object. That exception and Gson syntax errors are runtime exceptions that
			// the catch below does not handle, so they propagate as they are.
			final JsonArray jsonArray = parser.parse(responseString).getAsJsonArray();

			// An empty array, [], gives an empty list, which is still put into the map.
			final List<ManageMyAdAdvert> advertList = new ArrayList<ManageMyAdAdvert>();
			final Gson gson = new Gson();
			if (jsonArray != null) {
				for (JsonElement jsonListElement : jsonArray) {
					// Each element is decoded separately and in order, so a list index matches the
					// element's position in the JSON array.
					advertList.add((gson.fromJson(jsonListElement, ManageMyAdAdvert.class)));
				}
			}

			eventParams.put(EventKey.MANAGE_MY_AD_ADVERTS, advertList);

		} catch (IOException e) {
			// Only a read failure is turned into ParseAndPackageException here. On success the map
			// holds the single advert-list entry.
			throw new ParseAndPackageException();

		} finally {
			IOUtils.closeQuietly(responseInputStream);
		}

		return eventParams;
	}

}
