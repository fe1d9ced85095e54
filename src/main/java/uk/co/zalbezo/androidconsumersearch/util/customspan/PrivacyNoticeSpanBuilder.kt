/*
 * Fills a TextView with a three-part privacy sentence whose middle part is a clickable link, built
 * with the design-system text builder in small-print paragraph style. A click on that link reaches
 * the companion helper, which asks the event bus to open the privacy policy web page.
 */
package uk.co.zalbezo.androidconsumersearch.util.customspan

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.design.DesignSystemTextBuilder
import uk.co.zalbezo.design.ParagraphStyle

@StabilityInferred(parameters = 0)
class PrivacyNoticeSpanBuilder(
    val eventBus: EventBus
) {
    fun setUpPrivacyNoticeSpan(view: TextView) {
        with(view) {
            val textBuilder = DesignSystemTextBuilder.withStyle(context, ParagraphStyle.SmallPrint)
                .addSpan(DesignSystemTextBuilder.SpanType.TITLE, "Read our ")
                .addSpan(DesignSystemTextBuilder.SpanType.LINK, "privacy notice ", "privacyNotice")
                .addSpan(
                    DesignSystemTextBuilder.SpanType.TITLE,
                    "to see what we do with your personal information and how we keep it secure"
                )

            // The lambda hands the expected action name and this instance to the companion helper,
            // which ignores any other action.
            textBuilder.textClickListener = { action -> handleNoticeAction("privacyNotice", this@PrivacyNoticeSpanBuilder, action)  }

            text = textBuilder.toSpanned()
            // LinkMovementMethod routes touches on the TextView to its clickable spans; without it
            // the link would not respond.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
    companion object {
        /**
         * Only when the clicked action equals the expected one does it fire OPEN_WEB_PAGE, passing
         * the policy address under EventKey.URL.
         */
        private fun handleNoticeAction(privacyNoticeAction: String, builder: PrivacyNoticeSpanBuilder, action: String) {
            if (action == privacyNoticeAction) {
                builder.eventBus.activateSystemEvent(
                    SystemEvent.OPEN_WEB_PAGE, mapOf(
                        EventKey.URL to "https://www.carsite.example/mobile/privacypolicy.html?origin=android",
                    )
                )
            }
        }
    }
}
