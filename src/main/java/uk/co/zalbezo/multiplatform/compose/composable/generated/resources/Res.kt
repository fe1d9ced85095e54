/*
 * Empty drawable, string and font objects give resource extension properties a receiver, and
 * readBytes loads a resource's raw bytes by path.
 */
package uk.co.zalbezo.multiplatform.compose.composable.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.readResourceBytes

@ExperimentalResourceApi
object Res {
  public object drawable

  public object string

  public object font

  public suspend fun readBytes(path: String): ByteArray = readResourceBytes(path)
}
