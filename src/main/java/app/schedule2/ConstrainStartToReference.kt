package app.schedule2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 *  Restricciones: inicio tras el final de la referencia y parte superior con el padre
 *  @param reference es la referencia de constraint que se obtuvo del constraintLayout
 */
private class ConstrainStartToReference(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    /**
     * Aplica las restricciones
     * @param constrainAs es el scope de constraint del elemento
     */
    override operator fun invoke(constrainAs : ConstrainScope) {
        with(constrainAs) {
            // Start links to the reference's end, placing this element right after it in the row;
            // top stays on the parent.
            start.linkTo(reference.end)
            top.linkTo(parent.top)
        }
    }
}
