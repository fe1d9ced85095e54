/*
 * Action that launches an advert, carrying advert data and a tracking identifier; actionType is
 * always LAUNCH_ADVERT and actionTitle defaults to null.
 */
package uk.co.zalbezo.androidconsumersearch.domain.homescreen

class OpenAdvertAction(
    override val actionTitle: String? = null,
    override val actionData: AdvertActionData?,
    override val trackingIdentifier: String?
) : HomeScreenAction<AdvertActionData> {
    override val actionType: ActionType
        get() = ActionType.LAUNCH_ADVERT
}
