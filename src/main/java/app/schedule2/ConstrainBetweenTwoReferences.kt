package app.schedule2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 *  Restricciones: centrado horizontalmente con la primera referencia,
 *  entre el fondo de la primera y la parte superior de la ultima
 *  @param firstReference es la primera referencia de constraint que se obtuvo del constraintLayout
 *  @param lastReference es la ultima referencia de constraint que se obtuvo del constraintLayout
 */
private class ConstrainBetweenTwoReferences(
    private val firstReference:ConstrainedLayoutReference,
    private val lastReference: ConstrainedLayoutReference
                                           ) : (ConstrainScope) -> Unit {
    /**
     * Aplica las restricciones
     * @param constrainAs es el scope de constraint del elemento
     */
    override operator fun invoke(constrainAs : ConstrainScope) {
        with(constrainAs) {
            // Linking both start and end to the first reference centres this element horizontally
            // on it.
            start.linkTo(firstReference.start)
            end.linkTo(firstReference.end)
            // Top on the first reference's bottom and bottom on the last reference's top centre it
            // vertically in the gap between them.
            top.linkTo(firstReference.bottom)
            bottom.linkTo(lastReference.top)
        }
    }
}
