package app.image.size

/** A pixel length. */
fun Int.pixels(): Dimension.Pixels = Dimension.Pixels(this)
