/*
 * Serializable holder for one advert record, filled through setters, with a nested AdvertStats
 * that holds view and call figures. The four date fields are kept as strings and parsed by
 * ATDateUtilsKt.getDate in the request date format each time a Date getter is called, so a bad
 * string shows up only when that getter runs. Equality and hash code depend on id alone, so two
 * records with the same id collide in sets and maps even if every other field differs.
 */
package uk.co.zalbezo.androidconsumersearch.domain.mma.json;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.util.ATDateUtilsKt;

public class ManageMyAdAdvert
        implements Serializable {

    /**
     * A fixed value, so Java serialization checks this number instead of one computed from the
     * class shape.
     */
    private static final long   serialVersionUID = -3705398123161177912L;

    /**
     * No setter exists for this field in this class, so getAdvertStats returns null until it is
     * set another way.
     */
    private AdvertStats         advertStats;
    private String              registration;
    private String              mainImageUrl;
    private String              fullDerivative;
    private String              priceInAdvert;
    /**
     * Kept as the raw string and returned unchanged by getStatus. Nothing here converts it to an
     * enum.
     */
    private String              status;
    private String              externalClientReference;
    private String              id;
    private String              editURL;
    private String              rebookURL;
    private int                 numberOfDaysToExpiry;
    private int                 numberOfDaysSinceStart;
    private boolean             expired;
    private boolean             rebookAllowed;

    private boolean             tempCopyOfLiveAdvert;
    /**
     * Each string must match the request date format, because getStartDate and its siblings parse
     * it on every call instead of caching a Date.
     */
    private String              startDate;
    private String              createdDate;
    private String              endDate;
    private String              lastUpdatedDate;
    private String              publicReference;

    @Override
    public boolean equals(final Object o) {
        // Starts true so that the same reference is equal without further checks. Every other path
        // sets it to false first.
        boolean retValue = true;

        if (this != o) {

            retValue = false;

            // The empty branch leaves retValue false for null or for a different runtime class.
            // Because getClass is compared, an instance of a subclass is never equal to this one.
            if (o == null || getClass() != o.getClass()) {
            } else {
                ManageMyAdAdvert that = (ManageMyAdAdvert) o;
                // Ids "A1" and "A1" are equal, and two null ids are also equal, but a null id and
                // "A1" are not.
                retValue = id != null ? id.equals(that.id) : that.id == null;
            }
        }

        return retValue;
    }

    public AdvertStats getAdvertStats() {
        return advertStats;
    }

    public Date getCreatedDate() {
        return ATDateUtilsKt.getDate(createdDate,
                       ATDateUtilsKt.getREQUEST_DATE_FORMAT());
    }

    public String getEditURL() {
        return editURL;
    }

    public Date getEndDate() {
        return ATDateUtilsKt.getDate(endDate,
                       ATDateUtilsKt.getREQUEST_DATE_FORMAT());
    }

    public String getExternalClientReference() {
        return externalClientReference;
    }

    public String getFullDerivative() {
        return fullDerivative;
    }

    public String getId() {
        return id;
    }

    public Date getLastUpdatedDate() {
        return ATDateUtilsKt.getDate(lastUpdatedDate,
                       ATDateUtilsKt.getREQUEST_DATE_FORMAT());
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public int getNumberOfDaysSinceStart() {
        return numberOfDaysSinceStart;
    }

    public int getNumberOfDaysToExpiry() {
        return numberOfDaysToExpiry;
    }

    public String getPriceInAdvert() {
        return priceInAdvert;
    }

    public String getPublicReference() {
        return publicReference;
    }

    public String getRebookURL() {
        return rebookURL;
    }

    public String getRegistration() {
        return registration;
    }

    public Date getStartDate() {
        return ATDateUtilsKt.getDate(startDate,
                       ATDateUtilsKt.getREQUEST_DATE_FORMAT());
    }

    public String getStatus() {
        return status;
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: both use only id, and a null id hashes to 0, which matches
        // null ids being equal.
        return id != null ? id.hashCode() : 0;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isRebookAllowed() {
        return rebookAllowed;
    }

    public boolean isTempCopyOfLiveAdvert() {
        return tempCopyOfLiveAdvert;
    }

    public void setCreatedDate(final String createdDate) {
        this.createdDate = createdDate;
    }

    public void setEndDate(final String endDate) {
        this.endDate = endDate;
    }

    public void setExpired(final boolean expired) {
        this.expired = expired;
    }

    public void setExternalClientReference(final String externalClientReference) {
        this.externalClientReference = externalClientReference;
    }

    public void setFullDerivative(final String fullDerivative) {
        this.fullDerivative = fullDerivative;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setLastUpdatedDate(final String lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }

    public void setMainImageUrl(final String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public void setNumberOfDaysSinceStart(final int numberOfDaysSinceStart) {
        this.numberOfDaysSinceStart = numberOfDaysSinceStart;
    }

    public void setNumberOfDaysToExpiry(final int numberOfDaysToExpiry) {
        this.numberOfDaysToExpiry = numberOfDaysToExpiry;
    }

    public void setPriceInAdvert(final String priceInAdvert) {
        this.priceInAdvert = priceInAdvert;
    }

    public void setPublicReference(final String publicReference) {
        this.publicReference = publicReference;
    }

    public void setRebookAllowed(final boolean rebookAllowed) {
        this.rebookAllowed = rebookAllowed;
    }

    public void setRegistration(final String registration) {
        this.registration = registration;
    }

    public void setStartDate(final String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public void setTempCopyOfLiveAdvert(final boolean tempCopyOfLiveAdvert) {
        this.tempCopyOfLiveAdvert = tempCopyOfLiveAdvert;
    }

    /**
     * Holds view and call figures, each as an AdvertStat with a count and a status string. It has
     * no setters.
     */
    public static class AdvertStats
            implements Serializable {

        private static final long serialVersionUID = 600479513237829200L;

        /**
         * Inside AdvertStats, the name Status means this nested enum, not the package's advert
         * Status enum.
         */
        public enum Status {
            SUCCESS,
            FAILED,
            NOT_APPLICABLE;
        }

        private AdvertStat          views;
        private AdvertStat          calls;

        public AdvertStat getCalls() {
            return calls;
        }

        public AdvertStat getViews() {
            return views;
        }

        public static class AdvertStat
                implements Serializable {

            private static final long serialVersionUID = -8216774158963651149L;

            private int                 count;

            /**
             * Raw text, mapped to the nested Status enum only when getStatus is called.
             */
            private String              status;

            public int getCount() {
                return count;
            }

            /**
             * Scans the constants and compares each name with the stored text, ignoring case. For
             * example, "failed" gives FAILED, while "unknown" or a null status matches nothing and
             * returns null.
             */
            public Status getStatus() {
                Status retValue = null;

                for (Status stat : Status.values()) {

                    if (StringUtils.equalsIgnoreCase(stat.name(),
                                         status)) {
                        retValue = stat;
                        // Stops at the first match. The constant names are distinct even ignoring
                        // case, so at most one can match.
                        break;
                    }

                }

                return retValue;
            }
        }

    }

}
