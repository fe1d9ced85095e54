/*
 * Free-text search form parameter whose single string serves as both its name and its value.
 * Clearing sets it to null, and a copy is a new instance that carries only that string.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search;

import com.google.gson.annotations.Expose;

public class TextSearchFormParameter extends SearchFormParameter {

    private static final long serialVersionUID = -4947795635051884323L;
    @Expose
    private String value;

    @Override
    public void clearSelection() {
        this.value = null;
    }

    @Override
    public SearchParameter copy() {
        TextSearchFormParameter textSearchFormParameter = new TextSearchFormParameter();
        textSearchFormParameter.setValue(this.value);
        return textSearchFormParameter;
    }

    @Override
    public String getName() {
        return this.value;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
