/*
 * Holds an account response as sections, each pairing an index string with a decoded
 * ComposablePage.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model

import uk.co.zalbezo.multiplatform.composable.schema.Schema12

data class AccountComposableResponse(
    val sections: List<Section>,
) {
    data class Section(
        val index: String,
        val page: Schema12.ComposablePage,
    )
}
