/*
 * Describes a cell's leading content as a remote image or a resource icon, each with a CellSize
 * from which the model derives its Dp size.
 */
package ui.cellmolecule

import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import app.theme.StateColor

data class LeadingContentModel(
    val type: LeadingContentType,
) {
    /**
     * Comes from the variant's size, so an Image defaults to CellSize.BIG and an Icon to
     * CellSize.REGULAR unless they are overridden.
     */
    val sizeValue: Dp
        get() = type.size.value

    sealed class LeadingContentType {

        abstract val size: CellSize

        data class Image(
            val url: String?,
            val contentScale: ContentScale,
            val clipShape: Shape? = null,
            val placeholder: Int? = null,
            override val size: CellSize = CellSize.BIG,
        ) : LeadingContentType()

        data class Icon(
            val resource: Int,
            override val size: CellSize = CellSize.REGULAR,
            val color: StateColor? = null,
            val background: Background? = null,
        ) : LeadingContentType() {
            /**
             * Sets the outer box size in LeadingContentView, separate from the icon's own size.
             */
            data class Background(
                val color: StateColor,
                val shape: Shape,
                val size: CellSize,
            )
        }
    }
}
