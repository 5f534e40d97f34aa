/*
 * Holds a composable lambda that lays out a feature description. The layout is a spacer, a
 * description label, a second spacer, then a full-width map image.
 */
package app.lorvabex

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

object LorvaBexViewComposables {

  val featureDescriptionContent: @Composable () -> Unit = {
    LorvaBexViewLambda1.renderContent()
  }

  object LorvaBexViewLambda1 {
    @Composable
    fun renderContent() {
      Spacer(modifier = Modifier.height(Dimens.labelTopSpacing))
      // The testTag lets UI tests find this description label.
      LabelAtom(
        value = stringResource(ResourceIds.map_chargers_feature_description),
        style = LabelStyle.Description,
        modifier = Modifier.testTag("mdl_lblFeatureDescription")
      )
      Spacer(modifier = Modifier.height(Dimens.labelBottomSpacing))
      // The image has a fixed height of 130 dp and fills the width. Its content description is the
      // literal "Map", not a string resource.
      Image(
        painter = painterResource(Drawables.map_image),
        contentDescription = "Map",
        modifier = Modifier.height(130.dp).fillMaxWidth()
      )
    }
  }
}
