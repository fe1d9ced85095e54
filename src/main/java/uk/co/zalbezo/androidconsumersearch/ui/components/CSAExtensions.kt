/*
 * Context shortcuts that cast applicationContext to ConsumerSearchApplication, throwing
 * ClassCastException otherwise, and return that application's event bus.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components

import android.content.Context
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus

fun Context.consumerSearchApplication(): ConsumerSearchApplication = applicationContext as ConsumerSearchApplication

fun Context.eventBus(): EventBus = consumerSearchApplication().eventBus
