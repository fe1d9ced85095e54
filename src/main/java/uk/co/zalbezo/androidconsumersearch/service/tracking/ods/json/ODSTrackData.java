/*
 * Mutable tree of the tracking payload that Gson turns into JSON through getPostData. Each private
 * field of the outer and nested classes becomes a JSON key with the field's own name, so renaming
 * a field changes the payload. Setters fill the tree; the static getters that take an instance
 * serve toString, which prints an indented readable dump that is not JSON. Fields left null are
 * omitted from the JSON, since the Gson instance is built without null serialization.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.ods.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;

/**
 * ODSTrackData: We build the track object using this class
 */
public class ODSTrackData {

    /**
     * Set only through setSearchId; when null it is absent from both the JSON and toString.
     */
    private String searchId;

    private String eventTimestamp;

    /**
     * A Boolean rather than boolean so it stays null, and out of the JSON, until setFinanceSearch
     * makes it true; no setter here makes it false.
     */
    private Boolean isFinanceSearch;

    private Device device;

    /**
     * Defaults to the CARS channel name, so the JSON has a channel even when setChannel is never
     * called or only gets blank values.
     */
    private String channel = Channel.CARS.name();

    private User user;

    /**
     * Serialized as a JSON array of strings; null leaves the key out, while an empty list gives
     * [].
     */
    private List<String> experimentIds;

    private ConsumerIdentity consumerIdentity;

    private String context;

    private EventSource eventSource;

    private String eventType;

    private SearchDetail searchDetail;

    /**
     * setAdvert is the only writer and builds a one-element list, so this is either null or holds
     * exactly one advert; toString relies on that by reading element 0.
     */
    private List<Advert> adverts;

    /**
     * Serialized as a JSON object of string pairs; it is set only through setAdditionalParams.
     */
    private Map<String, String> additionalParams;

    /**
     * A new Gson is built per call and reflects the fields at that moment, so later setter calls
     * need another call to appear; a fresh instance yields {"channel":"CARS"}.
     */
    public String getPostData() {
        final Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }

    public void setAdditionalParams(Map<String, String> additionalParams) {
        this.additionalParams = additionalParams;
    }

    /**
     * Replaces any earlier list rather than appending, so calling it twice keeps only the last
     * advert passed.
     */
    public void setAdvert(Advert advert) {
        adverts = new ArrayList<>();
        adverts.add(advert);
    }

    /**
     * Blank input is ignored, so setChannel(" ") keeps the current value, e.g. CARS.
     */
    public void setChannel(String channel) {
        if (StringUtils.isNotBlank(channel)) {
            this.channel = channel;
        }
    }

    public void setConsumerIdentity(ConsumerIdentity consumerIdentity) {
        this.consumerIdentity = consumerIdentity;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setEventSource(EventSource eventSource) {
        this.eventSource = eventSource;
    }

    public void setEventTimestamp(String eventTimestamp) {
        this.eventTimestamp = eventTimestamp;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setExperimentIds(List<String> experimentIds) {
        this.experimentIds = experimentIds;
    }

    public void setFinanceSearch() {
        isFinanceSearch = true;
    }

    public void setSearchDetail(SearchDetail searchDetail) {
        this.searchDetail = searchDetail;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Either id may be null, and its key is then left out of the advert object.
     */
    public static class Advert {
        private String advertiserId;
        private String publicReference;

        public static String getAdvertiserId(Advert advert) {
            return advert.advertiserId;
        }

        public static String getPublicReference(Advert advert) {
            return advert.publicReference;
        }

        public void setAdvertiserId(String advertiserId) {
            this.advertiserId = advertiserId;
        }

        public void setPublicReference(String publicReference) {
            this.publicReference = publicReference;
        }
    }

    /**
     * The constructor takes session, signed-in, visitor, which differs from the field order; JSON
     * keys follow the field names, so the sessionUID argument is written under sessionId.
     */
    public static class ConsumerIdentity {
        private String signedInId;
        private String sessionId;
        private String visitorId;

        public ConsumerIdentity(String sessionUID, String signedInId, String visitorId) {
            sessionId = sessionUID;
            this.signedInId = signedInId;
            this.visitorId = visitorId;
        }

        public static String getSessionId(ConsumerIdentity consumerIdentity) {
            return consumerIdentity.sessionId;
        }

        public static String getSignedInId(ConsumerIdentity consumerIdentity) {
            return consumerIdentity.signedInId;
        }

        public static String getVisitorId(ConsumerIdentity consumerIdentity) {
            return consumerIdentity.visitorId;
        }
    }

    /**
     * Location, when set, is nested as an object under the device key alongside the three strings.
     */
    public static class Device {
        private Location location;

        private String ipAddress;

        private String sessionId;

        private String userAgent;

        public static String getIpAddress(Device device) {
            return device.ipAddress;
        }

        public static Location getLocation(Device device) {
            return device.location;
        }

        public static String getSessionId(Device device) {
            return device.sessionId;
        }

        public static String getUserAgent(Device device) {
            return device.userAgent;
        }

        public void setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
        }

        public void setLocation(Location location) {
            this.location = location;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }
    }

    public static class EventSource {
        private String site;

        private String type;

        public static String getSite(EventSource eventSource) {
            return eventSource.site;
        }

        public static String getType(EventSource eventSource) {
            return eventSource.type;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * All three values are strings, so the JSON carries them as quoted strings rather than
     * numbers.
     */
    public static class Location {
        private String accuracy;

        private String latitude;

        private String longitude;

        public static String getAccuracy(Location location) {
            return location.accuracy;
        }

        public static String getLatitude(Location location) {
            return location.latitude;
        }

        public static String getLongitude(Location location) {
            return location.longitude;
        }

        public void setAccuracy(String accuracy) {
            this.accuracy = accuracy;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }

    public static class SearchDetail {
        private String postcode;
        private Location location;

        public static Location getLocation(SearchDetail searchDetail) {
            return searchDetail.location;
        }

        public static String getPostcode(SearchDetail searchDetail) {
            return searchDetail.postcode;
        }

        public void setLocation(Location location) {
            this.location = location;
        }

        public void setPostcode(String postcode) {
            this.postcode = postcode;
        }
    }

    public static class User {
        private String id;

        public static String getId(User user) {
            return user.id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Each optional block is built only when its object is non-null and absent blocks add nothing,
     * while channel, context, experimentIds, eventTimestamp and eventType are always printed,
     * showing "null" when unset.
     */
    @Override
    public String toString() {
        // This device location text is reused inside both the consumerIdentity and device blocks,
        // so the same coordinates print in each.
        String locationStr = "";
        if (device != null && Device.getLocation(device) != null) {
            locationStr = "         location : {\n                    longitude : "
                + Location.getLongitude(Device.getLocation(device))
                + "\n                    latitude : " + Location.getLatitude(Device.getLocation(device))
                + "\n                    accuracy : " + Location.getAccuracy(Device.getLocation(device))
                + "\n                    }\n";
        }

        String consumerIdentityStr = "";
        if (consumerIdentity != null) {
            consumerIdentityStr = "consumerIdentity : {\n         sessionId : "
                + ConsumerIdentity.getSessionId(consumerIdentity)
                + "\n         signedInId : " + ConsumerIdentity.getSignedInId(consumerIdentity)
                + "\n         visitorId : " + ConsumerIdentity.getVisitorId(consumerIdentity)
                + "\n" + locationStr + "          }\n";
        }

        String deviceStr = "";
        if (device != null) {
            deviceStr = "device : {\n         ipAddress : " + Device.getIpAddress(device)
                + "\n         sessionId : " + Device.getSessionId(device)
                + "\n         userAgent : " + Device.getUserAgent(device)
                + "\n" + locationStr + "          }\n";
        }

        String eventSrcStr = "";
        if (eventSource != null) {
            eventSrcStr = "eventSource : {\n              site : " + EventSource.getSite(eventSource)
                + "\n              type : " + EventSource.getType(eventSource)
                + "\n              }\n";
        }

        String usrIdStr = "";
        if (user != null) {
            usrIdStr = "user : {\n       id : " + User.getId(user) + "\n       }\n";
        }

        // The search detail location is formatted separately with deeper indentation and prints
        // only inside searchDetail.
        String searchDetLocStr = "";
        if (searchDetail != null && SearchDetail.getLocation(searchDetail) != null) {
            searchDetLocStr = "               location : {\n                          longitude : "
                + Location.getLongitude(SearchDetail.getLocation(searchDetail))
                + "\n                          latitude : " + Location.getLatitude(SearchDetail.getLocation(searchDetail))
                + "\n                          accuracy : " + Location.getAccuracy(SearchDetail.getLocation(searchDetail))
                + "\n                          }\n";
        }

        String searchDetStr = "";
        if (searchDetail != null) {
            searchDetStr = "searchDetail : {\n               postcode : " + SearchDetail.getPostcode(searchDetail)
                + "\n" + searchDetLocStr + "               }\n";
        }

        String addPrmStr = "";
        if (additionalParams != null) {
            // additionalParams is the one block rendered as compact JSON through a fresh Gson
            // rather than in the indented style.
            addPrmStr = "additionalParams : " + new Gson().toJson(additionalParams) + "\n";
        }

        String advertsStr = "";
        if (adverts != null) {
            // Only the first advert is printed; the list never holds more than one.
            advertsStr = "adverts : [ {\n              publicReference : " + Advert.getPublicReference(adverts.get(0))
                + "\n              advertiserId : " + Advert.getAdvertiserId(adverts.get(0))
                + "\n              } ]\n";
        }

        String finanseStr = "";
        // isTrue treats null as false, so this line appears only after setFinanceSearch.
        if (BooleanUtils.isTrue(isFinanceSearch)) {
            finanseStr = "isFinanceSearch : true\n";
        }

        String searchIdIdStr = "";
        if (searchId != null) {
            searchIdIdStr = "searchId: " + searchId + "\n";
        }

        return "ODSTrack: \n{\nchannel : " + channel
            + "\ncontext : " + context
            + "\nexperimentIds : " + experimentIds
            + "\n" + consumerIdentityStr + deviceStr + eventSrcStr + advertsStr
            + "eventTimestamp : " + eventTimestamp
            + "\neventType : " + eventType
            + "\n" + finanseStr + addPrmStr + searchDetStr + usrIdStr + searchIdIdStr
            + "}";
    }
}
