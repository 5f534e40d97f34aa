/*
 * Renders the recap step of a charger transfer as one scrolling list: a description, the new
 * owner's email, a header and a row for each charger the user selected. RecapView derives the
 * selected chargers from the view state. It hands them, with that state, to buildCaldeRio, which
 * adds the list items. NewOwnerSection and SectionHeader draw the fixed headed blocks.
 */
package bottombar

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.di5.ResourceIds
import app.icon.IconAtom
import app.theme.Dimens
import app.theme.StateColor
import app.ui.ToggleListener
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.util.dispatchStateListener
import charger.ui.model.BradaTraItemUiModel
import com.privorio.jalbemex.presentation.main.ChargersState
import com.privorio.jalbemex.presentation.main.TransferChargersViewState
import ui.cellmolecule.CellImageConfig
import ui.selectablecell.SelectableCellModel
import ui.selectablecell.SelectableCellMolecule

@Composable
fun RecapView(
    state: TransferChargersViewState,
    scrollableContentListener: ToggleListener,
    modifier: Modifier = Modifier
) {
    // Only the chargers selected for the transfer are listed
    val chargers = remember(state.chargersSelectionState) {
        // The filter re-runs only when chargersSelectionState changes. Any state other than
        // WithDataState yields an empty list, so the list then shows only the three fixed items.
        when (val s = state.chargersSelectionState) {
            is ChargersState.WithDataState ->
                s.chargers.filter { it.isSelected }
            else -> emptyList()
        }
    }

    val listState = rememberLazyListState()
    // This runs on every recomposition, but listState is remembered, so the listener is always
    // given the same state object that drives the LazyColumn below.
    listState.dispatchStateListener(scrollableContentListener)

    LazyColumn(
        modifier = modifier,
        state = listState
    ) {
        buildCaldeRio(chargers = chargers, state = state)
    }
}

/**
 * Adds three fixed items and then one item per charger. The order of these calls is the order on
 * screen.
 */
private fun LazyListScope.buildCaldeRio(
    chargers: List<BradaTraItemUiModel>,
    state: TransferChargersViewState
) {
    item {
        ScreenDescriptionLabel(
            text = stringResource(id = R.string.tch_step_3_description),
            modifier = Modifier
                .padding(horizontal = Dimens.contentPadding())
                .padding(bottom = Dimens.descriptionSpacing())
        )
    }

    // The owner line shows the email currently held in emailInputState.
    item {
        NewOwnerSection(
            title = state.emailInputState.email,
            modifier = Modifier
                .padding(horizontal = Dimens.contentPadding())
                .testTag("cllNewOwner")
        )
    }

    item {
        SectionHeader(
            textResId = R.string.recap_header,
        )
    }

    // Each row is keyed by serial number, and LazyColumn requires keys to be unique, so the
    // chargers must not share a serial number. Every row is drawn as selected because the list was
    // already filtered to selected chargers. A null image URL becomes an empty string.
    items(
        items = chargers,
        key = { it.serialNumber }
    ) { charger ->
        SelectableCellMolecule(
            model = SelectableCellModel(
                title = charger.name,
                description = charger.serialNumber.toString(),
                isSelected = true,
                variant = SelectableCellModel.Variant.Image(CellImageConfig(url = charger.imageUrl ?: ""))
            ),
            modifier = Modifier.testTag("cllSelectedCharger")
        )
    }
}

/**
 * Stacks a section header over a row that holds a user-group icon, a spacer and the title as body
 * text.
 */
@Composable
private fun NewOwnerSection(
    title: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionHeader(textResId = ResourceIds.newOwnerTitle, modifier = Modifier)

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconAtom(
                iconRes = app.ui.R.drawable.ic_user_group,
                color = StateColor.FillPrimary
            )
            Spacer(modifier = Modifier.width(Dimens.iconSpacing()))
            LabelAtom(
                text = title,
                style = LabelStyle.Body
            )
        }
    }
}

/**
 * Puts contentPadding of space above the title and sectionSpacing below it, so two sections in a
 * row are separated by both gaps.
 */
@Composable
internal fun SectionHeader(
    @StringRes textResId: Int,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(Dimens.contentPadding()))

        LabelAtom(
            text = stringResource(id = textResId),
            style = LabelStyle.SectionTitle,
            modifier = Modifier,
        )

        Spacer(modifier = Modifier.height(Dimens.sectionSpacing()))
    }
}
