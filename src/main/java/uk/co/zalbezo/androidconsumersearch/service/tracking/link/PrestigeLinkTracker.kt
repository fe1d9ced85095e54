/*
 * Records lead and link clicks from dealer and advert screens, and sends each one to the event bus
 * twice: once as an ordinary link track and once as a prestige-typed copy. Each public track
 * method first builds a page name from the channel and the screen. It then creates a LinkTrackData
 * through createLinkTrackData, whose configuring block calls one private helper to stamp dealer
 * and advert ids. The result goes to trackLinkWithPrestige together with a PrestigeEvent and an
 * optional PrestigeAdvertContext. The helpers differ only in which ids they set and whether the
 * context may be null, and every dealer id passes through TrackingUtil.getDealerIdForTracking
 * first.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.link

import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackType
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingUtil
import uk.co.zalbezo.androidconsumersearch.service.tracking.ViewOrigin
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.Referrer
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute

class PrestigeLinkTracker {

    /**
     * Builds the payload with the given label and page name, defaulting to the "leads" category
     * and the "click" action. It then runs the actions block with the new object as receiver, so
     * callers can set ids before the object is returned and tracked.
     */
    fun createLinkTrackData(
        category: String = "leads",
        action: String = "click",
        label: String,
        pageName: String,
        actions: LinkTrackData.() -> Unit
    ): LinkTrackData {
        val linkTrackData = LinkTrackData(
            category = category,
            action = action,
            label = label,
            pageName = pageName
        )
        linkTrackData.actions()
        return linkTrackData
    }

    /**
     * Sets dealer and advert ids from a context that may be null; with a null context both lookups
     * receive null instead of throwing.
     */
    private fun applyMapAdvertIds(
        prestigeContext: PrestigeAdvertContext?,
        linkTrackData: LinkTrackData
    ) {
        val dealerId = TrackingUtil.getDealerIdForTracking(
            prestigeContext?.dealerID
        )
        linkTrackData.setDealerId(dealerId)
        linkTrackData.setAdvertId(prestigeContext?.adId)
    }

    /**
     * Does the same id stamping as applyMapAdvertIds, here for the website link from the full page
     * advert.
     */
    private fun applyWebsiteAdvertIds(
        prestigeContext: PrestigeAdvertContext?,
        linkTrackData: LinkTrackData
    ) {
        // visit retailer website
        val dealerId = TrackingUtil.getDealerIdForTracking(
            prestigeContext?.dealerID
        )
        linkTrackData.setDealerId(dealerId)
        linkTrackData.setAdvertId(prestigeContext?.adId)
    }

    /**
     * Non-null variant: the context must exist, so both ids are read straight from it.
     */
    private fun applyPrestigeAdvertIds(
        prestigeContext: PrestigeAdvertContext,
        linkTrackData: LinkTrackData
    ) {
        linkTrackData.setDealerId(TrackingUtil.getDealerIdForTracking(prestigeContext.dealerID))
        linkTrackData.setAdvertId(prestigeContext.adId)
    }

    /**
     * Sets only the dealer id; no advert id is written here.
     */
    private fun applyPrestigeDealerId(
        prestigeContext: PrestigeAdvertContext,
        linkTrackData: LinkTrackData
    ) {
        linkTrackData.setDealerId(TrackingUtil.getDealerIdForTracking(prestigeContext.dealerID))
    }

    /**
     * Takes the dealer id from a whole Dealer object, through the Dealer overload of
     * getDealerIdForTracking.
     */
    private fun applyDealerObjectId(
        dealer: Dealer,
        linkTrackData: LinkTrackData
    ) {
        linkTrackData.setDealerId(TrackingUtil.getDealerIdForTracking(dealer))
    }

    /**
     * Marks the click position as "toolbar" as well as stamping advert and dealer ids, and accepts
     * a null context.
     */
    private fun applyToolbarLinkIds(
        prestigeContext: PrestigeAdvertContext?,
        linkTrackData: LinkTrackData
    ) {
        linkTrackData.setLinkPosition("toolbar")
        linkTrackData.setAdvertId(prestigeContext?.adId)
        linkTrackData.setDealerId(TrackingUtil.getDealerIdForTracking(prestigeContext?.dealerID))
    }

    private fun applyAdvertContextIds(
        advertContext: PrestigeAdvertContext,
        linkTrackData: LinkTrackData
    ) {
        linkTrackData.setAdvertId(advertContext.adId)
        linkTrackData.setDealerId(TrackingUtil.getDealerIdForTracking(advertContext.dealerID))
    }

    /**
     * Dealer id from a raw string, which may be null, for screens that have no advert context.
     */
    private fun applyDealerIdString(
        dealerID: String?,
        linkTrackData: LinkTrackData
    ) {
        linkTrackData.setDealerId(TrackingUtil.getDealerIdForTracking(dealerID))
    }

    /**
     * Sets just the dealer id from a nullable context, leaving the advert id unset.
     */
    private fun applyNullableDealerId(
        prestigeContext: PrestigeAdvertContext?,
        linkTrackData: LinkTrackData
    ) {
        linkTrackData.setDealerId(TrackingUtil.getDealerIdForTracking(prestigeContext?.dealerID))
    }

    /**
     * Same lookup as applyDealerIdString, used for the dealer stock website link.
     */
    private fun applyStockDealerId(
        dealerID: String?,
        linkTrackData: LinkTrackData
    ) {
        linkTrackData.setDealerId(TrackingUtil.getDealerIdForTracking(dealerID))
    }

    /**
     * Same lookup as applyDealerIdString, used for the near-me website link.
     */
    private fun applyNearMeDealerId(
        dealerID: String?,
        linkTrackData: LinkTrackData
    ) {
        linkTrackData.setDealerId(TrackingUtil.getDealerIdForTracking(dealerID))
    }

    /**
     * Fetches the EventBus from Koin on each call and tracks the original data first. It then
     * tracks a copy whose tracking item is retyped to TrackType.PRESTIGE and holds its own copy of
     * the data map. Whatever setPrestigeAdvert writes into the copy's map therefore stays out of
     * the map already sent with the plain event.
     */
    fun trackLinkWithPrestige(
        linkTrackData: LinkTrackData,
        prestigeEvent: PrestigeEvent,
        prestigeContext: PrestigeAdvertContext?
    ) {
        val eventBus: EventBus = KoinJavaComponent.get(EventBus::class.java)

        // Do a track
        eventBus.track(linkTrackData)
        // Track a copy again as a prestige event
        linkTrackData.copy(
            trackingItem = linkTrackData.trackingItem.copy(
                trackType = TrackType.PRESTIGE,
                dataMap = linkTrackData.trackingItem.dataMap.toMutableMap()
            )
        ).apply {
            setPrestigeAdvert(prestigeEvent, prestigeContext)
            eventBus.track(this)
        }
    }

    /**
     * Map view from the full page advert, with the page name built as the channel name plus
     * ":search:ad-view".
     */
    fun trackPrestigeDealerOnMapFromFPA(prestigeContext: PrestigeAdvertContext?) {
        trackLinkWithPrestige(
            createLinkTrackData(
                label = "view-map",
                pageName = getChannelName(prestigeContext?.channel) + ":search:ad-view"
            ) {
                applyMapAdvertIds(prestigeContext, this)
            },
            PrestigeEvent.OPEN_RETAILER_MAP_LOCATION,
            prestigeContext
        )
    }

    /**
     * Website link from the full page advert; it differs from the map case only in its label and
     * prestige event.
     */
    fun trackPrestigeDealerWebsiteFromFPA(prestigeContext: PrestigeAdvertContext?) {
        trackLinkWithPrestige(
            createLinkTrackData(
                label = "view-website",
                pageName = getChannelName(prestigeContext?.channel) + ":search:ad-view"
            ) {
                applyWebsiteAdvertIds(prestigeContext, this)
            },
            PrestigeEvent.VISIT_RETAILER_WEBSITE,
            prestigeContext
        )
    }

    fun trackPrestigeDirections(
        referrer: Referrer?,
        fromDealerMap: Boolean,
        prestigeContext: PrestigeAdvertContext
    ) {
        var pageName = getChannelName(prestigeContext.channel) + ":search:"
        // Picks the page suffix from the referrer. For example, FULL_PAGE_AD with fromDealerMap
        // true gives "<channel>:search:ad-view:map", while DEALER_STOCK_PAGE and NEAR_ME both give
        // ":search:dealer-stock". A null or unlisted referrer leaves the name ending in
        // ":search:".
        val name = when (referrer) {
            Referrer.FULL_PAGE_AD -> if (fromDealerMap) {
                "ad-view:map"
            } else {
                "ad-view"
            }
            Referrer.DEALER_STOCK_PAGE,
            Referrer.NEAR_ME -> "dealer-stock"
            Referrer.DEALER_MAP_VIEW -> "ad-view:map"
            Referrer.ALLOCATED_STOCK_ENQUIRY -> "ad-view:enter-details"
            Referrer.ALLOCATED_STOCK_CONFIRMATION -> "ad-view:confirmation"
            else -> ""
        }
        pageName += name

        trackLinkWithPrestige(
            createLinkTrackData(
                label = "get-directions",
                pageName = pageName
            ) {
                applyPrestigeAdvertIds(prestigeContext, this)
            },
            PrestigeEvent.OPEN_RETAILER_MAP_DIRECTIONS,
            prestigeContext
        )
    }

    /**
     * Takes the page name from LinkTracker.buildLocation instead of a fixed string. Only the
     * dealer id is stamped, though the full context still goes to the prestige event.
     */
    fun trackPrestigeDirectionsFromMap(
        viewOrigin: ViewOrigin?,
        onDealersMap: Boolean,
        fromDealerLocation: Boolean,
        prestigeContext: PrestigeAdvertContext
    ) {
        val location = LinkTracker.buildLocation(
            prestigeContext.channel,
            viewOrigin,
            onDealersMap,
            fromDealerLocation
        )
        trackLinkWithPrestige(
            createLinkTrackData(
                label = "get-directions",
                pageName = location
            ) {
                applyPrestigeDealerId(prestigeContext, this)
            },
            PrestigeEvent.OPEN_RETAILER_MAP_DIRECTIONS,
            prestigeContext
        )
    }

    /**
     * No advert context exists here, so the dealer id is read from the Dealer object and the
     * prestige copy gets a null context.
     */
    fun trackPrestigeNearMeDirections(
        channel: Channel,
        dealer: Dealer
    ) {
        val pageName = getChannelName(channel) + ":near-me:list"

        trackLinkWithPrestige(
            createLinkTrackData(
                label = "get-directions",
                pageName = pageName
            ) {
                applyDealerObjectId(dealer, this)
            },
            PrestigeEvent.OPEN_RETAILER_MAP_DIRECTIONS,
            null
        )
    }

    /**
     * Saving from the full page advert uses the "standard-link" category in place of the default
     * "leads", and records the toolbar position.
     */
    fun trackPrestigeSaveAdvertFromFPA(
        prestigeContext: PrestigeAdvertContext?
    ) {
        trackLinkWithPrestige(
            createLinkTrackData(
                category = "standard-link",
                label = "save-vehicle",
                pageName = getChannelName(prestigeContext?.channel) + ":search:ad-view"
            ) {
                applyToolbarLinkIds(prestigeContext, this)
            },
            PrestigeEvent.SAVE_A_VEHICLE,
            prestigeContext
        )
    }

    fun trackPrestigeSaveAdvertFromSearchResults(
        navigationRoute: NavigationRoute,
        advertContext: PrestigeAdvertContext
    ) {
        val channelPluralisedName = navigationRoute.channel.pluralisedName
        // Uses the route's channel pluralisedName instead of getChannelName. Search routes end in
        // ":search:known:results", dealer stock routes end in ":search:dealer-stock", and any
        // other route gives an empty page name.
        val pageName = when (navigationRoute) {
            NavigationRoute.SEARCH_CARS,
            NavigationRoute.SEARCH_BIKES,
            NavigationRoute.SEARCH_VANS,
            NavigationRoute.SEARCH_CARAVANS,
            NavigationRoute.SEARCH_MOTORHOMES -> {
                channelPluralisedName + ":search:known:results"
            }

            NavigationRoute.DEALER_STOCK_CARS,
            NavigationRoute.DEALER_STOCK_BIKES,
            NavigationRoute.DEALER_STOCK_VANS,
            NavigationRoute.DEALER_STOCK_CARAVANS,
            NavigationRoute.DEALER_STOCK_MOTORHOMES -> {
                channelPluralisedName + ":search:dealer-stock"
            }
            else -> ""
        }
        trackLinkWithPrestige(
            createLinkTrackData(
                category = "standard-link",
                label = "save-vehicle",
                pageName = pageName
            ) {
                applyAdvertContextIds(advertContext, this)
            },
            PrestigeEvent.SAVE_A_VEHICLE,
            advertContext
        )
    }

    /**
     * Only a dealer id is available, so it is wrapped in a new PrestigeAdvertContext so that the
     * prestige event still receives a context.
     */
    fun trackPrestigeShowDealerOnMapFromDealerStock(
        channel: Channel,
        dealerID: String?
    ) {
        trackLinkWithPrestige(
            createLinkTrackData(
                label = "view-map",
                pageName = getChannelName(channel) + ":search:dealer-stock"
            ) {
                applyDealerIdString(dealerID, this)
            },
            PrestigeEvent.OPEN_RETAILER_MAP_LOCATION,
            PrestigeAdvertContext(dealerID = dealerID)
        )
    }

    /**
     * Website link from the dealer map view; only the dealer id is stamped, under a page name
     * ending ":search:ad-view:map".
     */
    fun trackPrestigeViewWebsiteFromDealerMap(prestigeContext: PrestigeAdvertContext?) {
        trackLinkWithPrestige(
            createLinkTrackData(
                label = "view-website",
                pageName = getChannelName(prestigeContext?.channel) + ":search:ad-view:map"
            ) {
                applyNullableDealerId(prestigeContext, this)
            },
            PrestigeEvent.VISIT_RETAILER_WEBSITE,
            prestigeContext
        )
    }

    /**
     * Website link from dealer stock: the dealer id comes from the string, and a fresh context
     * wrapping it goes to the prestige copy.
     */
    fun trackPrestigeViewWebsiteFromDealerStock(
        channel: Channel,
        dealerID: String?
    ) {
        trackLinkWithPrestige(
            createLinkTrackData(
                label = "view-website",
                pageName = getChannelName(channel) + ":search:dealer-stock"
            ) {
                applyStockDealerId(dealerID, this)
            },
            PrestigeEvent.VISIT_RETAILER_WEBSITE,
            PrestigeAdvertContext(dealerID = dealerID)
        )
    }

    fun trackPrestigeViewWebsiteFromNearMe(
        channel: Channel,
        dealerID: String?,
        listView: Boolean
    ) {
        trackLinkWithPrestige(
            createLinkTrackData(
                label = "view-website",
                pageName = getChannelName(channel) +
                        ":near-me:" +
                        if (listView) {
                            "list"
                        } else {
                            "map"
                        }
            ) {
                applyNearMeDealerId(dealerID, this)
            },
            PrestigeEvent.VISIT_RETAILER_WEBSITE,
            PrestigeAdvertContext(dealerID = dealerID)
        )
    }
}
