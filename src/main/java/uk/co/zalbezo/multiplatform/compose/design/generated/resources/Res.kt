/*
 * Resource root for the design package: drawable, string and font receive extension properties,
 * and readBytes reads raw resource bytes.
 */
package uk.co.zalbezo.multiplatform.compose.design.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.readResourceBytes

@ExperimentalResourceApi
object Res {
  public object drawable

  public object string

  public object font

  public suspend fun readBytes(path: String): ByteArray = readResourceBytes(path)
}
