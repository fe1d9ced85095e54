/*
 * Valuation result carrying a status code and message, separate part-exchange and private values,
 * an optional partial-failure block and a list of error codes. Only errorCodes has a setter, so
 * the other fields are filled by reflective means such as Gson deserialization of the @Expose
 * fields.
 */
package uk.co.zalbezo.androidconsumersearch.domain.partex.json;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class Valuation implements Serializable {

    private static final long serialVersionUID = -4236404978085286267L;

    /**
     * Boxed Integer, so an unset code is null rather than 0.
     */
    @Expose
    private Integer code;

    @Expose
    private String message;

    @Expose
    private ValuationValue partExchangeValue;

    @Expose
    private ValuationValue privateValue;

    @Expose
    private ValuationPartialFailure partialFailure;

    @Expose
    private List<String> errorCodes;

    public Integer getCode() {
        return code;
    }


    public String getMessage() {
        return message;
    }

    public ValuationValue getPartExchangeValue() {
        return partExchangeValue;
    }

    public ValuationValue getPrivateValue() {
        return privateValue;
    }

    public ValuationPartialFailure getPartialFailure() {
        return partialFailure;
    }

    public List<String> getErrorCodes() {
        return this.errorCodes;
    }

    public void setErrorCodes(final List<String> errorCodes) {
        this.errorCodes = errorCodes;
    }

    public static class ValuationValue implements Serializable {

        private static final long serialVersionUID = 5567829761012467433L;

        /**
         * Boxed, so null marks a missing figure, distinct from a value of 0.
         */
        @Expose
        private Integer goodCondition;

        public Integer getGoodCondition() {
            return goodCondition;
        }


    }

    public static class ValuationPartialFailure implements Serializable {

        private static final long serialVersionUID = 5630473967061158889L;

        @Expose
        private String code;

        @Expose
        private String description;

        /**
         * Held as a String, not a number.
         */
        @Expose
        private String tradePriceTooLowBoundary;

        public String getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        public String getTradePriceTooLowBoundary() {
            return tradePriceTooLowBoundary;
        }
    }
}
