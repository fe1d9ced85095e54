/*
 * Action that launches a search, carrying search data and a tracking identifier; actionType is
 * always LAUNCH_SEARCH and actionTitle defaults to null.
 */
package uk.co.zalbezo.androidconsumersearch.domain.homescreen

class OpenSearchAction(
    override val actionTitle: String? = null,
    override val actionData: SearchActionData?,
    override val trackingIdentifier: String?
) : HomeScreenAction<SearchActionData> {
    override val actionType: ActionType
        get() = ActionType.LAUNCH_SEARCH
}
