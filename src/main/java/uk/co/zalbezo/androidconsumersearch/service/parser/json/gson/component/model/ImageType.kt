package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model

// Types of supports images
object ImageType {
    /**
     * These values are compared against image type strings in component payloads, so they must
     * match exactly, including case.
     */
    const val NAMED = "NAMED"
    const val URL = "URL"
}
