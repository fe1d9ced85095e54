/*
 * Names the criteria map shape and the error text for empty responses.
 */
package uk.co.zalbezo.androidconsumersearch.seo

typealias SearchCriteria = Map<String, ArrayList<String>>
const val NO_RESPONSE_BODY = "Response contained empty body where body was expected"
