package app.math

fun Int.signumInt() =
    Integer.signum(this)

fun Long.signumLong() =
    java.lang.Long.signum(this)

/** Rounding of `DoublelValue` to `Int`. */
fun Double.roundDoubleToInt() : Int {
    // NaN throws rather than becoming the zero Math.round would return.
    if (this.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    // Out-of-range values clamp to the Int bounds, so 3e9 gives Int.MAX_VALUE.
    if (this > Int.MAX_VALUE) return Int.MAX_VALUE
    if (this < Int.MIN_VALUE) return Int.MIN_VALUE
    return Math.round(this).toInt()
}

/** Rounding of `FloatValue` to `Int`. */
fun Float.roundFloatToInt() : Int {
    if (this.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    return Math.round(this)
}


/** Rounding of `DoublelValue` to `Long`. */
fun Double.roundDoubleToLong() : Long {
    if (this.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    return Math.round(this)
}


/** Rounding of `FloatValue` to `Long`. */
fun Float.roundFloatToLong() =
        this.toDouble().roundDoubleToLong()
