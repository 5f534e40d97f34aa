/*
 * Describes an empty state with a data model and draws it as a centred column. The image comes
 * first, then the title in label style M and the description in label style B. The gaps use the
 * theme's content and text spacing.
 */
package app.designsystem.emptystate

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.Dimens
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle

/** What an empty state shows: its picture (a drawable), its title and the line under it. */
data class EmptyStateModel(
    val image: EmptyStateImage,
    val title: String,
    val description: String,
)

/**
 * Icon is the only kind, so the when in EmptyState has one branch. A new kind of image needs its
 * own branch there.
 */
sealed interface EmptyStateImage {
    data class Icon(val resource: Int) : EmptyStateImage
}

/** A screen's empty state: its picture, title and description, centred one under another. */
@Composable
fun EmptyState(emptyStateModel: EmptyStateModel, modifier: Modifier = Modifier) {
    // Fills the width so that CenterHorizontally centres each child across it, inside the side
    // padding.
    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = Dimens.contentSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // contentDescription is null, so accessibility services skip the image.
        when (val image = emptyStateModel.image) {
            is EmptyStateImage.Icon -> Image(painter = painterResource(image.resource), contentDescription = null)
        }
        // The title sits contentSpacing below the image.
        LabelAtom(
            text = emptyStateModel.title,
            style = LabelStyle.LabelStyleM,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = Dimens.contentSpacing),
        )
        // The description sits the smaller textSpacing below the title.
        LabelAtom(
            text = emptyStateModel.description,
            style = LabelStyle.LabelStyleB,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = Dimens.textSpacing),
        )
    }
}
