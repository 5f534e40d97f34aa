/*
 * Holds one composable lambda that draws the stories icon in the inverse fill color, for use as a
 * content slot.
 */
package stories

import app.icons.IconResource
import androidx.compose.runtime.Composable
import app.icon.IconAtom
import app.theme.StateColor

/**
 * Stories composables.
 */
object StoriesMoleculeComposables {
    val storiesLambda: (@Composable () -> Unit) =
        {
            IconAtom(
                iconRes = IconResource.StoriesIcon,
                color = StateColor.FillInverse
            )
        }
}
