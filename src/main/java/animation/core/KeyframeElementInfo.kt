/*
 * Holds one keyframe's vector value together with the easing and arc mode applied to it, and
 * compares instances by those three fields.
 */
package animation.core

class KeyframeElementInfo<V : AnimationVector> internal constructor(
    val vectorValue: V,
    val easing: Easing,
    val arcMode: ArcMode,
) {

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is KeyframeElementInfo<*> -> false
            vectorValue != other.vectorValue -> false
            easing != other.easing -> false
            arcMode != other.arcMode -> false
            else -> true
        }
    }

    /**
     * Combines the three field hashes with multiplier 31, using the same fields that equals
     * compares, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = vectorValue.hashCode()
        result = 31 * result + easing.hashCode()
        return result * 31 + arcMode.hashCode()
    }

    override fun toString(): String {
        return "VectorizedKeyframeSpecElementInfo(vectorValue=$vectorValue, " +
            "easing=$easing, arcMode=$arcMode)"
    }
}
