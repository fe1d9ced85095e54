/*
 * Fills the size placeholders in image URLs and passes null URLs through as null. Some URLs use
 * "{width}" and "{height}" tokens, which are replaced, or else get the size appended. Others use a
 * single "{resize}" token.
 */
@file:JvmName("ImageUtil")

package uk.co.zalbezo.androidconsumersearch.util

fun setHeightAndWidthOnImageUrl(url: String?, height: Int, width: Int): String? {
    var finalUrl: String? = url
    if (url != null) {
        finalUrl =
            if (url.contains("{width}")) {
                url
                    .replace("{width}", width.toString())
                    .replace("{height}", height.toString())
            } else {
                // Without tokens, the size is appended after "&". For example, width 300 and
                // height 200 give "url&width=300&height=200".
                addHeightAndWidthToImageUrl(url, height, width)
            }
    }
    return finalUrl
}

/**
 * Removes only these exact placeholder parameters, so a URL with already filled sizes is returned
 * unchanged.
 */
fun getFullSizeImageUrl(url: String?): String? =
    url?.replace("&width={width}", "")?.replace("&height={height}", "")

fun addHeightAndWidthToImageUrl(
    url: String,
    height: Int,
    width: Int
): String = "$url&width=$width&height=$height"

/**
 * For example, width 300 and height 200 turn "{resize}" into "w300h200".
 */
fun setHeightAndWidthOnNewCarBanner(url: String?, width: Int, height: Int): String? =
    url?.replace("{resize}", "w" + width + "h" + height)

fun setHeightAndWidthOnNewCarOptionsSummary(url: String?, width: Int, height: Int): String? =
    url?.replace("{resize}", "w" + width + "h" + height)

fun setHeightAndWidthOnNewCarMake(url: String?, width: Int, height: Int): String? =
    url?.replace("{resize}", "w" + width + "h" + height)

fun setHeightOnNewGeneration(url: String?, height: Int): String? =
    url?.replace("{resize}", "h$height")
