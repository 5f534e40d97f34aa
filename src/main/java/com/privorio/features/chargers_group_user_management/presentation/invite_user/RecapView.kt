/*
 * Renders a read-only recap of an invitation as one scrollable list: a title header, the invited
 * email address, a chargers header, then one checked cell per selected charger. RecapView filters
 * the chargers from the view state and passes its list state to the scroll listener. It composes
 * EmailAddressSection and SectionHeader as list items. SectionHeader is also used inside the email
 * section.
 */
package com.privorio.features.chargers_group_user_management.presentation.invite_user

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import ui.cellmolecule.CellImageConfig
import app.icon.IconAtom
import icons.IconId
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.resources.ResourceIds
import ui.selectablecell.SelectableCellModel
import ui.selectablecell.SelectableCellMolecule
import app.theme.Dimens
import app.theme.StateColor
import app.ui.ToggleListener
import app.util.dispatchStateListener

@Composable
fun RecapView(
    viewState: InviteUserToChargersViewState,
    scrollableContentListener: ToggleListener,
) {
    // Only the chargers checked by the user are listed in the recap
    val chargersSelection = remember(viewState.chargersSelectionState.availableChargersToInvite) {
        // Remembered with the list as its key, so the filter runs again only when that list
        // changes; for example, 3 available chargers with 2 checked give 2 rows.
        viewState.chargersSelectionState.availableChargersToInvite.filter { it.isSelected }
    }
    val lazyListState = rememberLazyListState()
    // Runs on every recomposition of RecapView, handing this list's state and the listener to
    // dispatchStateListener.
    lazyListState.dispatchStateListener(scrollableContentListener)
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        state = lazyListState
    ) {
        item {
            // A plain Modifier adds no horizontal padding here, unlike the email item below.
            SectionHeader(
                stringRes = ResourceIds.recapTitle,
                modifier = Modifier
            )
        }
        item {
            // This cast requires the email state to be InviteUserState.InputFieldState when the
            // recap is shown; any other state throws ClassCastException during composition.
            EmailAddressSection(
                email = (viewState.emailInputState as InviteUserState.InputFieldState).email,
                modifier = Modifier.padding(horizontal = Dimens.contentPadding)
            )
        }

        item {
            SectionHeader(
                stringRes = ResourceIds.chargersSectionTitle,
                modifier = Modifier
            )
        }
        // Compose requires unique item keys, so two selected chargers with the same serial number
        // would fail; serialNumber is turned into a string only for the description.
        items(
            items = chargersSelection,
            key = { it.serialNumber },
        ) { item ->
            SelectableCellMolecule(
                modifier = Modifier.testTag("cllSelectedCharger"),
                model = SelectableCellModel(
                    title = item.name,
                    description = "${item.serialNumber}",
                    isSelected = true,
                    variant = SelectableCellModel.Variant.Image(CellImageConfig(item.imageUrl.orEmpty())),
                )
            )
        }
    }
}

@Composable
private fun EmailAddressSection(
    email: String,
    modifier: Modifier = Modifier,
) {
    // The test tag lets UI tests find the invited-user block as a whole.
    Column(
        modifier = modifier.testTag("cllInvitedUser"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Reusing SectionHeader gives this heading the same spacing above and below as the other
        // headings.
        SectionHeader(stringRes = ResourceIds.emailSectionTitle)
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconAtom(
                iconRes = IconId.email,
                color = StateColor.FillPrimary,
            )
            // Separates the email icon from the address text.
            Spacer(
                modifier = Modifier.width(Dimens.iconTextSpacing)
            )
            LabelAtom(
                text = email,
                style = LabelStyle.Body1,
            )
        }
    }
}

@Composable
internal fun SectionHeader(
    stringRes: Int,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Spacing above the title is contentPadding and spacing below is headerSpacing, so
        // headings stand apart from the item before them.
        Spacer(
            modifier = Modifier.height(Dimens.contentPadding)
        )
        LabelAtom(
            text = stringResource(stringRes),
            style = LabelStyle.SectionTitle
        )
        Spacer(
            modifier = Modifier.height(Dimens.headerSpacing)
        )
    }
}
