/*
 * Holds a single optional string as a search parameter that is never forced, with its name and
 * value both being that string. Selected values are derived from it as a set of at most one entry.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search;

import com.google.gson.annotations.Expose;

import java.util.HashSet;
import java.util.Set;

public class SimpleSearchParameter implements SearchParameter {

    private static final long serialVersionUID = -3131859387562412900L;
    @Expose
    private String value;

    public SimpleSearchParameter() {
    }

    public SimpleSearchParameter(String value) {
        this.value = value;
    }

    /**
     * Stores the number as text, so 5 is kept as "5".
     */
    public SimpleSearchParameter(int value) {
        this(String.valueOf(value));
    }

    @Override
    public void clear() {
        this.value = null;
    }

    /**
     * The copy shares only the string, so clearing or setting one object leaves the other
     * unchanged.
     */
    @Override
    public SearchParameter copy() {
        return new SimpleSearchParameter(this.value);
    }

    @Override
    public String getName() {
        return this.value;
    }

    /**
     * Gives an empty set while the value is null and a one-item set otherwise, as a new set each
     * call.
     */
    @Override
    public Set<String> getSelectedValues() {
        Set<String> set = new HashSet<>();
        if (this.value != null) {
            set.add(this.value);
        }
        return set;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public boolean isForced() {
        return false;
    }

    @Override
    public boolean isNotForced() {
        return true;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
