package uk.co.zalbezo.androidconsumersearch.feature.auth.error

import uk.co.zalbezo.androidconsumersearch.domain.user.json.FailedTwoFactorSignInData

/**
 * A rejected two-factor code, carrying the backend's reason (message and lock time) when it sent one.
 */
class TwoFactorSignInException(val data: FailedTwoFactorSignInData?) : Exception(data?.message)
