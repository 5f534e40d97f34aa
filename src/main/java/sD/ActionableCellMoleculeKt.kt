/*
 * Renders an actionable cell by turning its model into a base cell model and handing layout to the
 * base cell. The variant picks what goes in the leading slot, and an optional button fills the
 * trailing slot. The control status flows into both slots and into the base cell, so enabled and
 * disabled looks stay in step. The file-wide suppression lets the code use LocalRippleTheme, which
 * Compose marks deprecated at error level.
 */
@file:Suppress("DEPRECATION_ERROR")
package sD

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.icon.IconAtom
import app.theme.Dimens
import app.theme.PrivorioRippleThemeForLightThings as RippleThemeForLightThings
import app.theme.StateColor
import app.ui.molecule.BaseCellMolecule as BaseCell
import app.ui.molecule.BaseCellMoleculeModel
import ui.cellmolecule.Alignment
import ui.cellmolecule.CellSize
import ui.cellmolecule.LeadingContentModel
import ui.cellmolecule.LeadingContentView
import ui.cellmolecule.Shape

/**
 * This 48 dp value is both the width and the height of the trailing button, and getMinHeight
 * exposes it outside the file.
 */
private val MIN_HEIGHT = 48.dp

fun getMinHeight(): Dp {
  return MIN_HEIGHT
}

@Composable
fun ActionableCellMolecule(model: ActionableCellModel, modifier: Modifier = Modifier) {
  // Icon and Image are both centred vertically. The icon is drawn at regular size on a big
  // circular background, while an image takes the big size itself. Simple yields null, so the base
  // cell gets no leading slot.
  val leadingContent = when (val variant = model.variant) {
    is ActionableCellModel.CellVariant.Icon -> BaseCellMoleculeModel.LeadingContent(Alignment.CENTER) {
      LeadingContentView(
        model = LeadingContentModel(
          type = LeadingContentModel.LeadingContentType.Icon(
            resource = variant.resource,
            size = CellSize.REGULAR,
            color = variant.color,
            background = LeadingContentModel.LeadingContentType.Icon.Background(
              color = variant.backgroundColor,
              shape = Shape.Circle,
              size = CellSize.BIG,
            ),
          ),
        ),
        status = model.state,
      )
    }
    is ActionableCellModel.CellVariant.Image -> BaseCellMoleculeModel.LeadingContent(Alignment.CENTER) {
      LeadingContentView(
        model = LeadingContentModel(
          type = LeadingContentModel.LeadingContentType.Image(
            url = variant.config.url,
            contentScale = variant.config.contentScale,
            clipShape = variant.config.shape,
            placeholder = variant.config.placeholder,
            size = CellSize.BIG,
          ),
        ),
        status = model.state,
      )
    }
    ActionableCellModel.CellVariant.Simple -> null
  }
  // With no button model the trailing slot is null rather than empty.
  val trailingContent = model.actionableCellButton?.let {
    BaseCellMoleculeModel.TrailingContent(Alignment.CENTER) {
      // The light ripple theme applies only inside this block, so it affects just this button's
      // press feedback.
      CompositionLocalProvider(
        LocalRippleTheme provides RippleThemeForLightThings,
      ) {
        // All four colours are transparent, so only the icon and the ripple show. The button is
        // disabled whenever the control status is, and then clicks are ignored.
        Button(
          onClick = it.action,
          modifier = Modifier.size(getMinHeight()),
          enabled = !model.state.isDisabled,
          shape = CircleShape,
          colors = ButtonDefaults.buttonColors(
            containerColor = StateColor.Transparent.color,
            contentColor = StateColor.Transparent.color,
            disabledContainerColor = StateColor.Transparent.color,
            disabledContentColor = StateColor.Transparent.color,
          ),
          contentPadding = PaddingValues(0.dp),
        ) {
          IconAtom(
            iconRes = it.resource,
            color = if (model.state.isDisabled) {
              StateColor.FillDisabled
            } else {
              StateColor.FillPrimaryMuted
            },
            modifier = Modifier.size(Dimens.iconSize),
          )
        }
      }
    }
  }
  // The same state is passed to the base cell, so the title and description match both slots.
  BaseCell(
    model = BaseCellMoleculeModel(
      title = model.title,
      description = model.description,
      leadingContent = leadingContent,
      trailingContent = trailingContent,
      showDivider = model.showDivider,
      state = model.state,
    ),
    modifier = modifier,
  )
}
