/*
 * Describes an image by URL, defaulting to a square shape, a cropped fit and no placeholder.
 */
package ui.cellmolecule

import androidx.compose.ui.layout.ContentScale

data class CellVariantImageConfiguration(
    val url: String,
    val shape: Shape = Shape.Square,
    val contentScale: ContentScale = ContentScale.Crop,
    val placeholder: Int? = null
)
