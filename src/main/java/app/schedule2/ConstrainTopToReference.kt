package app.schedule2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 *  Restricciones: inicio alineado con el padre y parte superior con la referencia
 *  @param reference es la referencia de constraint que se obtuvo del constraintLayout
 */
internal class ConstrainTopToReference(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    /**
     * Aplica las restricciones
     * @param constrainAs es el scope de constraint del elemento
     */
    override operator fun invoke(constrainAs : ConstrainScope) {
        constrainAs.apply {
            start.linkTo(parent.start)
            // Top follows the reference's top, not its bottom, so this element sits level with the
            // reference rather than below it.
            top.linkTo(reference.top)
        }
    }
}
