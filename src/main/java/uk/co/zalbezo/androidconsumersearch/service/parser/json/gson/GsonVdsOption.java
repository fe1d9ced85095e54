/*
 * Gson fills these fields by reflection. There are no setters, so an entry is read-only once
 * parsed.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a VDS options list (makes, models, generations, derivatives or colours).
 */
public class GsonVdsOption
{
    private String name;
    private String value;
    private String derivativeId;
    /**
     * Read from the JSON key "_links"; the other fields use their own names as keys.
     */
    @SerializedName("_links")
    private GsonVdsLinks links;

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

    public String getDerivativeId()
    {
        return derivativeId;
    }

    public GsonVdsLinks getLinks()
    {
        return links;
    }
}
