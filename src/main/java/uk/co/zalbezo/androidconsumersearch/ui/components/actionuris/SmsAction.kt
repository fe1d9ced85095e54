/*
 * Opens the text-seller flow for the advert named in the uri's "advertId" parameter.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import androidx.fragment.app.FragmentActivity
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.ui.components.services.TextSellerService
import uk.co.zalbezo.composable.domain.ComposableAction
import uk.co.zalbezo.composable.uri.ParamBundle

class SmsAction(
    private val uri: String,
    eventBus: EventBus,
    activity: FragmentActivity
) :
    ComposableAction() {

    /**
     * Built once per action from the injected bus and activity, which are not kept as fields.
     */
    private val textSellerService: TextSellerService = TextSellerService(eventBus, activity)

    override fun execute() {
        val bundle = ParamBundle.fromUri(uri)
        val advertId: String? = bundle.first("advertId")
        // Without an advertId nothing opens, and a parse error is logged with the uri instead.
        if (advertId != null) {
            textSellerService.openTextSeller(advertId)
        } else {
            logParseError("advertId is null", uri)
        }
    }
}
