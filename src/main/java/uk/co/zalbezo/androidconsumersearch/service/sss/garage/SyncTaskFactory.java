package uk.co.zalbezo.androidconsumersearch.service.sss.garage;

import java.util.List;

import uk.co.zalbezo.androidconsumersearch.ApplicationObjectFactory;
import uk.co.zalbezo.androidconsumersearch.GlobalResourceProvider;
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch;
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearchStore;
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicleStore;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials;
import uk.co.zalbezo.androidconsumersearch.persistence.CleanupRecentAdvertsTask;
import uk.co.zalbezo.androidconsumersearch.persistence.CleanupRecentSearchesTask;
import uk.co.zalbezo.androidconsumersearch.persistence.RecentAdvertStore;
import uk.co.zalbezo.androidconsumersearch.persistence.RecentSearchStore;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.SavedSearchJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.SavedVehicleJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.search.DeleteSavedSearchTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.search.GetSavedSearchesTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.search.GetSyncedSearchesTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.search.SaveSearchToDatabaseTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.search.UpdateSavedSearchTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.sync.SyncGarageTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.vehicle.CleanupGarageTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.vehicle.DeleteVehiclesTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.vehicle.GetSavedVehiclesTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.vehicle.GetSyncedVehiclesTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.vehicle.SaveVehicleDelegate;
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.vehicle.SaveVehicleTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.PriorityTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.mycar.GetMyCarListTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.notifications.GetNotificationsPreferencesTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.notifications.NotificationsHelper;

/**
 * Builds PriorityTask instances for garage, recent-item and sync work, handing each one the store
 * or client it needs. The four stores are read from the factory once, at construction, and shared
 * by every task this instance creates. Proxy messengers, garage delegates, JSON parsers and
 * credentials are made new for each task.
 */
public class SyncTaskFactory {

    /**
     * Application controller
     */
    public ApplicationObjectFactory objectFactory;

    /**
     * Resource provider
     */
    public final GlobalResourceProvider resourceProvider;

    /**
     * Saved Vehicle store
     */
    public final SavedVehicleStore vehicleStore;

    /**
     * Saved search store
     */
    public final SavedSearchStore searchStore;

    /**
     * Recently Viewed Advert store
     */
    public final RecentAdvertStore recentAdvertStore;

    /**
     * Recently Viewed Search store
     */
    public final RecentSearchStore recentSearchStore;


    /**
     * Construct task factory
     *
     * @param globalObjectFactory - ApplicationObjectFactory
     * @param resourceProvider    - GlobalResourceProvider
     */
    public SyncTaskFactory(final ApplicationObjectFactory globalObjectFactory,
                           final GlobalResourceProvider resourceProvider) {
        this.objectFactory = globalObjectFactory;
        this.resourceProvider = resourceProvider;

        // These reads go through objectFactory, so the constructor needs a non-null
        // globalObjectFactory. The stores are final, so reassigning objectFactory later does not
        // change which stores the tasks get.
        vehicleStore = this.objectFactory.getSavedVehicleStore();
        searchStore = this.objectFactory.getSavedSearchStore();
        recentAdvertStore = this.objectFactory.getRecentAdvertStore();
        recentSearchStore = this.objectFactory.getRecentSearchStore();
    }

    /**
     * Get task for cleaning up recent adverts.
     *
     * @return The task.
     */
    public PriorityTask getCleanupRecentAdvertsTask() {
        return new CleanupRecentAdvertsTask(recentAdvertStore);
    }

    /**
     * Get task for cleaning up recent searches.
     *
     * @return The task.
     */
    public PriorityTask getCleanupRecentSearchesTask() {
        return new CleanupRecentSearchesTask(recentSearchStore);
    }

    /**
     * Get task for clearing up local search/advert information.
     *
     * @return The task.
     */
    public PriorityTask getCleanupTask() {
        // Cleanup gets its own messenger from the factory instead of one passed in by the caller,
        // unlike the delete and save tasks below.
        return new CleanupGarageTask(vehicleStore, searchStore, objectFactory.createProxyMessenger());
    }

    /**
     * Get the garage sync task.
     *
     * @param fromSignIn Whether this is being called from a sign in.
     * @return The task.
     */
    public PriorityTask getGarageSyncTask(final boolean fromSignIn) {
        // Each sync gets a fresh full-sync factory. The fromSignIn flag is passed to the task
        // unchanged.
        return new SyncGarageTask(objectFactory.createFullSyncTaskFactory(), objectFactory.createProxyMessenger(), fromSignIn);
    }


    /**
     * Get the My-Car list task
     *
     * @param actor - ProxyMessenger
     * @return Priority Task
     */
    public PriorityTask getMyCarListTask(final ProxyMessenger actor) {
        // The false is passed straight through as the task's second argument. It matches the
        // refresh-valuation flag of TaskManager.getMyCarList, so the list is fetched without
        // asking for fresh valuations.
        return new GetMyCarListTask(resourceProvider, false, actor);
    }

    /**
     * Notifications Preferences Task
     *
     * @param actor - ProxyMessenger
     * @return Priority Task
     */
    public PriorityTask getNotificationsUserPreferencesTask(final ProxyMessenger actor) {
        // A new NotificationsHelper is built for each task from the current app preferences and
        // CWS client, so no helper state carries over between runs.
        return new GetNotificationsPreferencesTask(actor,
                new NotificationsHelper(resourceProvider.getAppPreferences(),
                        resourceProvider.getCwsClient()
                )
                , true
        );
    }

    /**
     * Get remove advert task
     *
     * @param advertIds - List<String> - list of advert ids
     * @param proxy     - ProxyMessenger
     * @return PriorityTask to remove adverts
     */
    public PriorityTask getRemoveAdvertsTask(final List<String> advertIds, final ProxyMessenger proxy) {
        return new DeleteVehiclesTask(vehicleStore, advertIds,
                proxy);
    }

    /**
     * Get remove saved search task
     *
     * @param savedSearchesID - Saved Search ID's
     * @param proxy           - ProxyMessenger
     * @return PriorityTask to remove saved searches
     */
    public PriorityTask getRemoveSavedSearchTask(List<Integer> savedSearchesID, final ProxyMessenger proxy) {
        return new DeleteSavedSearchTask(proxy, savedSearchesID, searchStore);
    }

    /**
     * Save advert to garage task
     *
     * @param advertId - advert id
     * @param channel  - search channel
     * @param proxy    - ProxyMessenger
     * @return Priority Task to save advert
     */
    public PriorityTask getSaveAdvertTask(String advertId, Channel channel, ProxyMessenger proxy) {
        return new SaveVehicleTask(advertId, channel, resourceProvider,
                proxy, new SaveVehicleDelegate(), vehicleStore);
    }

    /**
     * Get save search task
     *
     * @param savedSearch          - SavedSearch
     * @param proxyMessenger       - ProxyMessenger
     * @return PriorityTask to save search
     */
    public PriorityTask getSaveSearchTask(SavedSearch savedSearch, ProxyMessenger proxyMessenger) {
        // The trailing false is a constructor flag of SaveSearchToDatabaseTask that is set the
        // same way for every call made through this factory.
        return new SaveSearchToDatabaseTask(proxyMessenger, savedSearch, searchStore, false
        );
    }

    /**
     * Get saved searches task for usage to request saved searches from database
     *
     * @param channel - search channel
     * @param proxy   - ProxyMessenger
     * @return PriorityTask to get saved searches
     */
    public PriorityTask getSavedSearchesTask(final Channel channel, final ProxyMessenger proxy) {
        return new GetSavedSearchesTask(proxy, searchStore, channel);
    }

    /**
     * Get saved vehicles task for usage to request saved vehicles from database
     *
     * @param proxy - ProxyMessenger
     * @return PriorityTask to get saved vehicles
     */
    public PriorityTask getSavedVehiclesTask(final ProxyMessenger proxy) {
        return new GetSavedVehiclesTask(vehicleStore, proxy);
    }

    /**
     * Get sync saved searches task
     *
     * @param channel - Search Channel
     * @param actor   - ProxyMessenger
     * @return PriorityTask
     */
    public PriorityTask getSyncSavedSearchesTask(final Channel channel, final ProxyMessenger actor) {
        // Credentials are read from app preferences at the moment the task is created. A task made
        // before sign-in keeps the signed-out credentials even if the user signs in afterwards.
        final UserCredentials userCredentials = new UserCredentials(resourceProvider.getAppPreferences());
        return new GetSyncedSearchesTask(actor, resourceProvider.getCwsClient(), new SavedSearchJsonParser(),
                objectFactory.createGarageDelegate(), userCredentials, channel);
    }


    /**
     * Get sync saved vehicles task
     *
     * @param actor - ProxyMessenger
     * @return PriorityTask to get synced vehicles
     */
    public PriorityTask getSyncVehiclesTask(final ProxyMessenger actor) {
        // Same as the saved-search sync: credentials are captured when the task is built, not when
        // it runs.
        final UserCredentials userCredentials = new UserCredentials(resourceProvider.getAppPreferences());
        return new GetSyncedVehiclesTask(actor, resourceProvider.getCwsClient(), new SavedVehicleJsonParser(), objectFactory.createGarageDelegate(),
                userCredentials);
    }


    /**
     * Get update saved search task
     *
     * @param savedSearches        - list of SavedSearch
     * @param proxyMessenger       - ProxyMessenger
     * @return PriorityTask to update saved searches
     */
    public PriorityTask getUpdateSavedSearchTask(final List<SavedSearch> savedSearches, final ProxyMessenger proxyMessenger) {
        return new UpdateSavedSearchTask(proxyMessenger, savedSearches, searchStore);
    }

}
