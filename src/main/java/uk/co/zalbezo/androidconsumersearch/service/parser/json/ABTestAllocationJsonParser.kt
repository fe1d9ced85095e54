/*
 * Maps an A/B test allocation response onto ABTestAllocation, using the Gson model that the
 * inherited extractFromJson reads.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json

import com.google.gson.JsonObject
import uk.co.zalbezo.androidconsumersearch.domain.abtest.ABTestAllocation
import uk.co.zalbezo.androidconsumersearch.service.parser.ResponseJsonParser
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonABTestAllocation

class ABTestAllocationJsonParser : ResponseJsonParser<ABTestAllocation>()
{
	override fun extractObject(jsonObject: JsonObject?): ABTestAllocation
	{
		val aBTestAllocation = extractFromJson(GsonABTestAllocation::class.java, jsonObject) as GsonABTestAllocation
		var groupList = aBTestAllocation.groups
		// A missing groups member becomes an empty list, so ABTestAllocation always gets a
		// non-null list.
		if (groupList == null)
			groupList = emptyList()
		return ABTestAllocation(groupList)
	}
}
