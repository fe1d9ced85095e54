package uk.co.zalbezo.composable.store

/**
 * Defines a contract for retrieval of JavaScript source.
 */
fun interface JsSourceService {

    /**
     * @param [url] URL of the source in String format
     * @param [callback] block for [Result]
     */
    fun requestJsSource(url: String, callback: (result: Result<String>) -> Unit)

}
