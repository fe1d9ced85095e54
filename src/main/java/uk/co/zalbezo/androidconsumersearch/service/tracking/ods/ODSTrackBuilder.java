/*
 * Assembles one tracking event as a JSON string: createPostData reads search criteria, advert ids,
 * journey context, device and user ids, event type and app version from the shared ODSDataBuilder,
 * fills an ODSTrackData tree and serializes it. The device IPv4 address comes from a replaceable
 * IPFactory that is left out of serialization and rebuilt on deserialization, so a deserialized
 * builder still has a factory. Equality and hashing depend only on the data builder.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.ods;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.json.ODSTrackData;
import uk.co.zalbezo.androidconsumersearch.util.ATDateUtilsKt;

/**
 * ODS TrackBuilder: Obtain all details required for building the track
 * request.
 */
public class ODSTrackBuilder implements Serializable {
    private static final long serialVersionUID = 4998558221234752216L;
    /**
     * Every payload value comes from here, read afresh on each createPostData call, so changes
     * made between calls show up in the next payload.
     */
    private final ODSDataBuilder odsDataBuilder;
    /**
     * Transient, so default deserialization leaves it null until readObject replaces it;
     * setIPFactory can also swap or clear it, which is why createPostData checks for null.
     */
    private transient IPFactory factory;

    public ODSTrackBuilder(ODSDataBuilder odsDataBuilder) {
        this.odsDataBuilder = odsDataBuilder;
        this.factory = new IPFactory();
    }

    /**
     * defaultReadObject restores odsDataBuilder first; any factory set through setIPFactory before
     * serialization is not carried over and a fresh IPFactory is used.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();

        // The transient components need to be restored.
        factory = new IPFactory();
    }

    /**
     * A null search location leaves the target's fields null, and Gson then leaves those keys out.
     */
    private void setLocation(SearchLocation searchLocation, ODSTrackData.Location location) {
        if (searchLocation != null) {
            location.setLatitude(searchLocation.getLatitude());
            location.setLongitude(searchLocation.getLongitude());
            location.setAccuracy(searchLocation.getAccuracy());
        }
    }

    /**
     * Obtain the data required to make the post call and return as a string
     * to be sent.
     *
     * @return String : post data String.
     */
    public final String createPostData() {
        final ODSTrackData odsTrackData = new ODSTrackData();

        ODSTrackData.Device device = new ODSTrackData.Device();
        SearchCriteria criteria = odsDataBuilder.getSearchCriteria();
        String reverseGeoPostcodeFromServer = odsDataBuilder.getReverseGeoPostcodeFromServer();

        // Without criteria, the channel keeps its default and no search detail, location or
        // finance flag is set.
        if (criteria != null) {
            odsTrackData.setChannel(criteria.getChannel().name());
            SearchLocation searchLocation = criteria.getLocation();
            ODSTrackData.Location location = new ODSTrackData.Location();
            ODSTrackData.SearchDetail sd = new ODSTrackData.SearchDetail();

            // One Location object is attached to both the device and the search detail, so both
            // JSON blocks carry identical coordinates; without a current location neither block
            // has one.
            if (searchLocation.hasCurrentLocation()) {
                setLocation(searchLocation, location);
                device.setLocation(location);
                sd.setLocation(location);
            }

            // Fall back to the postcode from reverse geocoding
            if (StringUtils.isNotBlank(searchLocation.getPostcode())) {
                // isNotBlank treats a postcode of only spaces as missing, so " " falls through to
                // the reverse-geocoded postcode, which may itself be null.
                sd.setPostcode(searchLocation.getPostcode());
            } else {
                sd.setPostcode(reverseGeoPostcodeFromServer);
            }
            odsTrackData.setSearchDetail(sd);

            // Check if this was finance search
            if (criteria.isFinanceSearch()) {
                odsTrackData.setFinanceSearch();
            }
        }

        // The advert is only added when a public reference or advertiser id is present
        ODSTrackData.Advert advert = new ODSTrackData.Advert();
        String advertPublicRef = odsDataBuilder.getPublicReference();
        String advertiserId = odsDataBuilder.getAdvertiserId();

        if (StringUtils.isNotBlank(advertPublicRef)) {
            advert.setPublicReference(advertPublicRef);
            odsTrackData.setAdvert(advert);
        }

        // Both checks share one Advert and setAdvert rebuilds a one-element list each time, so
        // with a reference and an advertiser id both present the result is a single advert holding
        // both values, not two entries.
        if (StringUtils.isNotBlank(advertiserId)) {
            advert.setAdvertiserId(advertiserId);
            odsTrackData.setAdvert(advert);
        }

        odsTrackData.setContext(odsDataBuilder.getJourneyContext().getKey());

        // With no factory, or no address found, ipAddress stays null and is omitted from the
        // device JSON.
        if (factory != null) {
            final String ipAddress = factory.getIpAddress();
            if (ipAddress != null) {
                device.setIpAddress(ipAddress);
            }
        }

        // The signed-in user id, if available, is used as the user id
        String oktaId = odsDataBuilder.getUserId();
        String deviceId = odsDataBuilder.getDeviceUID();
        String sessionId = odsDataBuilder.getSessionUID();

        device.setSessionId(sessionId);
        device.setUserAgent(odsDataBuilder.getUserAgent());
        odsTrackData.setDevice(device);

        // Site is always ANDROID.
        ODSTrackData.EventSource eventSource = new ODSTrackData.EventSource();
        eventSource.setSite("ANDROID");
        eventSource.setType(odsDataBuilder.getEventSubType());
        odsTrackData.setEventSource(eventSource);

        // Date and time when event occurred.
        final String dateString = ATDateUtilsKt.convertDateToODSFormat(new Date());
        odsTrackData.setEventTimestamp(dateString);

        // Type of event.
        odsTrackData.setEventType(odsDataBuilder.getEvent());

        // A/B experiments that this request is part of.
        List<String> idList = ODSTracking.getExperimentIds(odsDataBuilder.getAppVersion());
        odsTrackData.setExperimentIds(idList);

        // User id falls back to the device id when not signed in.
        ODSTrackData.User user = new ODSTrackData.User();
        // Only null triggers the fallback, unlike the blank checks above: with a null user id and
        // device id "d1" the user id becomes "d1".
        user.setId(oktaId != null ? oktaId : deviceId);
        odsTrackData.setUser(user);

        // ConsumerIdentity gets the raw values without that fallback, so for a signed-out user
        // signedInId is null and omitted while user.id holds the device id.
        ODSTrackData.ConsumerIdentity consumerIdentity =
            new ODSTrackData.ConsumerIdentity(sessionId, oktaId, deviceId);
        odsTrackData.setConsumerIdentity(consumerIdentity);

        return odsTrackData.getPostData();
    }

    /**
     * The factory is ignored, so builders differing only in their address source are equal;
     * hashCode hashes the same single field and must stay in step.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ODSTrackBuilder that = (ODSTrackBuilder) o;
        return Objects.equals(odsDataBuilder, that.odsDataBuilder);
    }

    @Override
    public int hashCode() {
        return Objects.hash(odsDataBuilder);
    }

    public void setIPFactory(IPFactory ipFactory) {
        factory = ipFactory;
    }

    // Retrieves the device's first non-loopback IPv4 address.
    public static class IPFactory {
        public String getIpAddress() {
            try {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                while (interfaces.hasMoreElements()) {
                    NetworkInterface iface = interfaces.nextElement();
                    Enumeration<InetAddress> addresses = iface.getInetAddresses();
                    while (addresses.hasMoreElements()) {
                        InetAddress addr = addresses.nextElement();
                        if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                            return addr.getHostAddress();
                        }
                    }
                }
            } catch (Exception e) {
                LogFactory.crashlyticsNonFatal(e);
            }
            return null;
        }
    }
}
