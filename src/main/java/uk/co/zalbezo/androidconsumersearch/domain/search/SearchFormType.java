/*
 * Lists the kinds of search form input, from free text to condition.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search;

public enum SearchFormType {
    TEXT, SINGLE_SELECT, MULTI_SELECT, CHECK, LOCATION, PRICING, CONDITION
}
