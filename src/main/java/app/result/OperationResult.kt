/*
 * Models an outcome as either a Success carrying a value or a Failure carrying an error. Callers
 * build one with the companion factories and read it with the nullable accessors, getOrThrow or
 * the isFailure and isSuccess flags. Both type parameters are covariant, so a Success fits any
 * error type through Nothing.
 */
package app.result

sealed class OperationResult<out E, out S> {
    data class Success<S>(@get:JvmName("value") val value: S): OperationResult<Nothing, S>() {
        fun getValue(): S = value
    }

    data class Failure<E>(@get:JvmName("error") val error: E): OperationResult<E, Nothing>() {
        fun getError(): E = error
        /** The error, for callers that read a Failure's content as value. */
        @get:JvmName("value")
        val value: E get() = error
    }

    companion object {
        fun <E> failure(error: E): OperationResult<E, Nothing> = Failure(error)
        fun <S> success(value: S): OperationResult<Nothing, S> = Success(value)
        /** Logs the outcome of an operation that failed, or succeeded. */
        fun logFailure(error: Any?) = logging.LogHelper.warning("Operation failed: $error")
        fun logSuccess(value: Any?) = logging.LogHelper.debug("Operation succeeded: $value")
    }

    /**
     * The safe cast returns null for a Success instead of throwing, and likewise getValueOrNull
     * returns null for a Failure.
     */
    fun getErrorOrNull(): E? = (this as? Failure)?.getError()
    @get:JvmName("errorOrNull")
    val errorOrNull: E? get() = getErrorOrNull()
    fun getValueOrNull(): S? = (this as? Success)?.getValue()
    @get:JvmName("valueOrNull")
    val valueOrNull: S? get() = getValueOrNull()

    /**
     * A Throwable error is rethrown as it is. Any other error, null included, is raised as an
     * IllegalStateException whose message is the error's text.
     */
    fun getOrThrow(): S = when(this) {
        is Success -> getValue()
        is Failure -> when (val error = getError()) {
            is Throwable -> throw error
            else -> error(error.toString())
        }
    }

    val isFailure: Boolean get() = this is Failure
    val isSuccess: Boolean get() = this is Success

    override fun toString(): String = when (this) {
        is Success -> "PrivorioResult.Success($this)"
        is Failure -> "PrivorioResult.Failure($this)"
    }
}
