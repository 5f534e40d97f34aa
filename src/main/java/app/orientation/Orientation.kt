package app.orientation

/**
 * A right-angle rotation: Portrait for 0 and 180 degrees, Landscape for 90 and 270.
 */
sealed class Orientation(val degrees: Int) {

    sealed class Portrait(degrees: Int) : Orientation(degrees) {
        object Degrees0 : Portrait(0)
        object Degrees180 : Portrait(180)
    }

    sealed class Landscape(degrees: Int) : Orientation(degrees) {
        object Degrees90 : Landscape(90)
        object Degrees270 : Landscape(270)
    }
}
