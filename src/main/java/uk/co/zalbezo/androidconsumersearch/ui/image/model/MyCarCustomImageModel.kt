/*
 * Image model whose cache key is the supplied file name, so models with equal names share one
 * cache entry.
 */
package uk.co.zalbezo.androidconsumersearch.ui.image.model

import uk.co.zalbezo.androidconsumersearch.ui.image.task.model.StandardImageModel

class MyCarCustomImageModel(url: String, private val fileName: String) : StandardImageModel(url) {

    override val cacheKey: String
        get() = fileName


}
