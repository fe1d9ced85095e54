/*
 * Renders one leasing advert as a themed card and replaces the texts of its children with a single
 * spoken sentence built from the advert's fields. The sentence passes carDetails through
 * replaceDoorAbbreviations so that tokens like "5dr" are read as "5door". makeLeasingAdvert builds
 * a fixed sample deal for previews and snapshots, with key facts from
 * makeKeyFactsForJetpackComposePreview and badge lists sized from badgesSize.
 * toJetpackComposeColor turns a design Color with light and dark values into a Compose colour for
 * the current night mode.
 */
package uk.co.zalbezo.leasing.presentation.ui

import android.content.res.Configuration
import androidx.annotation.VisibleForTesting
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.core.graphics.toColorInt
import kotlin.random.Random
import uk.co.zalbezo.design.Color
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.leasing.domain.KeyFact
import uk.co.zalbezo.leasing.domain.LeasingAdvert
import uk.co.zalbezo.leasing.presentation.ui.content.LeasingCellContent

/**
 * Card for a single leasing deal. Its content is read out by accessibility services as one
 * description of the whole deal.
 */
@Composable
fun LeasingCard(
    advert: LeasingAdvert,
    onclick: (String) -> Unit,
    onTooltipClickAction: (KeyFact) -> Unit,
) {
    ATAppTheme {
        // mergeDescendants groups the card into one focus node, and clearAndSetSemantics then
        // drops the children's own semantics so that only the sentence below is read.
        LeasingCellContent(
            advert = advert,
            modifier = Modifier
                .semantics(mergeDescendants = true) {}
                .clearAndSetSemantics {
                    contentDescription = "Leasing deal for a ${advert.make} ${advert.model} " +
                        "${replaceDoorAbbreviations(advert.carDetails)}, it costs ${advert.priceFormatted}" +
                        " per month with an initial payment of ${advert.initialPayment} for " +
                        "${advert.annualMiles} per year, Open leasing deal for more information"
                },
            onclick = onclick,
            onTooltipClickAction = onTooltipClickAction,
        )
    }
}

@VisibleForTesting
@Composable
fun SnapshotLeasingCard() {
    // badgesSize = 0 leaves both badge lists empty and skips the Random call in makeLeasingAdvert,
    // so the snapshot is the same on every run.
    LeasingCard(
        advert = makeLeasingAdvert(badgesSize = 0),
        onclick = { _ -> },
        onTooltipClickAction = { _ -> }
    )
}

/** Expands door counts such as "5dr" into "5door". */
private fun replaceDoorAbbreviations(carDetails: String): String {
    // Ranges come from the original text, and the offset shifts them by two for each earlier
    // match. For "3dr 5dr": the first match 0..2 gives "3door 5dr", and the second match 4..6 with
    // offset 2 cuts at 7, which gives "3door 5door".
    var result = carDetails
    // Each replacement makes the text two characters longer, which shifts the later matches
    Regex("(?<!\\S)(\\ddr)(?!\\S)").findAll(carDetails).map { it.range }.forEachIndexed { index, range ->
        val offset = index * 2
        // Keeps the text up to and including the digit, replaces the "dr" with "door" and appends
        // the rest. minOf and maxOf keep both cut points inside the current string.
        result = result.substring(0, maxOf(0, minOf(range.last - 1 + offset, result.lastIndex))) +
            "door" +
            result.substring(minOf(range.last + offset + 1, result.lastIndex + 1))
    }
    return result
}

/**
 * The list holds seven fixed facts, and only the OWNERS entry has a non-null third value, a
 * tooltip text.
 */
fun makeKeyFactsForJetpackComposePreview(): List<KeyFact> {
    return buildList {
        add(KeyFact(KeyFact.KeyFactType.BODY_TYPE_CAR, "Hatchback", null, null))
        add(KeyFact(KeyFact.KeyFactType.FUEL_FOSSIL, "Petrol", null, null))
        add(KeyFact(KeyFact.KeyFactType.TRANSMISSION_MANUAL, "Manual", null, null))
        add(KeyFact(KeyFact.KeyFactType.ENGINE, "1.3L", null, null))
        add(KeyFact(KeyFact.KeyFactType.DOORS, "5 doors", null, null))
        add(KeyFact(KeyFact.KeyFactType.SEATS, "5 seats", null, null))
        add(
            KeyFact(
                KeyFact.KeyFactType.OWNERS,
                "3",
                "Number of owners tool tip text",
                null
            )
        )
    }
}

/**
 * badgesSize sets both badge lists: the first gets a random number of "badge i" entries, and the
 * second gets exactly badgesSize "info i" entries.
 */
fun makeLeasingAdvert(
    imageCount: Int? = null,
    hasVideo: Boolean = false,
    hasRotate360: Boolean = false,
    badgesSize: Int = 10,
    deeplinkURI: String = "www.leasing.example/cars/leasing/product/202406120676126"
): LeasingAdvert {
    // A null imageCount is treated as 1 and gets the image URL, while 0 gets an empty URL.
    return LeasingAdvert(
        "10,000 miles p/a",
        if (badgesSize > 0) {
            buildList {
                // nextInt excludes its bound, so badgesSize = 10 yields 0 to 9 badges. The check
                // above keeps the bound positive, which nextInt needs.
                for (i in 0 until Random(System.nanoTime()).nextInt(badgesSize)) {
                    val background = Color("#FF4871D9", "#FF4871D9")
                    val foreground = Color("#FFFFFF", "#FFFFFF")

                    add(LeasingAdvert.Badge("badge $i", background, foreground))
                }
            }
        } else {
            listOf()
        },
        LeasingAdvert.Channel.CARS,
        makeKeyFactsForJetpackComposePreview(),
        buildList {
            for (i in 0 until badgesSize) {
                add(LeasingAdvert.Badge("info $i", Color("#FFD1D0CF", "#FFD1D0CF"), Color("#000000", "#000000")))
            }
        },
        "",
        "24 month contract",
        "Standard",
        "£2,000 initial payment",
        "SEAT",
        "Ibiza",
        "£494",
        "Per month (exc. VAT)",
        "£494",
        "1.0 TSI FR Sport Euro 6 (s/s) 5dr",
        imageCount,
        if ((imageCount ?: 1) > 0) "https://media.leasing.example/a/media/{resize}/6c5ea9069f5e44868ba60d8dc5d65df2.jpg" else "",
        hasVideo,
        hasRotate360,
        deeplinkURI
    )
}

/**
 * Picks the dark or the light variant depending on the current ui mode, falling back to the
 * theme's primary or on-primary colour.
 */
@Composable
fun Color?.toJetpackComposeColor(): androidx.compose.ui.graphics.Color {
    // Compares only the night bits of uiMode, so only an explicit night mode counts as dark.
    val isDarkModeEnabled =
        (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    // The fallback is chosen for each mode separately: a null receiver or a missing variant gives
    // primary in night mode and onPrimary otherwise.
    return if (isDarkModeEnabled) {
        this?.dark?.let { androidx.compose.ui.graphics.Color(it.toColorInt()) }
            ?: MaterialTheme.colors.primary
    } else {
        this?.light?.let { androidx.compose.ui.graphics.Color(it.toColorInt()) }
            ?: MaterialTheme.colors.onPrimary
    }
}
