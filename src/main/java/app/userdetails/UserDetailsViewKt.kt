/*
 * Renders a user's details and the chargers shared with them, all inside one lazy list driven by
 * the caller's scroll state. The user's clicks go up as UserAccessViewEvent values through the
 * single onViewAction callback, and nothing in this code holds state. The first list entry is a
 * fixed header with the user cell and the section title. After it, the content branches on whether
 * the charger list is empty: one row per charger, or a single empty-state entry with a share
 * button. Test tags give each piece a stable handle for UI tests.
 */
package app.userdetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.charger.info3.BradaTraItemUiModel
import app.group.GroupUser
import app.icon.IconAtom
import app.illustration.IconSize
import app.illustration.IllustrationBox
import app.illustration.IllustrationBoxModel
import app.illustration.ImageVisual
import app.resources.DrawableRes
import app.resources.ResourceIds
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import com.google.common.collect.ImmutableList
import molecule.button.ButtonStyle
import ui.button.model.ButtonModel
import ui.button.model.ButtonShortMolecule
import sD.ActionableCellModel
import sD.ActionableCellMolecule
import ui.cell.SimpleCellModel
import ui.cell.SimpleCellMolecule
import ui.cellmolecule.CellImageConfig
import ui.cellmolecule.Shape

/**
 * Shows one charger as an image cell, with its name as the title and its serial number, passed
 * through toString, as the description. A null image URL is replaced by an empty string, so the
 * image config is always given a non-null value.
 */
@Composable
private fun ChargerItem(charger: BradaTraItemUiModel) {
    val cyraTra = charger.name

    val chargerIdentifier = charger.serialNumber.toString()

    SimpleCellMolecule(
        model = SimpleCellModel(
            title = cyraTra,
            description = chargerIdentifier,
            loading = false,
            variant = SimpleCellModel.CellVariant.Image(
                config = CellImageConfig(url = charger.imageUrl ?: "")
            )
        ),
        modifier = Modifier.testTag("cllCharger")
    )
}

/**
 * The clickable modifier covers the whole row, so a tap on either the icon or the label sends
 * OnEditUserAccessClicked. It is only placed when at least one charger is listed.
 */
@Composable
private fun EditButton(onViewAction: (UserAccessViewEvent) -> Unit) {
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .testTag("btnEditChargerAccess")
            .clickable(onClick = { onViewAction(UserAccessViewEvent.OnEditUserAccessClicked) }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The icon and the label each center themselves vertically, overriding the row's Top
        // alignment, so they line up whatever their heights.
        IconAtom(
            iconRes = DrawableRes.icEdit,
            color = StateColor.FillPrimaryMuted,
            modifier = Modifier.align(Alignment.CenterVertically)
        )
        LabelAtom(
            text = stringResource(ResourceIds.editChargerAccess),
            style = LabelStyle.Action,
            modifier = Modifier
                .padding(start = Dimens.itemSpacing)
                .align(Alignment.CenterVertically)
        )
    }
}

/**
 * Stands in place of the charger rows: an illustration with a title and subtitle, followed by a
 * primary button that sends OnShareAccessClicked.
 */
@Composable
private fun EmptyChargersView(onViewAction: (UserAccessViewEvent) -> Unit) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        IllustrationBox(
            model = IllustrationBoxModel(
                illustrationType = ImageVisual.ImageType(
                    imageResId = DrawableRes.illustrationNoChargers,
                    size = IconSize.Large
                ),
                title = stringResource(ResourceIds.noSharedChargersTitle),
                subtitle = stringResource(ResourceIds.noSharedChargersDescription)
            ),
            modifier = Modifier.testTag("ibmNoSharedChargers")
        )
        // The column aligns its children to the start, but this button overrides that with its own
        // horizontal centering. The top padding spaces it away from the illustration.
        ButtonShortMolecule(
            model = ButtonModel(
                text = stringResource(ResourceIds.shareAccess),
                style = ButtonStyle.Primary,
                onClick = { onViewAction(UserAccessViewEvent.OnShareAccessClicked) }
            ),
            modifier = Modifier
                .testTag("btnShareAccess")
                .padding(top = Dimens.itemSpacing)
                .align(Alignment.CenterHorizontally)
        )
    }
}

/**
 * The caller supplies the scroll state, the user, the chargers and the event sink, so the screen
 * is drawn from these arguments alone.
 */
@Composable
fun UserDetailsView(
    scrollState: LazyListState,
    user: GroupUser,
    onViewAction: (UserAccessViewEvent) -> Unit,
    chargers: ImmutableList<BradaTraItemUiModel>,
) {
    LazyColumn(
        state = scrollState,
        modifier = Modifier
            .testTag("rcvSharedChargers")
            .fillMaxWidth()
    ) {
        // The header content sits in a single lazy item, so the user cell, the section title and
        // the spacers scroll as one unit. It is always the first entry, whatever the charger
        // count.
        item {
            // The avatar is cropped into a circle with a placeholder drawable. A null avatar URL
            // becomes an empty string, and the trailing remove button sends
            // OnRemoveUserAccessClicked.
            ActionableCellMolecule(
                model = ActionableCellModel(
                    title = user.name,
                    variant = ActionableCellModel.CellVariant.Image(
                        CellImageConfig(
                            url = user.avatar ?: "",
                            contentScale = ContentScale.Crop,
                            shape = Shape.Circle,
                            placeholder = DrawableRes.avatarPlaceholder,
                        )
                    ),
                    description = user.email,
                    showDivider = false,
                    actionableCellButton = ActionableCellModel.ActionableCellButton(
                        resource = DrawableRes.icRemoveUser,
                        action = { onViewAction(UserAccessViewEvent.OnRemoveUserAccessClicked) },
                    )
                ),
                modifier = Modifier.testTag("cllUser")
            )

            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

            Row(
                modifier = Modifier.padding(end = Dimens.sectionSpacing),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                LabelAtom(
                    text = stringResource(ResourceIds.sharedChargers),
                    style = LabelStyle.SectionTitle,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(horizontal = Dimens.contentPadding)
                )
                // The weighted spacer takes all remaining width, which pushes the edit button
                // against the row's end padding.
                Spacer(modifier = Modifier.weight(1f))
                // The edit action is hidden when there is nothing to edit, the same condition that
                // selects the empty-state branch below.
                if (chargers.isNotEmpty()) {
                    EditButton(onViewAction)
                }
            }
            Spacer(modifier = Modifier.height(Dimens.contentPadding))
        }
        if (chargers.isNotEmpty()) {
            // Each row is keyed by its serial number so rows keep their identity when the list
            // changes. LazyColumn requires unique keys, so two chargers with the same serial
            // number would make it throw.
            items(
                count = chargers.size,
                key = { index -> chargers[index].serialNumber },
                contentType = { null }
            ) { index ->
                val charger = chargers[index]
                ChargerItem(charger)
            }
        } else {
            // With no chargers, the list holds exactly two entries: the header and this empty
            // view.
            item {
                EmptyChargersView(onViewAction)
            }
        }
    }
}
