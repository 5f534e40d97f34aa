/*
 * Applies a one-dimensional FloatDecaySpec to each component of an AnimationVector independently,
 * so each axis decays from its own start value and velocity. Value, velocity and target results
 * are written into reusable vectors that are created lazily from the first initialValue through
 * newInstance. Those vectors are returned directly, so each call overwrites the vector that the
 * previous call of the same method returned. Callers that keep a result must copy it. The decay
 * rate comes straight from the spec.
 */
package animation.core

import kotlin.math.max

internal class VectorDecayAnimation<V : AnimationVector>(
    private val decaySpec: FloatDecaySpec
) : DecayAnimationState<V> {
    private lateinit var valueVector: V
    private lateinit var velocityVector: V
    private lateinit var targetVector: V
    override val decayRate = decaySpec.decayRate

    override fun getVelocityAtTime(playTimeNanos: Long, initialValue: V, initialVelocity: V): V {
        // The vector is created on first use from initialValue, so the first call fixes its size,
        // and later inputs are read at those same indices.
        if (!this::velocityVector.isInitialized) {
            velocityVector = initialValue.newInstance()
        }
        for (i in 0 until velocityVector.size) {
            velocityVector[i] = decaySpec.getVelocityAtTime(
                playTimeNanos,
                initialValue[i],
                initialVelocity[i]
            )
        }
        return velocityVector
    }

    override fun getDurationNanos(initialValue: V, initialVelocity: V): Long {
        // Here velocityVector is used only for its size; nothing is written into it.
        if (!this::velocityVector.isInitialized) {
            velocityVector = initialValue.newInstance()
        }
        // Keeps the longest per-component duration, taken from getDurationNanos, so the animation
        // lasts until its slowest axis stops. For example, component durations of 200 and 500 give
        // 500.
        var durationMillis = 0L
        for (i in 0 until velocityVector.size) {
            durationMillis = max(
                durationMillis,
                decaySpec.getDurationNanos(initialValue[i], initialVelocity[i])
            )
        }
        return durationMillis
    }

    override fun getTargetValue(initialValue: V, initialVelocity: V): V {
        if (!this::targetVector.isInitialized) {
            targetVector = initialValue.newInstance()
        }
        for (i in 0 until targetVector.size) {
            targetVector[i] = decaySpec.getTargetValue(initialValue[i], initialVelocity[i])
        }
        return targetVector
    }

    override fun getValueAtTime(playTimeNanos: Long, initialValue: V, initialVelocity: V): V {
        if (!this::valueVector.isInitialized) {
            valueVector = initialValue.newInstance()
        }
        for (i in 0 until valueVector.size) {
            valueVector[i] = decaySpec.getValueAtTime(playTimeNanos, initialValue[i], initialVelocity[i])
        }
        return valueVector
    }
}
