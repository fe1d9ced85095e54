/*
 * Gson body holding the user's text. With Gson's default settings, a null value is left out of the
 * JSON instead of being written as null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson;

/**
 * Body of a bad-advert report: the free text the user added.
 */
public class GsonReportBadAdAdditionalInfo
{
    private String additionalInformation;

    public String getAdditionalInformation()
    {
        return additionalInformation;
    }

    public void setAdditionalInformation(final String additionalInformation)
    {
        this.additionalInformation = additionalInformation;
    }
}
