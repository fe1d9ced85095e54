/*
 * Reads the my-cars array of a parsed response into MyCarContainer objects with Gson. A null
 * object, or a my-cars member that is absent or JSON null, gives null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json

import com.google.gson.Gson
import com.google.gson.JsonObject
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarContainer

object MyCarContainerListJsonParser : MyCarJsonParser()
{
	fun parseCarList(json: JsonObject?, gson: Gson): List<MyCarContainer>?
	{
		var cars: MutableList<MyCarContainer>? = null
		if (json != null && json.has("my-cars") && !json.get("my-cars").isJsonNull)
		{
			val listType = MyCarContainerListTypeToken().type
			cars = gson.fromJson(json.getAsJsonArray("my-cars"), listType)
		}
		return cars
	}
}
