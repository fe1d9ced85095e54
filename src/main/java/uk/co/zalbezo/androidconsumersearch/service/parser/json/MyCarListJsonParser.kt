/*
 * Deserializes the data member of a parsed response into MyCarServiceData. A null object or an
 * absent data member gives null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json

import com.google.gson.Gson
import com.google.gson.JsonObject
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarServiceData

object MyCarListJsonParser : MyCarJsonParser()
{
	fun parseServiceData(json: JsonObject?, gson: Gson): MyCarServiceData?
	{
		if (json != null && json.has("data"))
		{
			return gson.fromJson(
				json.get("data"),
				MyCarServiceData::class.java
			)
		}
		return null
	}
}
