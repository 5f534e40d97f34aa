/*
 * Shows the charger setup banner as an animated card with a title, a description and one button
 * whose label depends on the commissioning type. The visible flag drives a remembered transition
 * state, so toggling it plays the shared banner enter and exit transitions instead of making the
 * card appear or vanish at once. The button's click goes straight to onStartSetupClick.
 */
package belnonia

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.banner.bannerEnterTransition
import app.banner.bannerExitTransition
import app.di5.ResourceIds
import app.theme.Dimens
import app.theme.StateColor
import app.ui.container.CardContainerAtom
import app.ui.container.ContainerColor
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom
import com.privorio.solroria.presentation.ZalraRiaViewState
import com.privorio.solroria.presentation.ZalraRiaViewState.BannerType.Commissioning.CommissioningType
import molecule.button.ButtonStyle
import ui.button.model.ButtonModel
import ui.button.model.ButtonShortMolecule

@Composable
fun BelnoNiaView(
    visible: Boolean,
    type: ZalraRiaViewState.BannerType.Commissioning.CommissioningType,
    modifier: Modifier = Modifier,
    onStartSetupClick: () -> Unit
) {
    // Remembered across recompositions and created hidden, so a first composition with visible set
    // to true still animates in instead of appearing instantly.
    val visibleState = remember { MutableTransitionState(false).apply { targetState = false } }
    // Updated on every recomposition, and AnimatedVisibility animates toward whatever target is
    // set here.
    visibleState.targetState = visible
    AnimatedVisibility(
        visibleState = visibleState,
        modifier = modifier,
        enter = bannerEnterTransition(),
        exit = bannerExitTransition()
    ) {
        // The card gets no click handler, so the only action is the button below.
        CardContainerAtom(
            containerColor = ContainerColor.Filled(StateColor.BackgroundInfo),
            onClick = null,
        ) {
            Column(
                modifier = Modifier
                    .padding(Dimens.paddingLarge),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The title and the description both use the inverse text colour on the info
                // background fill.
                labelAtom(
                    text = stringResource(id = ResourceIds.commissioning_banner_title),
                    style = LabelStyle.Title,
                    color = StateColor.TextInverse
                )
                Spacer(modifier = Modifier.height(Dimens.spacingSmall))
                labelAtom(
                    text = stringResource(id = ResourceIds.commissioning_banner_description),
                    style = LabelStyle.Body,
                    color = StateColor.TextInverse
                )
                Spacer(modifier = Modifier.height(Dimens.spacingMedium))
                ButtonShortMolecule(
                    model = ButtonModel(
                        text = when (type) {
                            CommissioningType.START -> stringResource(id = ResourceIds.commissioning_banner_start_button)
                            CommissioningType.CONTINUE -> stringResource(id = ResourceIds.commissioning_banner_continue_button)
                        },
                        style = ButtonStyle.Secondary,
                        onClick = onStartSetupClick
                    )
                )
            }
        }
    }
}
