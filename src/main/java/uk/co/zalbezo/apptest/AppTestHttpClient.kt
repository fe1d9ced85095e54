/*
 * Declares suspending calls that return a ktor HttpResponse wrapped in Result, so each caller
 * checks success before reading status or body. They cover environment, store, login and
 * composable page operations.
 */
package uk.co.zalbezo.apptest

import io.ktor.client.statement.HttpResponse
import kotlinx.serialization.Serializable
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import uk.co.zalbezo.multiplatform.debug.DebugServer

interface AppTestHttpClient {

    /**
     * Serializable so renderComposablePage can send it as a body, pairing named store contents
     * with a Schema12 page.
     */
    @Serializable
    data class RenderableComposable(
        val jsStores: Map<String, String>,
        val page: Schema12.ComposablePage
    )

    suspend fun getEnvironment(): Result<HttpResponse>

    suspend fun getStore(storeName: String): Result<HttpResponse>

    suspend fun listAvailableStores(): Result<HttpResponse>

    suspend fun login(username: String, password: String): Result<HttpResponse>

    suspend fun logout(): Result<HttpResponse>

    suspend fun openComposableUrl(url: String): Result<HttpResponse>

    suspend fun renderComposablePage(renderableComposable: RenderableComposable): Result<HttpResponse>

    suspend fun setEnvironment(environmentName: String): Result<HttpResponse>

    suspend fun setStore(storeName: String, contents: String): Result<HttpResponse>

    suspend fun tab(tab: DebugServer.Tab): Result<HttpResponse>
}
