/*
 * Captures the generic type List<MyCarContainer> so that Gson can build a typed list.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json

import com.google.gson.reflect.TypeToken
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarContainer

class MyCarContainerListTypeToken: TypeToken<List<MyCarContainer>>()
{
}
