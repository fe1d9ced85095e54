/*
 * Global facade that forwards each call to the single installed AndroidLogger; @JvmStatic lets
 * Java call the members as static methods.
 */
package uk.co.zalbezo.androidconsumersearch.logging

/**
 * Static entry point for logging; calls are dropped until [init] installs a logger.
 */
object LogFactory {
    /**
     * Set by init, which AndroidLogger's constructor calls; while null, every call is a no-op.
     */
    private var logger: AndroidLogger? = null

    @JvmStatic
    fun init(logger: AndroidLogger) {
        this.logger = logger
    }

    @JvmStatic
    fun d(message: String?) {
        logger?.d(message)
    }

    @JvmStatic
    fun i(message: String?) {
        logger?.i(message)
    }

    @JvmStatic
    fun w(message: String?) {
        logger?.w(message)
    }

    @JvmStatic
    @JvmOverloads
    fun e(message: String?, throwable: Throwable? = null) {
        logger?.e(message, throwable)
    }

    @JvmStatic
    fun crashlyticsLog(tag: String?, message: String?) {
        logger?.crashlyticsLog(tag, message)
    }

    @JvmStatic
    fun crashlyticsNonFatal(throwable: Throwable?) {
        logger?.crashlyticsNonFatal(throwable)
    }

    /**
     * The two logCrashlytics overloads are aliases for crashlyticsNonFatal and crashlyticsLog.
     */
    @JvmStatic
    fun logCrashlytics(throwable: Throwable?) {
        crashlyticsNonFatal(throwable)
    }

    @JvmStatic
    fun logCrashlytics(tag: String?, message: String?) {
        crashlyticsLog(tag, message)
    }
}
