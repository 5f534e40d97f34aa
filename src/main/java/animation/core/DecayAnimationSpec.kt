/*
 * Turns a FloatDecaySpec into a vectorizer, and finds where a one-dimensional decay comes to rest
 * by wrapping the float start value and velocity in vectors.
 */
package animation.core

internal fun TwoWayVectorizer<Float>.decayTarget(
    initialValue: Float,
    initialVelocity: Float
): Float {
    val animation = vectorize(Float.VectorConverter)
    return animation.getTargetValue(AnimationVector(initialValue), AnimationVector(initialVelocity)).value
}

fun <T> FloatDecaySpec.toVectorized(): TwoWayVectorizer<T> {
    return VectorizedDecaySpec<T>(this)
}
