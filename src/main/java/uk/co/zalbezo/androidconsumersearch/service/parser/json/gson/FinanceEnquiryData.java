/*
 * Carries a finance enquiry on top of what EmailRequest already holds: the advert id, journey
 * context, mileage, search postcode and the selected QuoteData. Each of its own instance fields
 * carries @Expose, so a Gson instance built to skip unannotated fields still reads and writes
 * them. The accessors are plain pass-throughs with no validation, and any of these values may be
 * null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson;

import com.google.gson.annotations.Expose;

import uk.co.zalbezo.androidconsumersearch.domain.dealer.json.EmailRequest;

public class FinanceEnquiryData extends EmailRequest
{
    private static final long serialVersionUID = -787352294344156395L;

    @Expose private String advertId;
    @Expose private String journeyContext;
    @Expose private String mileage;
    @Expose private String searchPostcode;
    @Expose private QuoteData selectedQuote;

    /**
     * Overrides the inherited advert id accessors so the value is kept in this class's exposed
     * advertId field and is serialized under that key.
     */
    @Override
    public String getAdvertID()
    {
        return advertId;
    }

    public String getJourneyContext()
    {
        return journeyContext;
    }

    public String getMileage()
    {
        return mileage;
    }

    public String getSearchPostcode()
    {
        return searchPostcode;
    }

    public QuoteData getSelectedQuote()
    {
        return selectedQuote;
    }

    @Override
    public void setAdvertID(final String advertId)
    {
        this.advertId = advertId;
    }

    public void setJourneyContext(final String journeyContext)
    {
        this.journeyContext = journeyContext;
    }

    public void setMileage(final String mileage)
    {
        this.mileage = mileage;
    }

    public void setSearchPostcode(final String searchPostcode)
    {
        this.searchPostcode = searchPostcode;
    }

    public void setSelectedQuote(QuoteData selectedQuote)
    {
        this.selectedQuote = selectedQuote;
    }
}
