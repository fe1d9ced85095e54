package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component

/**
 * Expected interface for TypedData in gson serialization/deserialization
 *
 */
interface TypedData {
    /**
     * Expected TypeToken specific to any data object which is to be used by the
     * [TypedDataAdapter]. It is encouraged that structure of this token remain constant and
     * should follow the pattern specified in [TypedDataAdapter].
     */
    val TYPE_TOKEN: String
}
