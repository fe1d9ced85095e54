package uk.co.zalbezo.androidconsumersearch.persistence

import uk.co.zalbezo.androidconsumersearch.domain.Constants
import uk.co.zalbezo.androidconsumersearch.preferences.UserData
import uk.co.zalbezo.androidconsumersearch.util.TraderPreferences

/**
 * One integer preference holds the state: -1 is unset, RATE_MY_APP_DISABLED_COUNT is permanently
 * disabled, 0 and above count viewed adverts.
 */
class RateTheAppPreferences(private val traderPreferences: TraderPreferences,
                            private val userData: UserData) {

    /**
     * Cached at construction, so a disable written elsewhere is only picked up by a new instance.
     */
    private var disabled = false

    init {
        // RATE_MY_APP_DISABLED_COUNT marks the dialog as permanently disabled
        if (traderPreferences.getInteger("numberOfFPAsViewed", -1) == Constants.RATE_MY_APP_DISABLED_COUNT) {
            disabled = true
        }
    }

    fun disableRateTheApp() {
        traderPreferences.saveInteger("numberOfFPAsViewed", Constants.RATE_MY_APP_DISABLED_COUNT)
        disabled = true
    }

    fun incrementSessionFPACount() {
        userData.incrementSessionFPACount()
    }

    /**
     * Restarts the count but leaves the in-memory disabled flag as it is.
     */
    fun resetRateTheApp() {
        traderPreferences.saveInteger("numberOfFPAsViewed", 0)
    }

    /**
     * Each call counts one view. The first call stores 1 and returns false; the
     * RATE_MY_APP_REQUIRED_FPA_VIEWS-th call overall returns true, and every later call does too
     * until reset or disabled.
     */
    fun shouldShowRateTheAppDialog(): Boolean {
        if (!disabled) {
            var fpasViewed = traderPreferences.getInteger("numberOfFPAsViewed", -1)

            when {
                fpasViewed == -1 -> traderPreferences.saveInteger(
                    "numberOfFPAsViewed", 1)
                fpasViewed >= 0 -> {
                    fpasViewed += 1
                    traderPreferences.saveInteger("numberOfFPAsViewed", fpasViewed)
                    return fpasViewed >= Constants.RATE_MY_APP_REQUIRED_FPA_VIEWS
                }
            }

            return fpasViewed >= Constants.RATE_MY_APP_REQUIRED_FPA_VIEWS
        }

        return false
    }
}
