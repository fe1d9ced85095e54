package uk.co.zalbezo.androidconsumersearch.domain.search.options;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SearchOption implements Serializable
{
    private static final long serialVersionUID = -20988175306340443L;
    /**
     * All three fields are null, so this equals any other option whose fields are all null.
     */
    public static final SearchOption ANY = new SearchOption(null, null, null);
    public static final SearchOption NATIONAL = new SearchOption("National", "1500", null);
    public static final SearchOption WRITE_OFF = new SearchOption("Include CAT S/C/D/N", null, null);

    @Expose
    private String name;
    @Expose
    private String value;
    @Expose
    private String count;

    public SearchOption()
    {
    }

    public SearchOption(String name, String value, String count)
    {
        this.name = name;
        this.value = value;
        this.count = count;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (!(o instanceof SearchOption))
            return false;

        SearchOption that = (SearchOption) o;

        // Null-safe comparison: two null counts are equal, while a null and a non-null count are
        // not.
        if (count != null ? !count.equals(that.count) : that.count != null)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null)
            return false;
        if (value != null ? !value.equals(that.value) : that.value != null)
            return false;

        return true;
    }

    public String getCount()
    {
        return count;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

    @Override
    public int hashCode()
    {
        // Must stay consistent with equals: the same three fields, with null hashing to 0.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (count != null ? count.hashCode() : 0);
        return result;
    }

    /**
     * Plain options are never group headers; subclasses may return true.
     */
    public boolean isGroupHeader()
    {
        return false;
    }
}
