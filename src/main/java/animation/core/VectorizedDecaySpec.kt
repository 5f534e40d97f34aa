/*
 * Adapts a FloatDecaySpec to TwoWayVectorizer and builds a new VectorDecayAnimation on each
 * vectorize call; the converter is not used.
 */
package animation.core

internal class VectorizedDecaySpec<T>(private val decaySpec: FloatDecaySpec) :
    TwoWayVectorizer<T> {
    override fun <V : AnimationVector> vectorize(converter: TypeConverter<T, V>):
        DecayAnimationState<V> = VectorDecayAnimation(decaySpec)
}
