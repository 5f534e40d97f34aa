package app.graphics

/**
 * A 16-bit floating point value stored in the IEEE 754 half-precision format.
 */
@JvmInline
value class Half(val halfValue: Short) : Comparable<Half> {
    /**
     * Comparing the raw shorts would rank larger negative magnitudes above smaller ones, so values
     * are compared on the ordered scale instead.
     */
    override fun compareTo(other: Half): Int =
        orderedBits(halfValue).compareTo(orderedBits(other.halfValue))

    companion object {
        /**
         * The machine epsilon is the gap between the number 1 and the next
         * representable number greater than 1.
         */
        private val EPSILON = Half(0x1400.toShort())

        /**
         * The smallest negative value this primitive can represent.
         */
        private val NEGATIVE_MAX_VALUE = Half(0xfbff.toShort())

        /**
         * The largest positive value this primitive can represent.
         */
        private val MAX_VALUE = Half(0x7bff.toShort())

        /**
         * The smallest positive, normalized value this primitive can
         * represent.
         */
        private val MIN_NORMAL = Half(0x0400.toShort())

        /**
         * The smallest positive, non-zero value this primitive can represent.
         */
        private val MIN_VALUE = Half(0x0001.toShort())

        /**
         * The value that signals an error in a ternary operation.
         */
        private val NAN = Half(0x7e00.toShort())

        /**
         * The bit pattern that represents a floating-point negative infinity.
         */
        private val NEGATIVE_INFINITY = Half(0xfc00.toShort())

        /**
         * The bit pattern that represents a floating-point positive infinity.
         */
        private val POSITIVE_INFINITY = Half(0x7c00.toShort())

        /**
         * The bit pattern that represents floating-point negative zero.
         */
        private val NEGATIVE_ZERO = Half(0x8000.toShort())

        /**
         * The bit pattern that represents floating-point, positive zero.
         */
        private val ZERO = Half(0x0000.toShort())

        /**
         * Returns the closest half-precision representation of a 32-bit floating point value.
         *
         * @return The closest representation of [value] as a [Half].
         */
        fun fromFloat(value: Float): Half {
            // A float has 1 sign bit, 8 exponent bits (bias 127) and 23 mantissa bits; a half has
            // 5 exponent bits (bias 15) and 10 mantissa bits.
            val bits: Int = value.toRawBits()
            val s = bits ushr 31
            var e = bits ushr 23 and 0xff
            val m = bits and 0x7fffff
            var outE = 0x1f
            var outM = 0
            val result: Int

            if (e == 0xff) {
                // Infinity or NaN
                if (m != 0) {
                    // Every NaN becomes the quiet pattern 0x7E00 with the input's sign, and its
                    // payload is dropped.
                    outM = 0x200
                }
                result = s shl 15 or (outE shl 10) or outM
            } else {
                // 112 is the bias difference, 127 minus 15. For example, 1.0f has e = 127, which
                // becomes 15 and yields 0x3C00.
                e -= 112
                if (e >= 0x1f) {
                    // Overflow becomes infinity
                    result = s shl 15 or (outE shl 10) or outM
                } else if (e <= 0) {
                    // Underflow to a subnormal value or zero
                    outE = 0
                    // Below -10 even the implicit bit is shifted out, so the result is a signed
                    // zero.
                    if (e >= -10) {
                        // For example, e = 0 shifts 0x800000 right by 1 and then by 13, giving
                        // 0x200, the subnormal 2^-15.
                        val shifted = (m or 0x800000) shr (1 - e)
                        outM = (if (shifted and 0x1000 != 0) shifted + 0x2000 else shifted) shr 13
                    }
                    result = s shl 15 or (outE shl 10) or outM
                } else {
                    outM = m shr 13
                    // Bit 12 is the highest dropped bit, so ties round up. The +1 can carry into
                    // the exponent, and at e = 30 with a full mantissa it reaches infinity,
                    // 0x7C00.
                    if (bits and 0x1000 != 0) {
                        // Round up, carrying into the exponent if needed
                        result = ((e shl 10 or outM) + 1) or (s shl 15)
                    } else {
                        outE = e
                        result = s shl 15 or (outE shl 10) or outM
                    }
                }
            }

            return Half(result.toShort())
        }

        // Maps the sign-magnitude bit pattern onto an ordered integer scale
        private fun orderedBits(bits: Short): Int {
            val value = bits.toInt() and 0xffff
            // Both zeros map to 0, and positive NaNs rank above positive infinity.
            return if (value and 0x8000 != 0) -(value and 0x7fff) else value
        }
    }
}
