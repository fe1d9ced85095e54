/*
 * Represents a valuation for a car: a status code, error codes and a message, plus part-exchange
 * and private values and partial-failure details, any of which may be null. Every field here and
 * in both nested classes carries @Expose, so a Gson setup limited to exposed fields keeps all of
 * them. MyCarContainer holds one instance as its valuation.
 */
package uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class Valuation implements Serializable {

    private static final long serialVersionUID = -4236404978085286267L;

    /**
     * Boxed, so an absent code stays null rather than reading as zero.
     */
    @Expose private Integer code;

    @Expose private List<String> errorCodes;

    @Expose private String message;

    /**
     * Part-exchange and private values share the ValuationValue shape, each holding a single
     * good-condition figure.
     */
    @Expose private ValuationValue partExchangeValue;

    @Expose private ValuationPartialFailure partialFailure;

    @Expose private ValuationValue privateValue;

    public Integer getCode() {
        return code;
    }

    public List<String> getErrorCodes() {
        return errorCodes;
    }

    public String getMessage() {
        return message;
    }

    public ValuationValue getPartExchangeValue() {
        return partExchangeValue;
    }

    public ValuationPartialFailure getPartialFailure() {
        return partialFailure;
    }

    public ValuationValue getPrivateValue() {
        return privateValue;
    }

    public void setCode(final Integer code) {
        this.code = code;
    }

    public void setErrorCodes(final List<String> errorCodes) {
        this.errorCodes = errorCodes;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setPartExchangeValue(final ValuationValue partExchangeValue) {
        this.partExchangeValue = partExchangeValue;
    }

    public void setPartialFailure(final ValuationPartialFailure partialFailure) {
        this.partialFailure = partialFailure;
    }

    public void setPrivateValue(final ValuationValue privateValue) {
        this.privateValue = privateValue;
    }

    public static class ValuationPartialFailure implements Serializable {

        private static final long serialVersionUID = 5630473967061158889L;

        @Expose private String code;

        @Expose private String description;

        /**
         * Held as text, not a number, so any comparison with a price needs parsing first.
         */
        @Expose private String tradePriceTooLowBoundary;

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

    public static class ValuationValue implements Serializable {

        private static final long serialVersionUID = 5567829761012467433L;

        /**
         * Null when no figure was given; unboxing it to int in that case throws
         * NullPointerException.
         */
        @Expose private Integer goodCondition;

        public Integer getGoodCondition() {
            return goodCondition;
        }
    }
}
