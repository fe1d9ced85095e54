/*
 * Shows a Compose screen on the activity that lists 100 generated leasing adverts around three
 * header views supplied by the caller. Clicks on a cell and on a key-fact tooltip go to handlers
 * that are fetched from a Koin scope when the callback fires, not when the content is set.
 * makeFakeLeasingAdverts varies the deeplink, image count, video, 360 view and badges by index.
 */
package uk.co.zalbezo.leasing.presentation.ui

import android.view.View
import androidx.activity.compose.setContent
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import org.koin.core.scope.get
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.leasing.di.OnLeasingCellClick
import uk.co.zalbezo.leasing.di.OpenTooltip
import uk.co.zalbezo.leasing.domain.LeasingAdvert

fun AppCompatActivity.setLeasingContent(
    headerContainer: View?,
    topInfoContainer: View?,
    stickyInfoContainer: View?
) {
    // The list is built once, before setContent, so recomposition reuses it and the random badge
    // counts inside each advert stay the same.
    val leasingAdverts = makeFakeLeasingAdverts()

    // Koin's getScope only looks up a scope that already exists under this id and does not create
    // one, so the scope must be open before this runs.
    val scope = KoinJavaComponent.getKoin().getScope("LEASING_SEARCH_MODULARISATION_SCOPE")
    setContent {
        // The views are passed in this order: headerContainer becomes the non-sticky header,
        // topInfoContainer the sticky one and stickyInfoContainer the auto-hiding one.
        LeasingResults(
            leasingAdverts = leasingAdverts,
            nonStickyHeaderView = headerContainer,
            stickyHeaderView = topInfoContainer,
            autoHidingHeaderView = stickyInfoContainer,
            onclick = { cellUrl ->
                val onLeasingCellClick: OnLeasingCellClick = scope.get()
                onLeasingCellClick.invoke(cellUrl)
            },
            onTooltipClickAction = { keyFact ->
                val openTooltip: OpenTooltip = scope.get()
                openTooltip.invoke(keyFact)
            }
        )
    }
}

@VisibleForTesting
fun makeFakeLeasingAdverts(): List<LeasingAdvert> {
    val uris = listOf(
        "www.leasing.example/cars/leasing/product/202406120676126",
        "www.leasing.example/cars/leasing/product/202307038241848",
        "www.leasing.example/cars/leasing/product/202408213107728",
        "www.leasing.example/cars/leasing/product/202401178765059"
    )

    return buildList {
        // For example, i = 7 gives uris[3], 7 images, video (odd), rotate view (7 % 3 == 1) and a
        // badge limit of 7, while i = 0 gives no image URL and empty badge lists.
        for (i in 0 until 100) {
            val key = uris[i % uris.size]
            val imageCount = i
            val hasVideo = i % 2 == 1 // May have video
            val hasRotate360 = i % 3 == 1 // May have rotate view
            val numBadges = i
            add(
                makeLeasingAdvert(
                    imageCount = imageCount,
                    hasVideo = hasVideo,
                    hasRotate360 = hasRotate360,
                    badgesSize = numBadges,
                    deeplinkURI = key
                )
            )
        }
    }
}
