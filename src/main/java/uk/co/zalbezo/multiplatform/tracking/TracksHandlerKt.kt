/*
 * Receives every finished track; each tracking method calls it once per interaction.
 */
@file:JvmName("TracksHandlerKt")

package uk.co.zalbezo.multiplatform.tracking

import kotlin.jvm.JvmName
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

typealias TracksHandler = (Schema12.Tracks) -> Unit
