/*
 * Defines the logging calls the composable code uses: message logging at several levels plus a
 * tagged log and a throwable report; the companion's noop instance ignores every call.
 */
package uk.co.zalbezo.composable.logger

interface ComposableLogger {

    companion object {
        /**
         * Shared stateless instance whose methods all have empty bodies, usable wherever a logger
         * is required but nothing should be recorded.
         */
        val noop = object : ComposableLogger {
            override fun d(msg: String?) {
            }

            override fun e(msg: String?) {
            }

            override fun e(msg: String?, e: Throwable?) {
            }

            override fun i(msg: String?) {
            }

            override fun w(msg: String?) {
            }

            override fun crashlyticsNonFatal(t: Throwable?) {
            }

            override fun crashlyticsLog(tag: String?, message: String?) {
            }
        }
    }

    fun e(msg: String?)
    fun e(msg: String?, e: Throwable?)
    fun crashlyticsLog(tag: String?, message: String?)
    fun crashlyticsNonFatal(t: Throwable?)
    fun d(msg: String?)
    fun i(msg: String?)
    fun w(msg: String?)
}
