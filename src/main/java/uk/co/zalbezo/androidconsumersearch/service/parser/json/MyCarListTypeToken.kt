/*
 * Captures List<MyCar> as a runtime type for Gson list deserialization.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json

import com.google.gson.reflect.TypeToken
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar

class MyCarListTypeToken : TypeToken<List<MyCar>>()
{
}
