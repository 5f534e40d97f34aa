package app.schedule2

import androidx.constraintlayout.compose.ConstrainScope

/**
 *  Restricciones que alinean el inicio y la parte superior con el padre
 */
object AlignToParentStart : (ConstrainScope) -> Unit {
    /**
     * Aplica las restricciones
     * @param constrainAs es el scope de constraint del elemento
     */
    override operator fun invoke(constrainAs : ConstrainScope) {
        // Only start and top are linked; end and bottom stay unconstrained.
        with(constrainAs) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
        }
    }
}
