package app.schedule2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 *  Restricciones: centrado horizontalmente con la referencia y fondo con el padre
 *  @param reference es la referencia de constraint que se obtuvo del constraintLayout
 */
private class ConstrainToReferenceStartEdges(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    /**
     * Aplica las restricciones
     * @param constrainAs es el scope de constraint del elemento
     */
    override operator fun invoke(constrainAs : ConstrainScope) {
        with(constrainAs) {
            // Start and end both link to the reference, centring this element horizontally on it;
            // bottom rests on the parent's bottom.
            start.linkTo(reference.start)
            end.linkTo(reference.end)
            bottom.linkTo(parent.bottom)
        }
    }
}
