/*
 * Each method passes its arguments unchanged to the LogFactory method of the same name, so nothing
 * is filtered or formatted here and all logging behaviour is LogFactory's.
 */
package uk.co.zalbezo.composable

import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.composable.logger.ComposableLogger

class ComposableLoggerImpl : ComposableLogger {

    override fun e(msg: String?) {
        LogFactory.e(msg)
    }

    override fun e(msg: String?, e: Throwable?) {
        LogFactory.e(msg, e)
    }

    override fun crashlyticsLog(tag: String?, message: String?) {
        LogFactory.crashlyticsLog(tag, message)
    }

    override fun crashlyticsNonFatal(t: Throwable?) {
        LogFactory.crashlyticsNonFatal(t)
    }

    override fun d(msg: String?) {
        LogFactory.d(msg)
    }

    override fun i(msg: String?) {
        LogFactory.i(msg)
    }

    override fun w(msg: String?) {
        LogFactory.w(msg)
    }
}
