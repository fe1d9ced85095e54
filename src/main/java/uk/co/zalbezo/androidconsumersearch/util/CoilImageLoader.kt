/*
 * Builds a Coil image loader with memory and disk caches and times every image request with a
 * Firebase Performance trace. Each request's trace is started in onStart and kept in a map until
 * onSuccess, onError or onCancel removes and stops it. Only successes record whether the image
 * came from the network or from a cache. The cache factories in the companion read this instance's
 * size fields.
 */
package uk.co.zalbezo.androidconsumersearch.util

import android.content.Context
import coil.EventListener
import coil.ImageLoader
import coil.decode.DataSource
import coil.disk.DiskCache
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.google.firebase.Firebase
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.performance
import java.util.Collections
import java.util.IdentityHashMap

class CoilImageLoader(context: Context) {
    private val networkImageTraceName = "network_image_trace"
    private val cacheImageTraceName = "cache_image_trace"
    private val diskCacheDirName = "coil_cache_dir"
    /**
     * The memory cache may use up to this fraction of the memory Coil's maxSizePercent measures
     * against.
     */
    private val memoryCacheMaxPercent = 0.25
    private val diskCacheMaxBytes = 128 * 1024 * 1024L // 128MB

    /**
     * Each request is timed by its own trace, started in onStart and stopped when it ends.
     */
    private val traces: MutableMap<ImageRequest, Trace> =
        Collections.synchronizedMap(IdentityHashMap())

    val imageLoader: ImageLoader = ImageLoader.Builder(context)
        .diskCachePolicy(CachePolicy.ENABLED)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .memoryCache { createMemoryCache(context, this) }
        .diskCache { createDiskCache(context, this) }
        .eventListener(
            object : EventListener {
                override fun onCancel(request: ImageRequest) {
                    super.onCancel(request)
                    // Removing the entry, instead of only reading it, keeps ended requests out of
                    // the map.
                    traces.remove(request)?.stop()
                }

                override fun onError(request: ImageRequest, result: ErrorResult) {
                    super.onError(request, result)
                    traces.remove(request)?.stop()
                }

                override fun onStart(request: ImageRequest) {
                    super.onStart(request)
                    traces[request] = createImageLoadingTrace().apply { start() }
                }

                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    super.onSuccess(request, result)
                    // Has nothing to record if no trace was started for this request.
                    val trace = traces.remove(request) ?: return
                    // Counts 1 under either the network metric or the cache metric, so each trace
                    // shows where its image came from.
                    if (result.dataSource == DataSource.NETWORK) {
                        trace.incrementMetric(networkImageTraceName, 1)
                    } else {
                        trace.incrementMetric(cacheImageTraceName, 1)
                    }
                    trace.stop()
                }
            }
        )
        .build()

    companion object {
        fun createImageLoadingTrace() = Firebase.performance.newTrace("image_loading_trace")

        fun createMemoryCache(context: Context, coilImageLoader: CoilImageLoader) =
            MemoryCache.Builder(context)
                .maxSizePercent(coilImageLoader.memoryCacheMaxPercent)
                .build()

        fun createDiskCache(context: Context, coilImageLoader: CoilImageLoader) =
            DiskCache.Builder()
                .directory(context.cacheDir.resolve(coilImageLoader.diskCacheDirName))
                .maxSizeBytes(coilImageLoader.diskCacheMaxBytes)
                .build()
    }
}
