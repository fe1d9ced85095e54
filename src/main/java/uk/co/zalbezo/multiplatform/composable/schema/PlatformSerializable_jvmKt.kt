/*
 * JVM mapping of the platform serializable type to java.io.Serializable.
 */
package uk.co.zalbezo.multiplatform.composable.schema

import java.io.Serializable

typealias PlatformSerializable = Serializable
