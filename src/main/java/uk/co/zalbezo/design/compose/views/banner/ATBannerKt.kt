/*
 * Draws a status banner in one of two layouts and holds light and dark design-time previews of it.
 * ATBanner picks the outer frame from kind: a bordered, rounded card for InPanel, or a top divider
 * over a filled strip for any other kind. Both frames hand the same title, subtitle, style and
 * link to drawBannerContent, which lays out a tinted icon beside a column of text. Style supplies
 * the border colour, background colour and icon as resource ids, and every value is resolved while
 * composing. The previews only call ATBanner with sample values inside ATAppTheme.
 */
package uk.co.zalbezo.design.compose.views.banner

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.theme.atPlatformStyle
import uk.co.zalbezo.design.compose.theme.fontFamily
import uk.co.zalbezo.design.compose.theme.phantom
import uk.co.zalbezo.design.compose.theme.uiTitle
import uk.co.zalbezo.design.compose.views.link.LinkItem
import uk.co.zalbezo.design.compose.views.link.LinkView

/**
 * Public entry point. Title and style are always shown, while subtitle and item add rows only when
 * non-null. The caller's modifier goes on the outer container only, and the inner content always
 * gets a fresh Modifier, so sizing or tags passed in never reach the icon or text.
 */
@Composable
fun ATBanner(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    style: Style,
    kind: Kind,
    item: LinkItem? = null
) {

    // Only InPanel gets the card frame; every other Kind value, Global included, takes the else
    // branch, so a new Kind value renders as the divider layout unless this check changes.
    if (kind == Kind.InPanel) {
        // Border and background share the same rounded shape, so the fill stays inside the rounded
        // corners. Padding comes after both, so it sits inside the border and keeps the content
        // away from the outline.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = modifier
                .wrapContentSize()
                .fillMaxWidth()
                .border(
                    dimensionResource(R.dimen.selection_border_width),
                    colorResource(style.borderColor),
                    RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius))
                )
                .background(
                    colorResource(style.backgroundColor),
                    RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius))
                )
                .padding(dimensionResource(R.dimen.standard_margin)),
        ) {
            // Passing a plain Modifier here, rather than the caller's modifier, keeps caller
            // padding or size from being applied a second time to the icon and text column.
            drawBannerContent(title, subtitle, style, item, modifier = Modifier)
        }
    } else {
        // Like the InPanel branch, this branch starts from the caller's modifier, so any size,
        // padding or test tag passed in also applies to non-InPanel kinds.
        Column(
            modifier = modifier
                .padding(dimensionResource(R.dimen.standard_margin)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The divider in the style's border colour takes the place of the card outline, so
            // this layout gets a single 1dp line on top instead of a full rounded border.
            Divider(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth(),
                color = colorResource(style.borderColor)
            )
            // Background comes before padding, so the fill covers the padded area and the content
            // sits standard_margin inside it. No shape is given, so the strip has square corners,
            // unlike the InPanel card.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(style.backgroundColor))
                    .padding(dimensionResource(R.dimen.standard_margin))
            ) {
                // Same content call as the InPanel branch, so any change to the text, icon or
                // accessibility rules in drawBannerContent applies to both layouts at once.
                drawBannerContent(title, subtitle, style, item, modifier = Modifier)
            }
        }
    }
}


/**
 * Emits an icon followed by a text column into whatever Row calls it. Because it places siblings
 * side by side, it has to be called from inside a Row for the icon to sit beside the text. Title
 * styling and the gap above the link both depend on whether subtitle is null.
 */
@Composable
private fun drawBannerContent(
    title: String,
    subtitle: String?,
    style: Style,
    item: LinkItem?,
    modifier: Modifier
) {
    // The icon is fixed at 20dp square and tinted with the theme's title colour, so it takes on
    // the same colour as the text whatever colour the drawable has. A null contentDescription
    // leaves it out of what accessibility services read.
    Image(
        painter = painterResource(style.icon),
        contentDescription = null,
        modifier = modifier
            .size(20.dp)
            .aspectRatio(1f),
        contentScale = ContentScale.Fit,
        colorFilter = ColorFilter.tint(MaterialTheme.colors.uiTitle)
    )

    // Placed after the icon in the Row, fillMaxWidth takes the width left beside it, so long
    // titles wrap under each other rather than pushing past the edge. The start padding sets the
    // gap between icon and text.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = dimensionResource(R.dimen.small_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // With a subtitle, the title becomes a bold heading in the app font. Without one, the
        // title alone uses the phantom typography with its line height forced to 24sp.
        val textStyle = if (subtitle != null) {
            TextStyle(
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
                platformStyle = atPlatformStyle
            )
        } else {
            MaterialTheme.typography.phantom
                .copy(lineHeight = 24.sp)
        }

        // Holds a dimension resource id, resolved later by dimensionResource. The subtitle row
        // only exists when subtitle is non-null, so it always gets x_small_margin. The
        // small_margin case only applies to the link row when there is no subtitle.
        val subTitleHeight =
            if (subtitle != null) {
                R.dimen.x_small_margin
            } else {
                R.dimen.small_margin
            }

        var textReadOut: String?
        // Masked numbers are read out as "number ending in" followed by the digits spaced apart
        Text(modifier = Modifier.semantics {
            // Any asterisk triggers this, even without a seven-asterisk run. For example, "Card
            // *******1234" is read as "Card number ending in 1 2 3 4", while "**12" keeps its
            // asterisks and is read as "**1 2". Titles with no asterisk keep their default
            // read-out of the plain text.
            if (title.contains("*")) {
                // Only an exact run of seven asterisks is replaced. A longer run leaves its extra
                // asterisks in place, and a shorter run is not replaced at all.
                val maskedText = title.replace("*******", "number ending in ")
                // The lookahead inserts a space after each digit that another digit follows, so
                // only digits that sit next to each other are split: "12a34" becomes "1 2a3 4". No
                // space is added after the last digit of a run.
                val finalText = Regex("""(\d)(?=\d)""").replace(maskedText, "$1 ")
                textReadOut = finalText
                contentDescription = finalText
            }
        },
            text = title,
            style = textStyle,
            color = MaterialTheme.colors.uiTitle
        )

        // The subtitle uses the title colour but no explicit font size or weight, so it falls back
        // to TextStyle defaults for anything not given here.
        if (subtitle != null) {
            Text(
                modifier = Modifier.padding(top = dimensionResource(subTitleHeight)),
                text = subtitle,
                style = TextStyle(
                    color = MaterialTheme.colors.uiTitle,
                    platformStyle = atPlatformStyle
                )
            )
        }

        // The link is placed below the subtitle if there is one, otherwise straight below the
        // title. Its top gap comes from subTitleHeight, so it is x_small_margin with a subtitle
        // and small_margin without.
        if (item != null) {
            LinkView(modifier = Modifier.padding(top = dimensionResource(subTitleHeight)), item)
        }
    }
}

/**
 * Each preview below renders one style and kind pair. uiMode picks light or dark configuration,
 * and showBackground draws a backdrop so the banner's own fill and border can be seen.
 */
@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showBackground = true
)
@Composable
fun ATBannerDefaultInPanelReview() {
    // The theme wrapper supplies the MaterialTheme colours and typography that drawBannerContent
    // reads, such as uiTitle and phantom.
    ATAppTheme {
        // The Column only gives ATBanner a parent layout. It adds no spacing or styling of its
        // own.
        Column {
            ATBanner(
                title = "Consumer Duty",
                style = Style.Default,
                kind = Kind.InPanel
            )
        }
    }
}

@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showBackground = true
)
/**
 * With a subtitle present, the title here is drawn bold and the link sits x_small_margin below the
 * subtitle.
 */
@Composable
fun ATBannerDefaultInPanelWithLinkDetailsReview() {
    ATAppTheme {
        Column {
            ATBanner(
                title = "Get an impartial report from a qualified mechanic.",
                subtitle = "More Details:",
                style = Style.Default,
                kind = Kind.InPanel,
                item = LinkItem(link = "any-link", linkText = "link-text", onLinkClicked = {})
            )
        }
    }
}

@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showBackground = true
)
/**
 * Global kind with no subtitle or link: shows the divider, the filled strip and the phantom-styled
 * title with a 24sp line height.
 */
@Composable
fun ATBannerDefaultGlobalReview() {
    ATAppTheme {
        Column {
            ATBanner(
                title = "Consumer Duty",
                style = Style.Default,
                kind = Kind.Global
            )
        }
    }
}

@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showBackground = true
)
/**
 * Same InPanel layout as the Default preview, with the colours and icon taken from Style.Alert.
 */
@Composable
fun ATBannerAlertInPanelReview() {
    ATAppTheme {
        Column {
            ATBanner(
                title = "Consumer Duty",
                style = Style.Alert,
                kind = Kind.InPanel
            )
        }
    }
}

@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showBackground = true
)
@Composable
fun ATBannerAlertWithLinkDetailReview() {
    ATAppTheme {
        Column {
            ATBanner(
                title = "Get an impartial report from a qualified mechanic.",
                subtitle = "More Details:",
                style = Style.Alert,
                kind = Kind.InPanel,
                item = LinkItem(link = "any-link", linkText = "link-text", onLinkClicked = {})
            )
        }
    }
}

@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showBackground = true
)
@Composable
fun ATBannerAlertGlobalReview() {
    ATAppTheme {
        Column {
            ATBanner(
                title = "Consumer Duty",
                style = Style.Alert,
                kind = Kind.Global
            )
        }
    }
}

@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showBackground = true
)
/**
 * Title-only InPanel banner using Style.Informational colours and icon.
 */
@Composable
fun ATBannerInformationalInPanelReview() {
    ATAppTheme {
        Column {
            ATBanner(
                title = "Consumer Duty",
                style = Style.Informational,
                kind = Kind.InPanel
            )
        }
    }
}

@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showBackground = true
)
@Composable
fun ATBannerInformationalInPanelWithLinkDetailReview() {
    ATAppTheme {
        Column {
            ATBanner(
                title = "Get an impartial report from a qualified mechanic.",
                subtitle = "More Details:",
                style = Style.Informational,
                kind = Kind.InPanel,
                item = LinkItem(link = "any-link", linkText = "link-text", onLinkClicked = {})
            )
        }
    }
}

@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showBackground = true
)
@Composable
fun ATBannerInformationalGlobalReview() {
    ATAppTheme {
        Column {
            ATBanner(
                title = "Consumer Duty",
                style = Style.Informational,
                kind = Kind.Global
            )
        }
    }
}

/**
 * Title-only InPanel banner using Style.Success colours and icon.
 */
@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showBackground = true
)
@Composable
fun ATBannerSuccessInPanelReview() {
    ATAppTheme {
        Column {
            ATBanner(
                title = "Consumer Duty",
                style = Style.Success,
                kind = Kind.InPanel
            )
        }
    }
}

@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showBackground = true
)
@Composable
fun ATBannerSuccessInPanelWithLinkDetailReview() {
    ATAppTheme {
        Column {
            ATBanner(
                title = "Get an impartial report from a qualified mechanic.",
                subtitle = "More Details:",
                style = Style.Success,
                kind = Kind.InPanel,
                item = LinkItem(link = "any-link", linkText = "link-text", onLinkClicked = {})
            )
        }
    }
}

@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showBackground = true
)
@Composable
fun ATBannerSuccessGlobalReview() {
    ATAppTheme {
        Column {
            ATBanner(
                title = "Consumer Duty",
                style = Style.Success,
                kind = Kind.Global
            )
        }
    }
}

/**
 * Title-only InPanel banner using Style.TechnicalError colours and icon.
 */
@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showBackground = true
)
@Composable
fun ATBannerTechnicalErrorInPanelReview() {
    ATAppTheme {
        Column {
            ATBanner(
                title = "Consumer Duty",
                style = Style.TechnicalError,
                kind = Kind.InPanel
            )
        }
    }
}

@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showBackground = true
)
@Composable
fun ATBannerTechnicalErrorInPanelWithLinkDetailReview() {
    ATAppTheme {
        Column {
            ATBanner(
                title = "Get an impartial report from a qualified mechanic.",
                subtitle = "More Details:",
                style = Style.TechnicalError,
                kind = Kind.InPanel,
                item = LinkItem(link = "any-link", linkText = "link-text", onLinkClicked = {})
            )
        }
    }
}

@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showBackground = true
)
@Composable
fun ATBannerTechnicalErrorGlobalReview() {
    ATAppTheme {
        Column {
            ATBanner(
                title = "Consumer Duty",
                style = Style.TechnicalError,
                kind = Kind.Global
            )
        }
    }
}

/**
 * Title-only InPanel banner using Style.Warning colours and icon.
 */
@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showBackground = true
)
@Composable
fun ATBannerWarningInPanelReview() {
    ATAppTheme {
        Column {
            ATBanner(
                title = "Consumer Duty",
                style = Style.Warning,
                kind = Kind.InPanel
            )
        }
    }
}

@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showBackground = true
)
/**
 * The long title shows the text column wrapping beside the fixed 20dp icon. The subtitle makes the
 * title bold and puts the link x_small_margin below the subtitle.
 */
@Composable
fun ATBannerWarningInPanelWithLinkTextReview() {
    ATAppTheme {
        Column {
            ATBanner(
                title = "Here are everything you need to know about advanced driver assistance systems",
                style = Style.Warning,
                subtitle = "See below for more:",
                kind = Kind.InPanel,
                item = LinkItem(link = "any-link", linkText = "About ADAS", onLinkClicked = {})
            )
        }
    }
}

@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showBackground = true
)
@Composable
fun ATBannerWarningGlobalReview() {
    ATAppTheme {
        Column {
            ATBanner(
                title = "Consumer Duty",
                style = Style.Warning,
                kind = Kind.Global
            )
        }
    }
}

/**
 * The dark-mode previews from here on pass every optional argument, so each shows the bold title,
 * subtitle and link together under the night configuration.
 */
@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true
)
@Composable
fun ATBannerAlertInPanelLongTextDarModeReview() {
    ATAppTheme {
        Column {
            ATBanner(
                title = "Here are everything you need to know about advanced driver assistance systems",
                subtitle = "Read more about Consumer Duty:",
                style = Style.Alert,
                kind = Kind.InPanel,
                item = LinkItem(link = "any-link", linkText = "Consumer Duty", onLinkClicked = {})
            )
        }
    }
}

@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true
)
/**
 * Global layout in dark mode with a subtitle and link, showing how the divider and strip fill look
 * against the dark backdrop.
 */
@Composable
fun ATBannerAlertGlobalLongTextDarModeReview() {
    ATAppTheme {
        Column {
            ATBanner(
                title = "This ad is scheduled to be ready by 1:00 pm.",
                subtitle = "Read more about Consumer Duty:",
                style = Style.Alert,
                kind = Kind.Global,
                item = LinkItem(link = "any-link", linkText = "Consumer Duty", onLinkClicked = {})
            )
        }
    }
}

@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true
)
/**
 * InPanel dark-mode version of the Default style, with a long title wrapping inside the bordered
 * card.
 */
@Composable
fun ATBannerDefaultInPanelLongTextDarkModeReview() {
    ATAppTheme {
        Column {
            ATBanner(
                title = "Here are everything you need to know about advanced driver assistance systems",
                subtitle = "More Details:",
                style = Style.Default,
                kind = Kind.InPanel,
                item = LinkItem(link = "any-link", linkText = "About ADAS", onLinkClicked = {})
            )
        }
    }
}

@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true
)
/**
 * Global dark-mode version of the Default style with subtitle and link.
 */
@Composable
fun ATBannerDefaultGlobalLongTextDarkModeReview() {
    ATAppTheme {
        Column {
            ATBanner(
                title = "Get an impartial report from a qualified mechanic.",
                subtitle = "More Details:",
                style = Style.Default,
                kind = Kind.Global,
                item = LinkItem(link = "any-link", linkText = "About ADAS", onLinkClicked = {})
            )
        }
    }
}

@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true
)
/**
 * InPanel dark-mode check of Style.Informational with every optional row present.
 */
@Composable
fun ATBannerInformationalInPanelLongTextDarkModeReview() {
    ATAppTheme {
        Column {
            ATBanner(
                title = "Here are everything you need to know about advanced driver assistance systems",
                subtitle = "Read more about Consumer Duty:",
                style = Style.Informational,
                kind = Kind.InPanel,
                item = LinkItem(link = "any-link", linkText = "Consumer Duty", onLinkClicked = {})
            )
        }
    }
}

@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true
)
/**
 * Global dark-mode check of Style.Informational with every optional row present.
 */
@Composable
fun ATBannerInformationalGlobalLongTextDarkModeReview() {
    ATAppTheme {
        Column {
            ATBanner(
                title = "This ad is scheduled to be ready by 1:00 pm.",
                subtitle = "Read more about Consumer Duty:",
                style = Style.Informational,
                kind = Kind.Global,
                item = LinkItem(link = "any-link", linkText = "Consumer Duty", onLinkClicked = {})
            )
        }
    }
}

@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true
)
/**
 * InPanel dark-mode check of Style.Success with every optional row present.
 */
@Composable
fun ATBannerSuccessInPanelLongTextDarkModeReview() {
    ATAppTheme {
        Column {
            ATBanner(
                title = "Here are everything you need to know about advanced driver assistance systems",
                subtitle = "Read more about Consumer Duty:",
                style = Style.Success,
                kind = Kind.InPanel,
                item = LinkItem(link = "any-link", linkText = "Consumer Duty", onLinkClicked = {})
            )
        }
    }
}

@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true
)
/**
 * Global dark-mode check of Style.Success with every optional row present.
 */
@Composable
fun ATBannerSuccessGlobalLongTextDarkModeReview() {
    ATAppTheme {
        Column {
            ATBanner(
                title = "This ad is scheduled to be ready by 1:00 pm.",
                subtitle = "Read more about Consumer Duty:",
                style = Style.Success,
                kind = Kind.Global,
                item = LinkItem(link = "any-link", linkText = "Consumer Duty", onLinkClicked = {})
            )
        }
    }
}

@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true
)
/**
 * InPanel dark-mode check of Style.TechnicalError with every optional row present.
 */
@Composable
fun ATBannerTechnicalErrorInPanelLongTextDarkModeReview() {
    ATAppTheme {
        Column {
            ATBanner(
                title = "Here are everything you need to know about advanced driver assistance systems",
                subtitle = "Read more about Consumer Duty:",
                style = Style.TechnicalError,
                kind = Kind.InPanel,
                item = LinkItem(link = "any-link", linkText = "Consumer Duty", onLinkClicked = {})
            )
        }
    }
}

@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true
)
/**
 * Global dark-mode check of Style.TechnicalError with every optional row present.
 */
@Composable
fun ATBannerTechnicalErrorGlobalLongTextDarkModeReview() {
    ATAppTheme {
        Column {
            ATBanner(
                title = "This ad is scheduled to be ready by 1:00 pm.",
                subtitle = "Read more about Consumer Duty:",
                style = Style.TechnicalError,
                kind = Kind.Global,
                item = LinkItem(link = "any-link", linkText = "Consumer Duty", onLinkClicked = {})
            )
        }
    }
}

@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true
)
/**
 * InPanel dark-mode check of Style.Warning with every optional row present.
 */
@Composable
fun ATBannerWarningInPanelLongTextDarkModeReview() {
    ATAppTheme {
        Column {
            ATBanner(
                title = "Here are everything you need to know about advanced driver assistance systems",
                subtitle = "Read more about Consumer Duty:",
                style = Style.Warning,
                kind = Kind.InPanel,
                item = LinkItem(link = "any-link", linkText = "Consumer Duty", onLinkClicked = {})
            )
        }
    }
}

@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true
)
/**
 * Global dark-mode check of Style.Warning. This, together with the Warning InPanel preview above,
 * covers the last style in both layouts.
 */
@Composable
fun ATBannerWarningGlobalLongTextDarkModeReview() {
    ATAppTheme {
        Column {
            ATBanner(
                title = "This ad is scheduled to be ready by 1:00 pm.",
                subtitle = "Read more about Consumer Duty:",
                style = Style.Warning,
                kind = Kind.Global,
                item = LinkItem(link = "any-link", linkText = "Consumer Duty", onLinkClicked = {})
            )
        }
    }
}
