/*
 * Shared constants for the connection layer: web-service port, credentials and auth period, header
 * names and values, and the service path. JvmName exposes them to Java as static members of
 * ConnectionManagerKt.
 */
@file:JvmName("ConnectionManagerKt")

package uk.co.zalbezo.androidconsumersearch.manager

const val CWS_PORT = "443"

const val CWS_USERNAME = "CWS_USERNAME_PLACEHOLDER"

const val CWS_PASSWORD = "CWS_PASSWORD_PLACEHOLDER"

/**
 * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day, which fits in an Int.
 */
const val CWS_AUTH_PERIOD_MILLIS = 24 * 60 * 60 * 1000

const val PLATFORM = "platform"

const val ANDROID = "android"

const val PLATFORM_VERSION = "platform-version"

const val USER_AGENT = "User-Agent"

const val ACCEPT = "Accept"

const val ACCEPT_ENCODING = "Accept-Encoding"

const val CONTENT_TYPE = "Content-Type"

const val CONTENT_TYPE_JSON = "application/json"

const val CONTENT_TYPE_MULTIPART = "multipart/form-data"

/**
 * A process-wide mutable counter, readable and writable by any caller.
 */
var numberOfTimeouts = 0


const val CWS_SERVICE_URL = "/CoordinatedWebService/application/crs"
