/*
 * Repeats a wrapped VectorizedAnimation forever by mapping each play time onto a position inside
 * one period, which is the duration plus the delay, shifted by a start offset. Value and velocity
 * queries both pass through getRepeatedPlayTime, which in Reverse mode runs odd iterations
 * backwards. They also pass through getStartVelocityAfterRepeat, which after the first period uses
 * the wrapped animation's own velocity in place of the caller's initial velocity. The reported
 * duration is Long.MAX_VALUE, so callers never see the animation end.
 */
package animation.core

internal class InfiniteRepeatableSpec<V : AnimationVector> internal constructor(
    private val animation: VectorizedAnimation<V>,
    private val repeatMode: RepeatMode,
    startOffset: StartOffset
) : RepeatableSpec<V> {

    override val isInfinite: Boolean
        get() = true
    /**
     * One period in nanoseconds. For example, a 300 ms duration with a 100 ms delay gives 400 ms
     * times NANOS_PER_MILLI.
     */
    private val periodNanos = (animation.durationMillis + animation.delayMillis) * NANOS_PER_MILLI
    private val startOffsetNanos = startOffset.value * NANOS_PER_MILLI
    override fun getDurationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long {
        return Long.MAX_VALUE
    }

    override fun getValueFromTime(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        val repeatedPlayTime = getRepeatedPlayTime(playTimeNanos)
        return animation.getValueFromTime(
            repeatedPlayTime,
            initialValue,
            targetValue,
            getStartVelocityAfterRepeat(
                playTimeNanos,
                initialValue,
                initialVelocity,
                targetValue,
            )
        )
    }

    override fun getVelocityFromTime(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        val repeatedPlayTime = getRepeatedPlayTime(playTimeNanos)
        return animation.getVelocityFromTime(
            repeatedPlayTime,
            initialValue,
            targetValue,
            getStartVelocityAfterRepeat(playTimeNanos, initialValue, initialVelocity, targetValue)
        )
    }

    private fun getRepeatedPlayTime(playTimeNanos: Long): Long {
        val repeatedPlayTime = playTimeNanos + startOffsetNanos
        // A play time at or before the start, after the offset is added, is clamped to zero, so
        // the wrapped animation shows its first frame.
        if (repeatedPlayTime <= 0L) {
            return 0L
        }
        // For a 400 ms period, 1000 ms gives iteration 2 and 1000 - 800 = 200 ms into the period.
        // In Reverse mode, 500 ms gives odd iteration 1, so 2 * 400 - 500 = 300 ms, counting down
        // toward the start.
        val iterations = repeatedPlayTime / periodNanos
        // Odd iterations run backwards unless the animation restarts each time
        return if (repeatMode == RepeatMode.Restart || iterations % 2 == 0L) {
            repeatedPlayTime - iterations * periodNanos
        } else {
            (iterations + 1) * periodNanos - repeatedPlayTime
        }
    }

    private fun getStartVelocityAfterRepeat(
        playTimeNanos: Long,
        start: V,
        startVelocity: V,
        end: V
    ): V {
        // The caller's velocity is replaced only once the offset play time passes one full period.
        // The replacement is the wrapped animation's velocity at periodNanos - startOffsetNanos.
        return if (playTimeNanos + startOffsetNanos > periodNanos) {
            animation.getVelocityFromTime(
                periodNanos - startOffsetNanos, start, end, startVelocity
            )
        } else {
            startVelocity
        }
    }
}
