/*
 * Draws a cell's leading content in Compose by branching on the model's variant. Images load
 * through Coil into a square box clipped to a shape. Icons sit centred in a box that may be larger
 * and filled. Status dims disabled images to 0.4 alpha and recolours only icons that set no colour
 * of their own. Both paths share one helper that maps shapes to Compose shapes.
 */
package ui.cellmolecule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.icon.IconAtom
import app.theme.StateColor
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ui.cellmolecule.LeadingContentModel.LeadingContentType

/**
 * Renders the leading content:
 * - Icon: icon inside a box with an optional background (circle/rounded/square).
 * - Image: clipped to a shape matching [LeadingContentType.Image.clipShape].
 */
@Composable
fun LeadingContentView(
    model: LeadingContentModel,
    status: ControlStatus = ControlStatus.ENABLED,
) {
    // The when covers every subclass of the sealed type, so a new variant needs a branch here.
    when (val type = model.type) {
        is LeadingContentType.Image -> LeadingImage(type, model.sizeValue, status)
        is LeadingContentType.Icon -> LeadingIcon(type, model.sizeValue, status)
    }
}

@Composable
private fun LeadingImage(
    image: LeadingContentType.Image,
    size: Dp,
    status: ControlStatus,
) {
    // A null clipShape gives square corners, so the image fills its size-by-size box edge to edge.
    val clip = backgroundOf(shape = image.clipShape)
    val m = Modifier
        .height(size)
        .width(size)
        .clip(clip)

    // One placeholder drawable is shown while loading, when loading fails, and when url is null;
    // with no placeholder, the box stays empty in those cases.
    AsyncImage(
        model = ImageRequest
            .Builder(LocalContext.current)
            .data(image.url)
            .build(),
        contentDescription = null,
        modifier = m,
        placeholder = image.placeholder?.let { painterResource(it) },
        error = image.placeholder?.let { painterResource(it) },
        fallback = image.placeholder?.let { painterResource(it) },
        contentScale = image.contentScale,
        alpha = contentAlpha(status),
    )
}

@Composable
private fun LeadingIcon(
    icon: LeadingContentType.Icon,
    size: Dp,
    status: ControlStatus,
) {
    // Without a background, the box is transparent, square and the same size as the icon. With
    // one, for example background size BIG and icon size REGULAR, the box takes BIG's Dp and the
    // icon keeps REGULAR's, centred inside it.
    val idImage = icon.background
    val color = idImage?.color?.color ?: Color.Transparent
    val clip = backgroundOf(shape = idImage?.shape)
    val boxSize = idImage?.size?.value ?: size

    Box(
        modifier = Modifier
            .background(color = color, shape = clip)
            .width(boxSize)
            .height(boxSize),
        contentAlignment = Alignment.Center,
        content = {
            IconAtom(
                iconRes = icon.resource,
                modifier = Modifier
                    .height(size)
                    .width(size),
                color = icon.color ?: contentColor(status),
            )
        },
    )
}

/**
 * Square and null both give zero-radius corners, while Rounded uses its own radius.
 */
private fun backgroundOf(shape: Shape?): RoundedCornerShape {
    return when (shape) {
        is Shape.Rounded ->
            RoundedCornerShape(shape.radius)

        Shape.Circle ->
            CircleShape

        Shape.Square ->
            RoundedCornerShape(0.dp)

        null ->
            RoundedCornerShape(0.dp)
    }
}

/**
 * Gives the fallback tint for icons without their own colour; images never use it.
 */
private fun contentColor(status: ControlStatus): StateColor {
    return when (status) {
        ControlStatus.DISABLED -> StateColor.FillDisabled
        ControlStatus.ERROR -> StateColor.TextError
        ControlStatus.ENABLED -> StateColor.FillPrimary
    }
}

/**
 * Only images use this; icons show status through colour instead.
 */
private fun contentAlpha(status: ControlStatus): Float {
    return when (status) {
        ControlStatus.DISABLED -> 0.4f
        ControlStatus.ERROR -> 1.0f
        ControlStatus.ENABLED -> 1.0f
    }
}
