/*
 * Renders a read-only input field that opens a full-screen dialog listing the model's items, and
 * reports the tapped item to the caller. FullScreenDropdownMolecule owns the open/closed flag and
 * builds the field. ItemSelectorDialog wraps the content in a platform Dialog.
 * ItemSelectorDialogContent holds the search text and lays out a close button, an optional search
 * field and an optional title. ItemSelectorList filters the items by that text and draws each
 * match with the matched part in bold. Picking an item or dismissing runs callbacks that clear
 * focus and close the dialog; on a pick, the item is then passed to the caller.
 */
@file:Suppress("DEPRECATION_ERROR")
package fullscreen.dropdown

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.R
import app.illustration.IllustrationBox
import app.illustration.IllustrationBoxModel
import app.illustration.ImageVisual
import app.ui.model.InputFieldAtom
import app.ui.model.InputFieldModel
import app.ui.model.InputFieldState
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.theme.PrivorioRippleThemeForLightThings as AppRippleTheme
import app.theme.AppShapes
import app.theme.Dimens
import app.theme.StateColor
import app.util5.toImmutableList
import com.google.common.collect.ImmutableList
import java.text.Normalizer

/**
 * Sample entries, two of them written with accented letters, which suits the accent-insensitive
 * search below.
 */
private val sampleItems = listOf(
    DropdownItem("Spain"),
    DropdownItem("United Kingdom"),
    DropdownItem("United States"),
    DropdownItem("Germany"),
    DropdownItem("France"),
    DropdownItem("Italy"),
    DropdownItem("Jap\u00f3n"),
    DropdownItem("South Korea"),
    DropdownItem("Canad\u00e1")
)

/**
 * Full-screen dropdown composable.
 *
 * Displays a read-only text field that opens a full-screen Dialog
 * with a scrollable list of items when clicked.
 *
 * @param model Model with dropdown properties
 * @param modifier Optional modifier
 * @param selectedItem Currently selected item (null if none)
 * @param state Visual state (Enabled/Disabled/Error)
 * @param onItemSelected Callback when an item is selected
 */
@Composable
fun FullScreenDropdownMolecule(
    model: DropdownModel,
    modifier: Modifier = Modifier,
    selectedItem: DropdownItem? = null,
    state: InputFieldState = InputFieldState.Enabled,
    onItemSelected: (DropdownItem) -> Unit
) {
    // rememberSaveable keeps the open state across activity recreation, so an open dialog is shown
    // again afterwards. The dialog is composed only while this is true.
    var expanded by rememberSaveable { mutableStateOf(false) }

    // This is recomputed from selectedItem on every recomposition, so the field always shows the
    // caller's current selection. It falls back to an empty string when nothing is selected.
    var selectedDisplayText = selectedItem?.name ?: ""

    val focusManager = LocalFocusManager.current

    // The chevron is chosen from expanded, so it points up while the dialog is open and down while
    // it is closed.
    val inputFieldModel = InputFieldModel(
        label = model.label,
        hint = model.hint,
        assistiveText = model.assistiveText,
        isMandatory = model.isMandatory,
        trailingIcon = if (expanded) R.drawable.ic_chevron_up else R.drawable.ic_chevron_down
    )

    Column(modifier = modifier.fillMaxWidth()) {
        // Placeholder text field (read-only)
        InputFieldAtom(
            value = selectedDisplayText,
            model = inputFieldModel,
            state = state,
            onValueChange = { /* Read-only */ },
            readOnly = true,
            onClick = {
                if (state != InputFieldState.Disabled) {
                    // Tapping the field toggles the dialog unless the state is Disabled. The
                    // trailing icon below only ever sets the flag to true.
                    expanded = !expanded
                }
            },
            onTrailingIconClick = {
                expanded = true
            }
        )

        // Removing the dialog from composition when closed also discards its search text, because
        // that text is held with plain remember.
        if (expanded) {
            // Both callbacks clear focus before closing, so the read-only field is not left
            // focused once the dialog disappears. A selection closes the dialog first and then
            // forwards the item to the caller.
            ItemSelectorDialog(
                model = model,
                onItemSelected = { item ->
                    selectedDisplayText = item.name
                    focusManager.clearFocus()
                    expanded = false
                    onItemSelected(item)
                },
                onDismiss = {
                    focusManager.clearFocus()
                    expanded = false
                }
            )
        }
    }
}

/**
 * Full-screen item selector dialog with optional search.
 */
@Composable
private fun ItemSelectorDialog(
    model: DropdownModel,
    onItemSelected: (DropdownItem) -> Unit,
    onDismiss: () -> Unit
) {
    // Setting usePlatformDefaultWidth to false lifts the platform's width limit, so the
    // fillMaxSize content can span the whole screen.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // Guava's ImmutableList compares by content. A fresh copy with the same items therefore
        // still matches the remember key in ItemSelectorList.
        ItemSelectorDialogContent(
            items = model.items.toImmutableList(),
            dialogTitle = model.title,
            inputLabel = model.label,
            inputHint = model.searchHint,
            isSearchable = model.isSearchable,
            onItemSelected = onItemSelected,
            onDismiss = onDismiss
        )
    }
}

@Composable
private fun ItemSelectorDialogContent(
    items: ImmutableList<DropdownItem>,
    dialogTitle: String?,
    inputLabel: String,
    inputHint: String,
    isSearchable: Boolean,
    onItemSelected: (DropdownItem) -> Unit,
    onDismiss: () -> Unit
) {
    // Because this state lives only while the dialog is composed, every opening starts with an
    // empty query.
    var searchQuery by remember { mutableStateOf("") }

    // The order of modifiers matters here. The first padding leaves a 16dp strip above the rounded
    // surface. The clip then shapes the background. The second padding insets the content but adds
    // none at the bottom, so the list can run to the edge.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 16.dp)
            .clip(AppShapes.dialog)
            .background(StateColor.SurfacePrimary.color)
            .padding(
                start = Dimens.contentPadding,
                top = Dimens.sectionSpacing,
                end = Dimens.contentPadding
            )
    ) {
        IconButton(
            onClick = { onDismiss() },
            modifier = Modifier.size(32.dp)
        ) {
            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
        }

        // The search field appears only when isSearchable is true. Its clear icon shows only while
        // there is text, and tapping it empties the query, which restores the full list.
        if (isSearchable) {
            Spacer(modifier = Modifier.height(Dimens.contentPadding))

            val inputModel = InputFieldModel(
                label = inputLabel,
                hint = inputHint,
                leadingIcon = R.drawable.ic_search,
                trailingIcon = if (searchQuery.isNotEmpty()) R.drawable.ic_clear else null
            )
            InputFieldAtom(
                value = searchQuery,
                model = inputModel,
                onValueChange = { searchQuery = it },
                modifier = Modifier.fillMaxWidth(),
                onTrailingIconClick = { searchQuery = "" }
            )
        }

        // The title is skipped when it is null, empty or only whitespace.
        if (!dialogTitle.isNullOrBlank()) {
            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

            LabelAtom(
                text = dialogTitle,
                style = LabelStyle.Title,
                modifier = Modifier.fillMaxWidth()
            )
        }

        Spacer(modifier = Modifier.height(Dimens.contentPadding))

        ItemSelectorList(
            items = items,
            searchQuery = searchQuery,
            isSearchable = isSearchable,
            onItemSelected = onItemSelected
        )
    }
}

/**
 * List of items with scroll and optional search filter.
 */
@Composable
private fun ItemSelectorList(
    items: ImmutableList<DropdownItem>,
    searchQuery: String,
    isSearchable: Boolean,
    onItemSelected: (DropdownItem) -> Unit
) {
    // Matching ignores case and diacritics
    val filteredContent = remember(items, isSearchable, searchQuery) {
        // Filtering happens only when search is enabled and the query is non-empty. Otherwise the
        // full list is returned unchanged.
        if (isSearchable && searchQuery.isNotEmpty()) {
            // NFD splits an accented letter into its base letter plus a combining mark, and the
            // regex removes those marks. For example, "Canadá" becomes "Canada", so the query
            // "canada" matches it.
            val normalizedQuery = Normalizer.normalize(searchQuery, Normalizer.Form.NFD)
                .replace(Regex("\\p{InCombiningDiacriticalMarks}+"), "")
            // Each name gets the same accent stripping as the query. The contains call with
            // ignoreCase makes the comparison case-insensitive, so "jap" matches "Japón".
            items.filter { item ->
                Normalizer.normalize(item.name, Normalizer.Form.NFD)
                    .replace(Regex("\\p{InCombiningDiacriticalMarks}+"), "")
                    .lowercase()
                    .contains(normalizedQuery, ignoreCase = true)
            }
        } else {
            items
        }
    }

    // The empty-state illustration appears when nothing matches the query. It also appears when
    // the model has no items at all.
    if (filteredContent.isEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp)
        ) {
            IllustrationBox(
                model = IllustrationBoxModel(
                    illustrationType = ImageVisual.ImageType(R.drawable.img_empty_search),
                    title = stringResource(R.string.empty_search_title),
                    subtitle = stringResource(R.string.empty_search_body)
                )
            )
        }
    } else {
        LazyColumn(
            modifier = Modifier.testTag(tag = "list")
        ) {
            // Each row recomputes where the query occurs in its name so that the matched part can
            // be drawn in bold.
            items(filteredContent) { item ->
                val normalized = Normalizer.normalize(item.name, Normalizer.Form.NFD)
                // The index is looked up in the name with its accents stripped, matching the raw
                // query while ignoring case. indexOf returns -1 when the query does not occur.
                val start = Regex("\\p{InCombiningDiacriticalMarks}+")
                    .replace(normalized, "")
                    .indexOf(searchQuery, ignoreCase = true)

                // Bold highlighting is used only for a real match. An empty query would otherwise
                // produce index 0 and an empty bold span.
                val sequence: CharSequence = if (start >= 0 && searchQuery.isNotEmpty()) {
                    buildAnnotatedString {
                        // For example, the query "jap" in "Japón" gives start 0 and end 3, so
                        // "Jap" is drawn in bold and "ón" in the normal weight. These offsets come
                        // from the stripped text but are applied to the original name.
                        val end = searchQuery.length + start

                        // Texto antes
                        append(item.name.substring(0, start))

                        pushStyle(
                            SpanStyle(
                                fontWeight = FontWeight.Bold
                            )
                        )

                        append(item.name.substring(start, end))

                        // pop ends the bold span, so the rest of the name returns to the label's
                        // normal weight.
                        pop()

                        // Texto después
                        append(item.name.substring(end))
                    }
                } else {
                    // When there is no match, the plain name is shown without any styling.
                    item.name
                }

                Column(
                    modifier = Modifier.testTag(tag = "listItem")
                ) {
                    // The app's ripple theme is provided around each row so that the ripple below
                    // uses it instead of the default.
                    CompositionLocalProvider(LocalRippleTheme provides AppRippleTheme) {
                        LabelAtom(
                            text = sequence,
                            style = LabelStyle.Body,
                            modifier = Modifier
                                .testTag(tag = "lblTitle")
                                .fillMaxWidth()
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = rememberRipple(),
                                    onClick = {
                                        onItemSelected(item)
                                    }
                                )
                                .padding(
                                    horizontal = Dimens.itemPaddingHorizontal,
                                    vertical = Dimens.itemPaddingVertical
                                )
                        )
                    }
                    // A 1dp divider follows every row, including the last one.
                    HorizontalDivider(
                        thickness = 1.dp,
                        color = StateColor.Divider.color
                    )
                }
            }
        }
    }
}
