package app.schedule2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 *  Restricciones ligadas a tres referencias
 *  @param firstReference es la referencia tras cuyo final inicia el elemento
 *  @param lastReference es la referencia bajo cuyo fondo se coloca el elemento
 *  @param parentReference es la referencia sobre cuya parte superior termina el elemento
 */
private class ConstrainToThreeReferences(
    private val firstReference:ConstrainedLayoutReference,
    private val lastReference: ConstrainedLayoutReference,
    private val parentReference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    /**
     * Aplica las restricciones
     * @param constrainAs es el scope de constraint del elemento
     */
    override operator fun invoke(constrainAs : ConstrainScope) {
        with(constrainAs) {
            // No end link is set, so horizontally it only starts after the first reference.
            start.linkTo(firstReference.end)
            // Held between the last reference's bottom and the third reference's top, it is
            // centred vertically in that gap.
            top.linkTo(lastReference.bottom)
            bottom.linkTo(parentReference.top)
        }

    }
}
