/*
 * Base for the my-car parsers. It reads a stream fully as UTF-8, closes it, and parses it. The
 * result is the JSON object, or null for a null stream or for JSON that is not an object.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.apache.commons.io.IOUtils
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException
import java.io.InputStream
import kotlin.io.use

sealed class MyCarJsonParser
{
	@Throws(ParseAndPackageException::class)
	fun parseJsonData(data: InputStream?): JsonObject?
	{
		try
		{
			if (data != null)
			{
				data.use{
					val jsonElement = JsonParser.parseString(IOUtils.toString(data, "UTF-8"))
					return if (jsonElement is JsonObject) jsonElement else null
				}
			}
		}
		catch (ex: Exception)
		{
			// Any failure while reading or parsing is rethrown as this single exception type.
			throw ParseAndPackageException()
		}
		return null
	}
}
