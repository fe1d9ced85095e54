/*
 * Turns each TaskManager request into a PriorityTask built by the AsyncTaskFactory and runs it on
 * a thread pool created in onCreate. Most requests are submitted without tracking. Requests tagged
 * with a TaskKey keep their Futures in the futures map, so a repeat request can cancel an earlier
 * one still running, run beside it, or be dropped. onCreate must run before any other method,
 * because every field is lateinit and is set only there. restartTaskFactory swaps in a fresh task
 * factory and can resubmit tasks without touching the pool or the tracked futures.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss

import java.util.concurrent.Future
import java.util.concurrent.ThreadPoolExecutor

import uk.co.zalbezo.androidconsumersearch.ApplicationObjectFactory
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.domain.complaints.ComplaintData
import uk.co.zalbezo.androidconsumersearch.domain.dealer.json.EmailRequest
import uk.co.zalbezo.androidconsumersearch.domain.dealerfinance.FinanceCalculatorRequestData
import uk.co.zalbezo.androidconsumersearch.domain.homescreen.json.HomeScreenRequestData
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.OptionsRequest
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar
import uk.co.zalbezo.androidconsumersearch.domain.notifications.json.Devices
import uk.co.zalbezo.androidconsumersearch.domain.notifications.json.NotificationRequestData
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchModel
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials
import uk.co.zalbezo.androidconsumersearch.domain.user.json.UserPreferences
import uk.co.zalbezo.androidconsumersearch.service.nas.CwsRequestEvent
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.BuildYourAdvertRequestData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.FinanceEnquiryData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.UserConsent
import uk.co.zalbezo.androidconsumersearch.service.sss.network.AsyncTaskFactory
import uk.co.zalbezo.androidconsumersearch.service.sss.network.PriorityTask
import uk.co.zalbezo.androidconsumersearch.service.sss.network.dealer.DealerReviewsRequest
import uk.co.zalbezo.androidconsumersearch.service.sss.network.dealerfinance.RepresentativeExampleRequestData
import uk.co.zalbezo.androidconsumersearch.service.sss.network.ownerreviews.OwnerReviewsRequest
import uk.co.zalbezo.androidconsumersearch.service.sss.network.partex.json.SendEnquiryRequest
import uk.co.zalbezo.androidconsumersearch.service.sss.network.partex.json.ValuationRequest
import uk.co.zalbezo.network.data.RequestData

/**
 * Each public method follows one pattern: it asks taskFactory for a task, passes it a messenger
 * from factory.createProxyMessenger() when the task takes one, and enqueues the result. Where `!!`
 * is used, a null task from the factory throws NullPointerException on the caller's thread, before
 * anything is submitted.
 */
class LiveTaskManager : TaskManager {
    /**
     * Replaced by restartTaskFactory. Tasks already submitted keep running no matter which factory
     * built them.
     */
    private lateinit var taskFactory: AsyncTaskFactory
    /**
     * Shared by keyed and unkeyed tasks alike. It is never replaced after onCreate, so futures
     * held in the map stay valid across restartTaskFactory.
     */
    private lateinit var uiTaskExecutor: ThreadPoolExecutor
    /**
     * Kept so that restartTaskFactory can build a new task factory and so that each request can
     * obtain a messenger at call time.
     */
    private lateinit var factory: ApplicationObjectFactory
    /**
     * Maps each TaskKey to the futures submitted under it. The stored list is the same object that
     * enqueueTaskWithKey mutates, so additions, pruning and clearing show up in the map directly.
     */
    private lateinit var futures: MutableMap<TaskKey, MutableList<Future<*>>>

    companion object {
        // Counts a future as finished when it has completed normally, failed, or been cancelled.
        // enqueueTaskWithKey uses this both to spot a running task and to prune finished ones.
        private fun isDoneOrCancelled(
            it: Future<*>
        ): Boolean {
            return it.isCancelled || it.isDone
        }
    }

    /**
     * Calling this a second time resets futures to an empty map without cancelling anything, so
     * earlier keyed tasks can no longer be cancelled or detected.
     */
    override fun onCreate(factory: ApplicationObjectFactory) {
        // The pool is created before any task can be submitted. Every enqueue path depends on it.
        uiTaskExecutor = factory.createPriorityThreadPoolExecutor(4)
        taskFactory =
            factory.createNetworkTaskFactory()
        this.factory = factory
        futures = mutableMapOf()
    }

    private fun enqueueTask(task: PriorityTask) {
        enqueueTaskWithKey(task, null)
    }

    /**
     * Decides per key whether to cancel, keep or drop. Example: with allowMultiple false and
     * shouldCancelRunningTask true, and one future still running, that future is cancelled with
     * interrupt, the list is cleared, and the new task becomes its only entry. With
     * shouldCancelRunningTask false and a task still running, finished futures are pruned and the
     * new task is never submitted. With allowMultiple true and shouldCancelRunningTask true,
     * nothing is cancelled and the new future is added beside the running ones.
     */
    private fun enqueueTaskWithKey(task: PriorityTask, taskKey: TaskKey?) {
        if (taskKey != null) {
            var list = futures[taskKey]
            if (list == null) {
                list = ArrayList()
            }
            // Writing the list back is what registers a newly created list for the key.
            // Reassigning an existing list is harmless.
            futures[taskKey] = list
            val hasRunningTask = list.isNotEmpty() && list.any { !isDoneOrCancelled(it) }
            // Running tasks are cancelled only for single-instance keys that ask for it;
            // otherwise finished futures are just pruned.
            if (hasRunningTask && !taskKey.allowMultiple && taskKey.shouldCancelRunningTask) {
                list.forEach {
                    it.cancel(true)
                }
                // Clearing after cancel keeps interrupted futures from counting toward the next
                // hasRunningTask check.
                list.clear()
            } else {
                // Pruning stops the list from growing with futures that have already finished.
                list.removeAll { isDoneOrCancelled(it) }
            }

            // hasRunningTask is read from the state before cancelling. A key that cancels always
            // submits, and a key that does not cancel submits only when nothing was running.
            val okToAddTaskToMap = !hasRunningTask || taskKey.shouldCancelRunningTask
            if (okToAddTaskToMap) {
                // The returned Future is the handle that a later request with the same key uses to
                // cancel this task.
                val future = uiTaskExecutor.submit(task)
                list.add(future)
            }
        }
        // Unkeyed tasks are not recorded, so nothing can cancel them or detect them as already
        // running.
        if (taskKey == null) {
            uiTaskExecutor.submit(task)
        }
    }

    /**
     * Only taskFactory is replaced. The executor and the futures map carry over, and tasks already
     * running are left alone.
     */
    override fun restartTaskFactory(tasks: List<PriorityTask>?) {
        taskFactory = factory.createNetworkTaskFactory()

        // Resubmitted tasks go through the unkeyed path, so they lose any per-key cancel or drop
        // handling. A null list only swaps the factory.
        tasks?.forEach { enqueueTask(it) }
    }

    override fun addMyCar(myCar: MyCar) {
        val task = taskFactory.getAddMyCarTask(myCar, factory.createProxyMessenger())
        enqueueTask(task!!)
    }

    override fun addNotificationDevice() {
        val task = taskFactory.getAddNotificationDeviceTask(factory.createProxyMessenger())
        enqueueTask(task!!)
    }

    override fun buildAdvert(advertRequestData: BuildYourAdvertRequestData) {
        val task = taskFactory.getCreateAdvertTask(
            factory.createProxyMessenger(),
            advertRequestData
        )
        enqueueTask(task!!)
    }

    override fun completeAdvert(advertRef: String) {
        val task = taskFactory.getCompleteAdvertTask(
            factory.createProxyMessenger(),
            advertRef
        )
        enqueueTask(task!!)
    }

    override fun createPolaAdvert(imageRefs: MutableList<String>) {
        val task = taskFactory.getCreatePolaAdvertTask(factory.createProxyMessenger(), imageRefs)
        enqueueTask(task!!)
    }

    override fun deleteMyCar(myCarIds: MutableList<String>) {
        val task = taskFactory.getDeleteMyCarTask(myCarIds, factory.createProxyMessenger())
        enqueueTask(task!!)
    }

    override fun getABTestAllocation(userId: String?) {
        val task = taskFactory.getABTestAllocationTask(factory.createProxyMessenger(), userId)
        enqueueTask(task!!)
    }

    override fun getCompareVehiclesPage(
        savedVehicleIds: MutableList<String>?,
        searchLocation: SearchLocation?
    ) {
        val task = taskFactory.getCompareVehiclesTask(
            savedVehicleIds, searchLocation,
            factory.createProxyMessenger()
        )
        // A repeat compare request follows the COMPARE key's flags for cancelling or dropping, as
        // handled in enqueueTaskWithKey.
        enqueueTaskWithKey(task!!, TaskKey.COMPARE)
    }

    override fun getConsent() {
        val task = taskFactory.getConsentTextTask(factory.createProxyMessenger())
        enqueueTaskWithKey(task!!, TaskKey.GET_CONSENT)
    }

    override fun getDealer(
        dealerId: String,
        searchCriteria: SearchCriteria
    ) {
        val task = taskFactory.getDealerTask(dealerId, searchCriteria, factory.createProxyMessenger())
        enqueueTaskWithKey(task!!, TaskKey.DEALER)
    }

    override fun getDealerReviews(dealerReviewsRequest: DealerReviewsRequest) {
        val task =
            taskFactory.getDealerReviewsTask(factory.createProxyMessenger(), dealerReviewsRequest)
        enqueueTask(task!!)
    }

    override fun getOwnerReviews(ownerReviewsRequest: OwnerReviewsRequest) {
        val task =
            taskFactory.getOwnerReviewsTask(factory.createProxyMessenger(), ownerReviewsRequest)
        enqueueTask(task!!)
    }

    override fun getDealers(
        searchCriteria: SearchCriteria,
        includeResults: Boolean,
        moreRequest: Boolean
    ) {
        val task = taskFactory.getDealersTask(
            searchCriteria, includeResults, moreRequest,
            factory.createProxyMessenger()
        )
        // Dealer list and single dealer (DEALER) use separate keys, so a request for one never
        // cancels or blocks the other.
        enqueueTaskWithKey(task!!, TaskKey.DEALERS)
    }

    override fun getDeleteManageMyAd(advertId: String?, reason: String?) {
        val task =
            taskFactory.getDeleteManageMyAdTask(factory.createProxyMessenger(), advertId, reason)
        enqueueTask(task!!)
    }

    override fun getFinanceCalculatorData(
        financeCalculatorRequestData: FinanceCalculatorRequestData,
        isTablet: Boolean
    ) {
        val task = taskFactory.getFinanceCalculatorDataTask(
            factory.createProxyMessenger(),
            financeCalculatorRequestData, isTablet
        )
        enqueueTask(task!!)
    }

    override fun getFullPageAdvert(
        advertId: String?,
        searchCriteria: SearchCriteria?,
        postData: String?,
        fromDeepLink: Boolean,
        searchId: String?
    ) {
        val task = taskFactory.getFullPageAd(
            advertId, fromDeepLink,
            factory.createProxyMessenger(),
            searchCriteria, postData, searchId
        )
        // Full-page adverts are tracked under FPA, so overlapping requests follow that key's
        // cancel or drop rule.
        enqueueTaskWithKey(task!!, TaskKey.FPA)
    }

    override fun getManageMyAdList() {
        val task = taskFactory.getManageMyAdListTask(factory.createProxyMessenger())
        enqueueTask(task!!)
    }

    override fun getMyCar(myCarId: String?) {
        val task = taskFactory.getMyCarTask(myCarId, factory.createProxyMessenger())
        enqueueTask(task!!)
    }

    override fun getMyCarList(withValuations: Boolean) {
        val task = taskFactory.getMyCarListTask(factory.createProxyMessenger(), withValuations)
        // The MY_CAR_LIST key applies for both withValuations values, so a request with valuations
        // and one without are handled as the same kind of task.
        enqueueTaskWithKey(task!!, TaskKey.MY_CAR_LIST)
    }

    override fun getNotificationData(requestData: NotificationRequestData) {
        val task = taskFactory.getNotificationDataTask(factory.createProxyMessenger(), requestData)
        enqueueTask(task!!)
    }

    override fun getNotificationPreferences() {
        val task = taskFactory.getNotificationsPreferencesTask(factory.createProxyMessenger())
        enqueueTask(task!!)
    }

    override fun getRepresentativeExample(requestData: RepresentativeExampleRequestData) {
        val task =
            taskFactory.getRepresentativeExampleTask(factory.createProxyMessenger(), requestData)
        enqueueTask(task!!)
    }

    override fun getSearchOptions(criteria: SearchCriteria) {
        // Options reuse the search-results task with a SearchModel holding only the criteria, and
        // pass false where getSearchResults passes true.
        val searchModel = SearchModel(criteria, null)
        val task = taskFactory.getSearchResults(searchModel, false, factory.createProxyMessenger())
        // A separate key from SEARCH_RESULTS, so an options refresh and a results fetch never
        // cancel or drop each other.
        enqueueTaskWithKey(task!!, TaskKey.SEARCH_OPTIONS)
    }

    override fun getSearchResults(searchModel: SearchModel) {
        val task = taskFactory.getSearchResults(searchModel, true, factory.createProxyMessenger())
        enqueueTaskWithKey(task!!, TaskKey.SEARCH_RESULTS)
    }

    override fun getUserProfile() {
        val task = taskFactory.getUserProfileTask(factory.createProxyMessenger())
        // Unlike most requests, a null task here is skipped silently instead of throwing.
        task?.let { enqueueTask(task) }
    }

    override fun getValuationTask(valuationRequest: ValuationRequest) {
        val task = taskFactory.getValuationTask(factory.createProxyMessenger(), valuationRequest)
        enqueueTask(task!!)
    }

    override fun getVehicleOptions(request: OptionsRequest) {
        val task = taskFactory.getVehicleOptionsTask(request, factory.createProxyMessenger())
        enqueueTask(task!!)
    }

    override fun lookupMyCar(vrm: String?, mileage: Int) {
        val task =
            taskFactory.getLookupMyCarTask(vrm, mileage, factory.createProxyMessenger())
        // Keyed so that repeated registration lookups are governed by LOOKUP_MYCAR's flags and do
        // not all run at once unconditionally.
        enqueueTaskWithKey(task!!, TaskKey.LOOKUP_MYCAR)
    }

    override fun processPostFcmRegistration() {
        val task = taskFactory.getPostFcmRegistrationTask(factory.createProxyMessenger())
        enqueueTask(task!!)
    }

    override fun removeNotificationDevice(
        device: Devices.Device,
        userCredentials: UserCredentials
    ) {
        val task = taskFactory.getRemoveNotificationDeviceTask(
            factory.createProxyMessenger(),
            device, userCredentials
        )
        enqueueTask(task!!)
    }

    override fun removeUserToken(userCredentials: UserCredentials) {
        // This task is built without a proxy messenger, unlike most others.
        val task =
            taskFactory.deleteEndUrsSessionTask(userCredentials)
        enqueueTask(task!!)
    }

    override fun requestColours() {
        val task = taskFactory.getColoursTask(factory.createProxyMessenger())
        enqueueTask(task!!)
    }

    override fun requestCwsResponse(event: CwsRequestEvent) {
        val task = taskFactory.getGenericRequestTask(factory.createProxyMessenger(), event)
        enqueueTask(task!!)
    }

    override fun requestDeepLinkSanitiser(url: String?) {
        val task = taskFactory.getDeepLinkSanitiserTask(factory.createProxyMessenger(), url)
        enqueueTask(task!!)
    }

    override fun requestDerivativeData(
        make: String?,
        model: String?,
        variant: String?,
        derivative: String?
    ) {
        val task = taskFactory.getDerivativeDataTask(
            factory.createProxyMessenger(), make, model,
            variant, derivative
        )
        enqueueTask(task!!)
    }

    override fun requestDerivatives(
        make: String?,
        model: String?,
        variant: String?,
        trim: String?
    ) {
        val task = taskFactory.getDerivativesTask(
            factory.createProxyMessenger(), make, model,
            variant, trim
        )
        enqueueTask(task!!)
    }

    override fun requestDesignSystemComponents(requestData: RequestData) {
        val task =
            taskFactory.getDesignSystemComponentsTask(factory.createProxyMessenger(), requestData)
        enqueueTask(task!!)
    }

    override fun requestHomeScreenData(requestData: HomeScreenRequestData) {
        val task =
            taskFactory.getHomeScreenDataTask(factory.createProxyMessenger(), requestData)
        // Home screen loads are keyed, so a repeat load follows GET_HOME_SCREEN_DATA's cancel or
        // drop rule.
        enqueueTaskWithKey(task!!, TaskKey.GET_HOME_SCREEN_DATA)
    }

    override fun requestNewCar(event: SystemEvent, data: Map<EventKey, Any>?) {
        // A null result from the factory simply skips the request. The event and its optional data
        // pass straight through.
        taskFactory.getNewCarTask(factory.createProxyMessenger(), event, data)?.let { enqueueTask(it) }
    }

    override fun requestMakes() {
        val task = taskFactory.getMakesTask(factory.createProxyMessenger())
        enqueueTask(task!!)
    }

    override fun requestModels(make: String?) {
        val task = taskFactory.getModelsTask(factory.createProxyMessenger(), make)
        enqueueTask(task!!)
    }

    override fun requestSpecs() {
        val task = taskFactory.getSpecsTask(factory.createProxyMessenger())
        enqueueTask(task!!)
    }

    override fun requestTechSpecs(advertId: String?) {
        val task = taskFactory.getTechSpecsTask(factory.createProxyMessenger(), advertId)
        enqueueTask(task!!)
    }

    override fun requestTrims(make: String?, model: String?, variant: String?) {
        val task = taskFactory.getTrimsTask(factory.createProxyMessenger(), make, model, variant)
        enqueueTask(task!!)
    }

    override fun requestUniversalDeepLinkSanitiser(url: String?) {
        val task =
            taskFactory.getUniversalDeepLinkSanitiserTask(factory.createProxyMessenger(), url)
        enqueueTask(task!!)
    }

    override fun requestVariants(make: String?, model: String?) {
        val task = taskFactory.getVariantsTask(factory.createProxyMessenger(), make, model)
        enqueueTask(task!!)
    }

    override fun requestVehicleCheck(advertId: String?) {
        val task = taskFactory.getVehicleCheckTask(factory.createProxyMessenger(), advertId)
        enqueueTask(task!!)
    }

    override fun saveNotificationPreferences(userPreferences: UserPreferences) {
        val task = taskFactory.getSaveNotificationsPreferencesTask(
            factory.createProxyMessenger(),
            userPreferences
        )
        enqueueTask(task!!)
    }

    override fun sendComplaint(complaintData: ComplaintData) {
        val task = taskFactory.getSendComplaintTask(factory.createProxyMessenger(), complaintData)
        enqueueTask(task!!)
    }

    override fun sendConfirmationEmail(emailAddress: String?) {
        val task =
            taskFactory.getSendConfirmationEmailTask(factory.createProxyMessenger(), emailAddress)
        enqueueTask(task!!)
    }

    override fun sendDealerEmail(emailRequest: EmailRequest) {
        // Built without a messenger, like removeUserToken.
        val task = taskFactory.getSendDealerEmail(emailRequest)
        enqueueTask(task!!)
    }

    override fun sendFPAEnquiry(sendEnquiryRequest: SendEnquiryRequest) {
        val task =
            taskFactory.getSendFPAEnquiryTask(factory.createProxyMessenger(), sendEnquiryRequest)
        enqueueTask(task!!)
    }

    override fun sendFinanceEnquiry(financeEnquiryData: FinanceEnquiryData) {
        val task = taskFactory.getSendFinanceEnquiryTask(
            factory.createProxyMessenger(),
            financeEnquiryData
        )
        enqueueTask(task!!)
    }

    override fun textSeller(advertId: String?) {
        val task = taskFactory.getTextSellerTask(factory.createProxyMessenger(), advertId)
        enqueueTask(task!!)
    }

    override fun uploadPolaImage(filePath: String) {
        // The factory result goes straight to enqueueTask without the `!!` that most other methods
        // apply.
        enqueueTask(taskFactory.getUploadPolaImageTask(factory.createProxyMessenger(), filePath))
    }

    override fun uploadSellImage(url: String?, filePath: String?) {
        // Same direct pass-through as uploadPolaImage. Both paths can be null, and they are
        // forwarded as given.
        enqueueTask(taskFactory.getUploadSellImageTask(factory.createProxyMessenger(), url, filePath))
    }

    /**
     * advertData may be null. It is forwarded unchanged along with the advert reference.
     */
    override fun updateAdvert(advertRef: String, advertData: BuildYourAdvertRequestData?) {
        val task =
            taskFactory.getPostAdvertTask(factory.createProxyMessenger(), advertRef, advertData)
        enqueueTask(task!!)
    }

    override fun updateMyCar(myCar: MyCar) {
        val task = taskFactory.getUpdateMyCarTask(myCar, factory.createProxyMessenger())
        enqueueTask(task!!)
    }

    /**
     * The task factory receives the consent first and the messenger second, the reverse of most
     * other factory calls here.
     */
    override fun updateUserConsentTask(userConsent: UserConsent) {
        val task =
            taskFactory.updateUserConsentTask(userConsent, factory.createProxyMessenger())
        enqueueTask(task!!)
    }
}
