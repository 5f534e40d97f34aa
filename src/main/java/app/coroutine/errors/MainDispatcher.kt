/*
 * Wraps a coroutine dispatcher as a main dispatcher. Dispatch, yield, the dispatch-needed check
 * and the immediate lookup all read the wrapped dispatcher through ThreadSafeRef. Delays go to the
 * wrapped dispatcher when it implements Delay, and to DefaultDelay otherwise. ThreadSafeRef keeps
 * its state in volatile fields reached through atomic field updaters. Each read records a
 * throwable marking where it happened, counts itself as an active reader, and stores a
 * concurrent-access error if a writer location is set.
 */
package app.coroutine.errors

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class MainDispatcher(private val delegate: CoroutineDispatcher) : MainCoroutineDispatcher(), Delay {
    /**
     * The name given here appears in the concurrent-access error message.
     */
    private val mainRef = ThreadSafeRef(delegate, "Dispatchers.Main")

    /**
     * This is resolved on every access, so it follows whatever value the ref holds at that moment.
     */
    @Suppress("NestedLambdaShadowedImplicitParameter", "UnnecessaryParentheses")
    private val delay: Delay
        get() =
            mainRef.read {
                it.run {
                    (this as? Delay) ?: DefaultDelay
                }
            }

    override fun invokeOnTimeout(
        timeMillis: Long,
        block: Runnable,
        context: CoroutineContext
    ): DisposableHandle = delay.invokeOnTimeout(timeMillis, block, context)

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        delay.scheduleResumeAfterDelay(timeMillis, continuation)
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) =
        mainRef.read { it.dispatch(context, block) }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) =
        mainRef.read { it.dispatchYield(context, block) }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        mainRef.read { it.isDispatchNeeded(context) }

    /**
     * Uses the wrapped dispatcher's immediate when it is a MainCoroutineDispatcher, and otherwise
     * returns this wrapper, so the result is never null.
     */
    override val immediate: MainCoroutineDispatcher
        get() = mainRef.read { it.run { (this as? MainCoroutineDispatcher)?.immediate ?: this@MainDispatcher } }

    companion object

    // Holds a value and records where it was last read; if a writer location is set
    // while reading, a concurrent-access error is kept.
    private class ThreadSafeRef<T>(initialValue: T, private val name: String) {
        companion object {
            /**
             * Each updater names a volatile field by its literal JVM name. Renaming a field below
             * without changing its string makes newUpdater throw when the companion is
             * initialised.
             */
            private val readerUpdater = AtomicReferenceFieldUpdater.newUpdater(
                ThreadSafeRef::class.java,
                Any::class.java,
                "reader\$volatile"
            )

            /**
             * AtomicIntegerFieldUpdater accepts this field only while it stays a volatile Int.
             */
            private val readersUpdater = AtomicIntegerFieldUpdater.newUpdater(
                ThreadSafeRef::class.java,
                "readers\$volatile"
            )

            private val writerUpdater = AtomicReferenceFieldUpdater.newUpdater(
                ThreadSafeRef::class.java,
                Any::class.java,
                "writer\$volatile"
            )

            private val exceptionUpdater = AtomicReferenceFieldUpdater.newUpdater(
                ThreadSafeRef::class.java,
                Any::class.java,
                "exceptionWhenReading\$volatile"
            )

            private val valueUpdater = AtomicReferenceFieldUpdater.newUpdater(
                ThreadSafeRef::class.java,
                Any::class.java,
                "_value\$volatile"
            )
        }

        /**
         * Holds the last concurrent-access error that read produced; read stores it but never
         * throws it.
         */
        @Volatile
        private var `exceptionWhenReading$volatile`: Any? = null
        @Volatile
        private var `reader$volatile`: Any? = null
        @Volatile
        private var `readers$volatile` = 0
        @Volatile
        private var `writer$volatile`: Any? = null
        @Volatile
        private var `_value$volatile`: Any? = initialValue

        private fun concurrentAccessError(location: Throwable): Throwable =
            IllegalStateException("$name is used concurrently with setting it", location)

        /**
         * The reader count rises before the writer check and falls before block runs, so block
         * executes outside the counted window. A set writer location only records an error; the
         * read still returns the current value.
         */
        inline fun <R> read(block: (T) -> R): R {
            // Remember where the value was last read from.
            readerUpdater.set(this, Throwable("reader location"))
            readersUpdater.incrementAndGet(this)

            (writerUpdater.get(this) as Throwable?)?.let { writerLocation ->
                exceptionUpdater.set(this, concurrentAccessError(writerLocation))
            }

            // This is an unchecked cast from the Any? field back to T.
            val value = valueUpdater.get(this) as T
            readersUpdater.decrementAndGet(this)
            return block(value)
        }
    }
}
