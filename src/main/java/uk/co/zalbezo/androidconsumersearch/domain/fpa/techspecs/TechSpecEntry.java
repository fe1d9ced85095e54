/*
 * One row of a tech spec listing, made of an optional SpecDetail heading, a text value and a
 * disclaimer flag. Spec rows carry a detail, while feature rows built from plain strings leave it
 * null. Equality and hashing use detail and value only, ignoring the flag, and ordering uses value
 * alone so that feature lists can be sorted.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs;

import java.io.Serializable;

public class TechSpecEntry implements Serializable, Comparable<TechSpecEntry>{

    private static final long serialVersionUID = -3879600769274891814L;
    private final SpecDetail detail;
    private final String value;
    private boolean hasDisclaimer = false;

    public TechSpecEntry(String value) {
        this.detail = null;
        this.value = value;
    }

    public TechSpecEntry(SpecDetail detail, String value) {
        super();
        this.detail = detail;
        this.value = value;
    }

    public TechSpecEntry(SpecDetail detail, String value, boolean hasDisclaimer) {
        super();
        this.detail = detail;
        this.value = value;
        this.hasDisclaimer = hasDisclaimer;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()){ return false; }

        TechSpecEntry that = (TechSpecEntry) o;

        if (detail != null ? !detail.equals(that.detail) : that.detail != null){ return false; }
        return !(value != null ? !value.equals(that.value) : that.value != null);

    }

    public SpecDetail getDetail() {
        return detail;
    }

    public boolean getDisclaimer() {
        return hasDisclaimer;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        int result = detail != null ? detail.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public int compareTo(TechSpecEntry another) {
        // Non-null values sort by String.compareTo, which is case-sensitive, so "Zone" comes
        // before "alarm"; an entry with a null value goes after one with a value, and any entry
        // goes before a null other or one whose value is null.
        if (another != null && another.value != null) {
            if (value == null) {
                return 1;
            }
            return value.compareTo(another.value);
        }
        return -1;
    }
}
