/*
 * Pairs two row holders, one for minimum year and one for maximum year.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search.adapter

class SearchFormConditionRowHolder (val minYear: SearchFormRowHolder, val maxYear: SearchFormRowHolder)
