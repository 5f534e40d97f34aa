/*
 * Renders a scrollable troubleshooting screen for a charger that is already linked: a close-style
 * top bar, then a stack of heading and body labels, an informational message and a text link,
 * separated by uniform spacers. It holds no state of its own beyond scroll position. The two
 * callbacks passed in are its only outputs, one for leaving the screen and one for the invite-help
 * link.
 */
package com.privorio.link_charger.presentation.link_charger

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.charger.screens.ContextualMessageModel
import app.charger.screens.MessageConfig
import app.charger.screens.MessageType
import app.charger.screens.ContextualMessageMolecule as contextualMessage
import app.di5.ResourceIds
import app.resources.DrawableRes
import androidx.compose.ui.res.stringResource as stringResolver
import app.theme.Dimens
import app.theme.StateColor
import app.topbar2.BackIconType
import app.topbar2.TopBarModel
import app.topbar2.topBarMolecule
import app.ui.textlink.TextLinkModel
import app.ui.textlink.TextLinkSize
import app.ui.textlink.TextLinkMolecule as textLinkMolecule
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom

@Composable
fun ChargerAlreadyLinkedTroubleShootingView(
    onBackClicked: () -> Unit,
    onHowToInviteUserClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Shared by the top bar and the column's verticalScroll, so the top bar is handed the same
    // scroll position the content actually scrolls with; separate states would disconnect them.
    val scrollState = rememberScrollState()
    // System back presses go to the same callback as the close icon, so both ways out end in
    // onBackClicked.
    BackHandler(onBack = { onBackClicked() })
    // Caps the scaffold at 95% of the height its parent offers, e.g. 760 dp of an 800 dp maximum;
    // the content column scrolls inside that bound.
    Scaffold(
        modifier = modifier
            .fillMaxHeight(fraction = 0.95f),
        topBar = {
            topBarMolecule(
                topBarModel = TopBarModel(
                    title = "",
                    backType = BackIconType.Close,
                    onBackClick = onBackClicked
                ),
                scrollState = scrollState
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues = paddingValues)
                .padding(bottom = Dimens.spacing)
                .padding(horizontal = Dimens.spacing)
                .background(color = StateColor.SurfacePrimary.color)
                .verticalScroll(scrollState)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
        // Because the column's padding modifiers come before background, the surface colour is
        // drawn only inside the padded area, not under the scaffold insets or the side and bottom
        // spacing.
        labelAtom(
            text = stringResolver(id = ResourceIds.charger_already_linked_title),
            style = LabelStyle.Heading,
        )
        Spacer(modifier = Modifier.height(Dimens.spacing))
        labelAtom(
            text = stringResolver(id = ResourceIds.charger_already_linked_description),
            style = LabelStyle.Body,
        )
        Spacer(modifier = Modifier.height(Dimens.spacing))
            // Built with a null title and the one-row config, carrying just the description text
            // and icon under the Primary message type.
            contextualMessage(
                ContextualMessageModel(
                    config = MessageConfig.OneRow(
                        title = null,
                        description = stringResolver(id = ResourceIds.charger_already_linked_message),
                        iconRes = DrawableRes.ic_message,
                    ),
                    type = MessageType.Primary
                )
            )
        Spacer(modifier = Modifier.height(Dimens.spacing))
        labelAtom(
            text = stringResolver(id = ResourceIds.charger_already_linked_invite_description),
            style = LabelStyle.Body,
        )
        Spacer(modifier = Modifier.height(Dimens.spacing))
            // The only interactive element in the content; onHowToInviteUserClick is passed
            // straight through as the link's action without wrapping.
            textLinkMolecule(
                TextLinkModel.TextLinkStandAloneModel(
                    message = stringResolver(id = ResourceIds.charger_already_linked_how_to_invite_user),
                    action = onHowToInviteUserClick,
                    size = TextLinkSize.Regular
                )
            )
        Spacer(modifier = Modifier.height(Dimens.spacing))
        // The footer is the last child, so the column's bottom padding, not a trailing spacer,
        // keeps it off the scaffold edge.
        labelAtom(
            text = stringResolver(id = ResourceIds.charger_already_linked_footer),
            style = LabelStyle.Body,
        )
        }
    }
}
