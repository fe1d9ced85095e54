/*
 * Holds a fixed JSON sample whose items array has one entry of type Text.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser

class SearchResultsTestData
{
	val searchResultsJsonString: String
		get() = ("{\n" +
				"    \"items\": [\n" +
				"      {\n" +
				"        \"type\": \"Text\"\n" +
				"      }\n" +
				"    ]\n" +
				"  }\n")
}
