/*
 * Mirrors a finance quote JSON response for Gson: provider details, display strings for the
 * headline quote, disclaimer sections made of titled paragraphs, third-party link and logo urls,
 * and a list of Quote objects. Most members are filled only by Gson and read through getters. A
 * few setters let other code overwrite the deposit error, the supplementary text, and a quote's
 * enquiry form uris and manufacturer contribution after parsing. Each Quote carries its money
 * figures as preformatted strings, with separate numeric copies of the deposit and the monthly
 * payment.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson;

import java.util.List;

public class GsonFinanceData
{
    private String depositError;

    private String financeProvider;

    /**
     * A list of sections, each holding a list of paragraphs with a title and body, so the full
     * disclaimer is read by walking both levels in order.
     */
    private List<DisclaimerSection> fpaFinanceDisclaimer;

    /**
     * Currency and suffix strings come alongside quoteToDisplay; this class does not join them
     * into one label.
     */
    private String quotePriceCurrencyToDisplay;

    private String quotePriceSuffixToDisplay;

    private String quoteToDisplay;

    /**
     * quotes is null when the key is absent; Gson does not substitute an empty list.
     */
    private List<Quote> quotes;

    private String supplementaryText;

    private String thirdPartyLinkUrl;

    private String thirdPartyLogoUrl;

    public String getDepositError()
    {
        return depositError;
    }

    public String getFinanceProvider()
    {
        return financeProvider;
    }

    public List<DisclaimerSection> getFpaFinanceDisclaimer()
    {
        return fpaFinanceDisclaimer;
    }

    public String getQuotePriceCurrencyToDisplay()
    {
        return quotePriceCurrencyToDisplay;
    }

    public String getQuotePriceSuffixToDisplay()
    {
        return quotePriceSuffixToDisplay;
    }

    public String getQuoteToDisplay()
    {
        return quoteToDisplay;
    }

    public List<Quote> getQuotes()
    {
        return quotes;
    }

    public String getSupplementaryText()
    {
        return supplementaryText;
    }

    public String getThirdPartyLinkUrl()
    {
        return thirdPartyLinkUrl;
    }

    public String getThirdPartyLogoUrl()
    {
        return thirdPartyLogoUrl;
    }

    /**
     * Lets the deposit error be replaced after parsing; passing null clears it.
     */
    public void setDepositError(String depositError)
    {
        this.depositError = depositError;
    }

    public void setSupplementaryText(String supplementaryText)
    {
        this.supplementaryText = supplementaryText;
    }

    /*
        region: Nested classes
     */

    public static class DisclaimerSection
    {
        private List<DisclaimerParagraph> items;

        public List<DisclaimerParagraph> getItems()
        {
            return items;
        }

        public static class DisclaimerParagraph
        {
            private String body;

            private String title;

            public String getBody()
            {
                return body;
            }

            public String getTitle()
            {
                return title;
            }
        }
    }

    public static class Quote
    {
        private String adminFee;

        private String customerDeposit;

        /**
         * Numeric copy of the deposit, held next to the formatted customerDeposit string; as an
         * int it reads 0 when absent.
         */
        private int customerDepositUnformatted;

        /**
         * The three booleans default to false when absent from the JSON, since Gson leaves
         * primitive fields at their Java default.
         */
        private boolean displayByDefault;

        private String duration;

        private boolean error;

        /**
         * Money amounts such as finalPayment, totalCredit and totalAmountPayable are strings, so
         * no sum or cross-check between them happens in this class.
         */
        private String finalPayment;

        private String financeCalculatorEnquiryFormUri;

        private String financeEnquiryFormUri;

        private String fixedRateInterest;

        /**
         * key is a plain string read only through getKey; nothing here enforces that it is unique
         * across quotes.
         */
        private String key;

        private String manufacturerDepositContribution;

        private String mileage;

        private String monthlyPayment;

        /**
         * Numeric copy of the monthly payment as a double, kept alongside the formatted
         * monthlyPayment string so it can be compared without parsing text; it reads 0.0 when
         * absent.
         */
        private double monthlyPaymentUnformatted;

        private String onRoadPrice;

        private String optionToPurchaseFee;

        private String quoteType;
        
        private String representativeAPR;

        private boolean representativeExample;
        
        private String totalAmountPayable;

        private String totalCredit;

        private String totalInterestPayable;

        private String vatToBePaidUpfront;

        public String getAdminFee()
        {
            return adminFee;
        }

        public String getCustomerDeposit()
        {
            return customerDeposit;
        }

        public int getCustomerDepositUnformatted()
        {
            return customerDepositUnformatted;
        }

        public String getDuration()
        {
            return duration;
        }

        public String getFinalPayment()
        {
            return finalPayment;
        }

        public String getFinanceCalculatorEnquiryFormUri()
        {
            return financeCalculatorEnquiryFormUri;
        }

        public String getFinanceEnquiryFormUri()
        {
            return financeEnquiryFormUri;
        }

        public String getFixedRateInterest()
        {
            return fixedRateInterest;
        }

        public String getKey()
        {
            return key;
        }
        
        public String getManufacturerDepositContribution()
        {
            return manufacturerDepositContribution;
        }
        
        public String getMileage()
        {
            return mileage;
        }

        public String getMonthlyPayment()
        {
            return monthlyPayment;
        }

        public double getMonthlyPaymentUnformatted()
        {
            return monthlyPaymentUnformatted;
        }

        public String getOnRoadPrice()
        {
            return onRoadPrice;
        }

        public String getOptionToPurchaseFee()
        {
            return optionToPurchaseFee;
        }

        public String getQuoteType()
        {
            return quoteType;
        }

        public String getRepresentativeAPR()
        {
            return representativeAPR;
        }

        public String getTotalAmountPayable()
        {
            return totalAmountPayable;
        }

        public String getTotalCredit()
        {
            return totalCredit;
        }

        public String getTotalInterestPayable()
        {
            return totalInterestPayable;
        }

        public String getVatToBePaidUpfront()
        {
            return vatToBePaidUpfront;
        }

        public boolean isDisplayByDefault()
        {
            return displayByDefault;
        }

        public boolean isError()
        {
            return error;
        }

        public boolean isRepresentativeExample()
        {
            return representativeExample;
        }

        /**
         * Only these three quote members have setters, so they can be rewritten after parsing
         * while every other figure stays as Gson set it.
         */
        public void setFinanceCalculatorEnquiryFormUri(String financeCalculatorEnquiryFormUri)
        {
            this.financeCalculatorEnquiryFormUri = financeCalculatorEnquiryFormUri;
        }

        public void setFinanceEnquiryFormUri(String financeEnquiryFormUri)
        {
            this.financeEnquiryFormUri = financeEnquiryFormUri;
        }

        public void setManufacturerDepositContribution(String manufacturerDepositContribution)
        {
            this.manufacturerDepositContribution = manufacturerDepositContribution;
        }
    }

    /*
        endregion: Nested classes
     */
}
