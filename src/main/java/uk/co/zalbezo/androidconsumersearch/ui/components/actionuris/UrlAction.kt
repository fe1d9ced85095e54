/*
 * Sends a URL held by a RerouteSignIn onward, either as the given system event on the event bus or
 * through the sign-in reroute repository. For OPEN_URI_EXTERNAL it does not route the whole URL.
 * It routes the "link" query parameter taken from it, and then tracks a deep-link search run if
 * the decoded URL contains deeplinkUri. Every other event routes the URL as it is. Only a URL on
 * the app's host, for a logged-in user, opened externally and not skipped by the navigator, goes
 * to the reroute repository.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import org.koin.java.KoinJavaComponent.get
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.network.EnvironmentConfigProvider
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.trackDeepLinkRunSearch
import uk.co.zalbezo.androidconsumersearch.ui.components.cws.RerouteSignInRepository
import uk.co.zalbezo.androidconsumersearch.ui.search.navigator.NasDeepLinkSearchNavigator
import uk.co.zalbezo.composable.ComposableLink
import uk.co.zalbezo.composable.domain.ComposableAction
import uk.co.zalbezo.composable.uri.urlDecode

class UrlAction(
    private val rerouteSignIn: RerouteSignIn,
    private val systemEvent: SystemEvent,
    private val eventBus: EventBus = get(EventBus::class.java),
    private val deeplinkUri: String? = null,
    private val rerouteSignInRepository: RerouteSignInRepository = get(RerouteSignInRepository::class.java),
    private val nasDeepLinkSearchNavigator: NasDeepLinkSearchNavigator = get(NasDeepLinkSearchNavigator::class.java)
) : ComposableAction() {
    override fun execute() {
        if (systemEvent == SystemEvent.OPEN_URI_EXTERNAL) {
            // If the URL has no "link" parameter, nothing is routed, but the tracking check below
            // still runs.
            val link = ComposableLink.getQueryParams(rerouteSignIn.url)["link"]
            if (link != null) {
                routeUrl(link)
            }

            // This checks the full decoded outer URL, not the extracted link, so tracking happens
            // even when no link was found.
            if (deeplinkUri != null && rerouteSignIn.url.urlDecode().contains(deeplinkUri)) {
                trackDeepLinkRunSearch(eventBus, false, deeplinkUri)
            }
        } else {
            routeUrl(rerouteSignIn.url)
        }
    }

    private fun routeUrl(formattedUrl: String) {
        // This is a substring test, so the host anywhere in the string counts, including inside a
        // query value.
        if (formattedUrl.contains(EnvironmentConfigProvider.networkConfig.zalbeZoHost)) {
            if (shouldRerouteSignIn(formattedUrl)) {
                // Here the repository handles the URL in place of the event bus, so no URL event
                // is fired from this class.
                rerouteSignInRepository.getRerouteUri(systemEvent, formattedUrl, rerouteSignIn.trackingParams)
            } else {
                eventBus.activateSystemEvent(systemEvent, EventBus.createEventParam(EventKey.URL, formattedUrl))
            }
        } else {
            eventBus.activateSystemEvent(systemEvent, EventBus.createEventParam(EventKey.URL, formattedUrl))
        }
    }

    private fun shouldRerouteSignIn(formattedUrl: String): Boolean {
        // Only reroute to sign in if the user is logged in
        // Only for external intents
        // Don't reroute if the navigator says to skip it for this url.
        return rerouteSignIn.isLoggedIn &&
            systemEvent == SystemEvent.OPEN_URI_EXTERNAL &&
            !nasDeepLinkSearchNavigator.shouldSkipSignInReroute(formattedUrl)
    }
}
