/*
 * Groups the signpost style string constants; only STANDARD is defined.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model

class Signpost {
    object Style {
        const val STANDARD = "standard"
    }
}
