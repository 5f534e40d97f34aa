/*
 * Extension helpers that wrap any value into an OperationResult, and query or reshape single
 * results and lists of them without unpacking.
 */
package app.result

inline fun <Input> Input.toSuccess(): OperationResult<Nothing, Input> = OperationResult.success(this)
inline fun <Input> Input.toFailure(): OperationResult<Input, Nothing> = OperationResult.failure(this)
/**
 * Returns the error of the first failed result, or null when nothing failed or the list is empty.
 */
inline fun <E> List<OperationResult<E, *>>.firstSuccess(): E? = firstOrNull { it.isFailure }?.getErrorOrNull()
inline fun List<OperationResult<*, *>>.hasFailure(): Boolean = any { it.isFailure }
inline fun <E, S> OperationResult<E, S>.valueOrDefault(default: S): S = when(this) {
    is OperationResult.Success -> getValue()
    is OperationResult.Failure -> default
}

fun <E, S> OperationResult<E, S>.mapSuccessToUnit(): OperationResult<E, Unit> = when (this) {
    is OperationResult.Success -> OperationResult.success(Unit)
    is OperationResult.Failure -> OperationResult.failure(this.getError())
}
