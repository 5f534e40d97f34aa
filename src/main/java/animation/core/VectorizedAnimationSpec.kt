package animation.core

/**
 * Narrows VectorizedSpec so that vectorizing with a converter yields a VectorizedAnimation over
 * the converter's vector type.
 */
interface VectorizedAnimationSpec<T> : VectorizedSpec<T> {
    override fun <V : AnimationVector> vectorize(converter: TypeConverter<T, V>): VectorizedAnimation<V>
}
