/*
 * Runs an embedded Ktor CIO HTTP server on port 9000 that lets a test client drive the app: sign
 * in and out, switch environment, navigate, render a composable, and read or write saved store
 * states. Each route handler either forwards to the ServerHooks delegate or reads and writes files
 * through FileStorage instances taken from Koin or from storeStatesFileStorage. Any exception a
 * handler throws goes to the StatusPages handler and becomes a 500 response carrying the stack
 * trace. start must be called before requests are served, and stop shuts the engine down.
 */
package uk.co.zalbezo.multiplatform.debug

import io.ktor.http.HttpStatusCode
import io.ktor.server.application.Application
import io.ktor.server.application.call
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.cio.CIOApplicationEngine
import io.ktor.server.engine.embeddedServer
import io.ktor.server.plugins.statuspages.StatusPages
import io.ktor.server.plugins.statuspages.StatusPagesConfig
import io.ktor.server.request.receiveText
import io.ktor.server.response.respond
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.Routing
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.put
import io.ktor.server.routing.route
import io.ktor.server.routing.routing
import java.io.FileNotFoundException
import java.nio.file.InvalidPathException
import java.nio.file.Paths
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import uk.co.zalbezo.JAVASCRIPT_CACHE_DIRECTORY
import uk.co.zalbezo.apptest.AppTestHttpClient
import uk.co.zalbezo.multiplatform.io.FileStorage
import uk.co.zalbezo.multiplatform.store.StoreRepository
import uk.co.zalbezo.multiplatform.store.storeStatesFileStorage

internal class DebugServerImpl(
    delegate: ServerHooks,
) : DebugServer,
    KoinComponent {
    private val hooks = delegate
    /**
     * Routing is attached through the module lambda. The companion's configure functions take this
     * instance as an extension receiver, so their handlers can reach hooks.
     */
    private val engine: CIOApplicationEngine = embeddedServer(CIO, port = 9000, module = {
        configureModule(this)
    })

    private fun configureModule(application: Application) {
        // Exceptions from any route below are handled by configureStatusPages. This includes JSON
        // decode failures and failed non-null assertions on path parameters.
        application.install(StatusPages) {
            configureStatusPages(this)
        }
        application.routing {
            configureRouting(this)
        }
    }

    override fun start() {
        // Passing false makes start return without blocking the calling thread, while the engine
        // keeps serving requests.
        engine.start(false)
    }

    override fun stop() {
        engine.stop()
    }

    private companion object {
        /**
         * Accepts a name only if, after normalizing, it has no root, is not absolute and does not
         * begin with a parent element. For example, 'a/../b.json' normalizes to 'b.json' and
         * passes, while '../x' and '/x' fail. An empty name returns false, and so does a name
         * Paths cannot parse. Path.startsWith compares whole name elements, so '..x' is not
         * treated as a parent reference.
         */
        private fun staysInsideStorage(fileName: String): Boolean = try {
            val path = Paths.get(fileName).normalize()
            fileName.isNotEmpty() && path.root == null && !path.isAbsolute && !path.startsWith("..")
        } catch (e: InvalidPathException) {
            false
        }

        fun configureStatusPages(config: StatusPagesConfig): Unit = with(config) {
            exception<Throwable> { call, cause ->
                cause.printStackTrace()
                // The full stack trace becomes the body of a 500 response, so the client sees the
                // cause. The trace is also printed to standard error.
                call.respondText(cause.stackTraceToString(), status = HttpStatusCode.InternalServerError)
            }
        }

        fun DebugServerImpl.configureRouting(routing: Routing): Unit = with(routing) {
            route("/") {
                configureRootRoute(this)
            }
            route("/auth") {
                configureAuthRoutes(this)
            }
            route("/composable") {
                configureComposableRoutes(this)
            }
            route("/environment") {
                configureEnvironmentRoutes(this)
            }
            route("/navigation") {
                configureNavigationRoutes(this)
            }
            route("/stores") {
                configureStoreRoutes(this)
            }
        }

        fun configureRootRoute(route: Route): Unit = with(route) {
            get {
                // A plain 'Ready' answer shows that the engine is accepting requests.
                call.respond("Ready")
            }
        }

        fun DebugServerImpl.configureAuthRoutes(route: Route): Unit = with(route) {
            post("/sign-in") {
                // The body must be JSON matching DebugServer.Credentials. Malformed input throws
                // and becomes a 500 through StatusPages.
                val credentials = Json.decodeFromString<DebugServer.Credentials>(call.receiveText())
                hooks.signIn(credentials.username, credentials.password)
                call.respond(HttpStatusCode.OK)
            }
            post("/sign-out") {
                hooks.signOut()
                call.respond(HttpStatusCode.OK)
            }
        }

        fun DebugServerImpl.configureComposableRoutes(route: Route): Unit = with(route) {
            post {
                val composable = Json.decodeFromString<AppTestHttpClient.RenderableComposable>(call.receiveText())
                // Every file name is checked before any file is written. One bad name rejects the
                // whole request with 400, and nothing is written to the cache directory.
                if (composable.jsStores.any { (fileName, _) -> !staysInsideStorage(fileName) }) {
                    call.respond(HttpStatusCode.BadRequest)
                    return@post
                }
                // The scripts are written first, then the repository loads the page's resources,
                // and only after that is the page rendered.
                composable.jsStores.forEach { (fileName, data) ->
                    get<FileStorage>(named(JAVASCRIPT_CACHE_DIRECTORY)).writeTextToFile(fileName, data)
                }
                get<StoreRepository>().loadResources(composable.page)
                hooks.renderComposable(composable.page)
                call.respond(HttpStatusCode.OK)
            }
        }

        fun DebugServerImpl.configureEnvironmentRoutes(route: Route): Unit = with(route) {
            get {
                val environment = hooks.environment
                call.respondText(environment)
            }
            put("/{environment}") {
                // The route template requires this segment, so the parameter is present for every
                // request that reaches this handler.
                hooks.environment = call.parameters["environment"]!!
                call.respond(HttpStatusCode.OK)
            }
        }

        fun DebugServerImpl.configureNavigationRoutes(route: Route): Unit = with(route) {
            post("/open-composable") {
                // The raw request body is passed on as it is. The client gets 202 once
                // openComposablePage returns.
                hooks.openComposablePage(call.receiveText())
                call.respond(HttpStatusCode.Accepted)
            }
            put("/tabs/{location}") {
                // The location segment is compared with each Tab name, ignoring case. If none
                // matches, tab is null and the client gets 400 with the list of supported names.
                val tab = call.parameters["location"]?.let { location ->
                    DebugServer.Tab.entries.firstOrNull { it.name.equals(location, ignoreCase = true) }
                }
                if (tab != null) {
                    hooks.navigateToTab(tab)
                    call.respond(HttpStatusCode.OK)
                } else {
                    call.response.status(HttpStatusCode.BadRequest)
                    call.respond("Supported tabs are ${DebugServer.Tab.entries.joinToString(", ")}")
                }
            }
        }

        fun configureStoreRoutes(route: Route): Unit = with(route) {
            // Names taken from path parameters go through staysInsideStorage before any read or
            // write on this storage.
            val localStorage = storeStatesFileStorage
            get {
                try {
                    // Lists the files at the storage root and returns them as a JSON string array.
                    // A FileNotFoundException yields '[]' instead of an error response.
                    val files = localStorage.lsFiles("./")
                    val responseData = Json.encodeToString(ListSerializer(String.serializer()), files)
                    call.respondText(responseData)
                } catch (e: FileNotFoundException) {
                    val responseData = Json.encodeToString(ListSerializer(String.serializer()), emptyList())
                    call.respondText(responseData)
                }
            }
            get("/{id}") {
                val fileName = call.parameters["id"]!!
                if (!staysInsideStorage(fileName)) {
                    call.respond(HttpStatusCode.BadRequest)
                    return@get
                }
                // The stored text is returned as it is.
                call.respondText(localStorage.readText(fileName))
            }
            put("/{id}") {
                val fileName = call.parameters["id"]!!
                if (!staysInsideStorage(fileName)) {
                    call.respond(HttpStatusCode.BadRequest)
                    return@put
                }
                localStorage.writeTextToFile(fileName, call.receiveText())
                // Only the status is set to 202; the handler sends no body.
                call.response.status(HttpStatusCode.Accepted)
            }
        }
    }
}
