package uk.co.zalbezo.design.compose.views.gallery.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.compose.theme.prePopulatedBackground
import uk.co.zalbezo.design.compose.theme.prius
import uk.co.zalbezo.design.compose.theme.staticPrePopulatedBackground
import uk.co.zalbezo.design.compose.theme.staticUiTitleDark
import uk.co.zalbezo.design.compose.views.gallery.data.ImageCategory

/**
 * Displays a row of clickable category filter chips in a gallery.
 * Tapping a category selects it; tapping the selected category again,
 * unless it is the first one, returns the selection to the first category.
 *
 * @param modifier the modifier to be applied to the row
 * @param categories a list of [ImageCategory] objects representing the available categories.
 *
 * @see [ImageCategory]
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GalleryCategoryRow(
    modifier: Modifier = Modifier,
    categories: List<ImageCategory>
) {
    // rememberSaveable keeps the MutableState across recomposition and configuration changes, so
    // the selection survives rotation. It is seeded only once, so a later change to categories
    // does not reset it.
    var selectedCategory = rememberSaveable { initialSelectedCategory(categories) }

    LazyRow(modifier = modifier.fillMaxWidth()) {
        // Every chip shares the same MutableState, so a write from one chip recomposes the whole
        // row.
        buildCategoryItems(categories, selectedCategory, this)
    }
}

// Function to provide the initial selected category
private fun initialSelectedCategory(categories: List<ImageCategory>): MutableState<String> {
    // Throws NoSuchElementException when categories is empty, so the row needs at least one
    // category. The first category is the default selection.
    return mutableStateOf(categories.first().category)
}

// Function to build LazyList items for categories
private fun buildCategoryItems(
    categories: List<ImageCategory>,
    selectedCategory: MutableState<String>,
    scope: LazyListScope
) {
    // Items are keyed by position only, so the index passed on must stay in step with categories.
    scope.items(categories.size) { index ->
        val filterChip = categories[index]
        CategoryFilterChip(
            category = filterChip,
            categories = categories,
            selectedCategory = selectedCategory,
            index = index
        )
    }
}

// Composable function for a single category filter chip
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun CategoryFilterChip(
    category: ImageCategory,
    categories: List<ImageCategory>,
    selectedCategory: MutableState<String>,
    index: Int
) {
    val colors = MaterialTheme.colors

    val border = BorderStroke(
        dimensionResource(R.dimen.xxx_small),
        colors.staticPrePopulatedBackground,
    )

    FilterChip(
        selected = isSelected(category, selectedCategory),
        onClick = { selectCategory(category, categories, selectedCategory, index) },
        modifier = Modifier.padding(dimensionResource(R.dimen.small_margin)),
        border = border,
        colors = ChipDefaults.outlinedFilterChipColors(
            backgroundColor = Color.Transparent,
            contentColor = colors.staticPrePopulatedBackground,
            selectedBackgroundColor = colors.prePopulatedBackground,
            selectedContentColor = colors.staticUiTitleDark,
        )
    ) {
        // The label is read by index from the list rather than from category; both refer to the
        // same element.
        Text(
            text = categories[index].category,
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.standard_margin),
                vertical = dimensionResource(R.dimen.small_margin)
            ),
            style = MaterialTheme.typography.prius
        )
    }
}

// Function to check if the category is selected
private fun isSelected(category: ImageCategory, selectedCategory: MutableState<String>): Boolean {
    // Selection is matched by category name, so two categories with the same name are highlighted
    // together.
    return selectedCategory.value == category.category
}

// Function to select or deselect a category
private fun selectCategory(
    currentCategory: ImageCategory,
    categories: List<ImageCategory>,
    selectedCategory: MutableState<String>,
    index: Int
) {
    // The first category can never be toggled off: tapping it always keeps it selected. Tapping
    // any other chip selects it, and tapping it again while selected falls back to the first
    // category, so exactly one category stays selected.
    if (currentCategory == categories.first() || selectedCategory.value != currentCategory.category) {
        // Select the current category
        selectedCategory.value = categories[index].category
    } else {
        // If the current category is already selected, reset to default
        selectedCategory.value = categories.first().category
    }
}
