package uk.co.zalbezo.multiplatform.composable.schema

import java.io.Serializable

actual typealias PlatformSerializable = Serializable
