package uk.co.zalbezo.androidconsumersearch.service.tracking;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Model class to hold tracking information for Tealium.
 */
public class TealiumTrackingItem implements Serializable {

  private static final long serialVersionUID = -2089829621076118173L;

  private final Map<String, String> dataMap = new HashMap<>();
  private boolean trackingLink;

  /**
   * Adds a {@link TrackingKey} using an associated value.
   *
   * @param key {@link TrackingKey}
   * @param value value to store for the key, lower-cased with spaces replaced by dashes.
   */
  public void put(TrackingKey key, String value) {
    // Blank values are ignored entirely, so they neither overwrite an existing value nor get added
    // to the search criteria list.
    if (StringUtils.isNotBlank(value)) {
      dataMap.put(key.getKey(), value.toLowerCase(Locale.UK).replaceAll(" ", "-"));
      // Search criterion keys are also appended to a comma-separated SEARCH_CRITERIA entry. For
      // example, putting "make" then "body_type" gives "make,body-type". Putting the same key
      // twice appends it twice.
      if (key.isSearchCriterion()) {
        String searchCriteriaValueToAppend = dataMap.get(TrackingKey.SEARCH_CRITERIA.getKey());
        if (StringUtils.isBlank(searchCriteriaValueToAppend)) {
          dataMap.put(TrackingKey.SEARCH_CRITERIA.getKey(), toDashedKey(key));
        } else {
          dataMap.put(TrackingKey.SEARCH_CRITERIA.getKey(), searchCriteriaValueToAppend + "," + toDashedKey(key));
        }
      }
    }
  }

  /**
   * Underscores become dashes, so "body_type" becomes "body-type".
   */
  private String toDashedKey(TrackingKey key) {
    return StringUtils.replace(key.getKey(), "_", "-");
  }

  /**
   * Sets up TealiumTrackingItem to be a tracking Link rather that a strict {GA Page}
   */
  public void setTrackingLink() {
    trackingLink = true;
  }

  /**
   * @return Map<String, String> containing the key/value of tracking items.
   */
  public Map<String, String> getDataMap() {
    // Returns the live map, so changes by callers alter this item.
    return dataMap;
  }

  /**
   * @return boolean - True if the {TrackingItem} is a {LINK} event, False for a standard {PAGE} event.
   */
  public boolean isTrackingLink() {
    return trackingLink;
  }

  /**
   * @param key tracking key
   * @return String value of key held within the map
   */
  public String get(TrackingKey key) {
    return dataMap.get(key.getKey());
  }

  @Override
  public String toString() {
    final String eventType = trackingLink ? "[EVENT]" : "[PAGE]";
    final StringBuilder doc = new StringBuilder();

    doc.append("TrackingItem: \n{\n");
    doc.append(eventType);
    doc.append("\n");

    // HashMap iteration order is unspecified, so the line order in this output may vary.
    for (Map.Entry<String, String> keyValue : dataMap.entrySet()) {
      doc
          .append(keyValue.getKey())
          .append(" : ")
          .append(keyValue.getValue())
          .append("\n");
    }

    doc.append("}");

    return doc.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    TealiumTrackingItem that = (TealiumTrackingItem) o;

    // Two items are equal only when both the link flag and every key/value pair match.
    return trackingLink == that.trackingLink && dataMap.equals(that.dataMap);

  }

  @Override
  public int hashCode() {
    int result = dataMap.hashCode();
    result = 31 * result + (trackingLink ? 1 : 0);
    return result;
  }
}
