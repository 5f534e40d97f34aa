package app.schedule2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 *  Restricciones: desde la esquina superior del padre hasta la parte superior
 *  de la referencia, ocupando la altura disponible
 *
 *  @param reference es la referencia de constraint que se obtuvo del constraintLayout
 */
private class ConstrainWithGuide(private val reference:ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    /**
     * Aplica las restricciones
     * @param constrainAs es el scope de constraint del elemento
     */
    override operator fun invoke(constrainAs : ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            bottom.linkTo(reference.top)
            // The height stretches from the parent's top to the reference's top instead of
            // wrapping content; without this, the element would be centred in that gap.
            height = Dimension.fillToConstraints
        }
    }
}
