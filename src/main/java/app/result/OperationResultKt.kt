/*
 * Free functions around OperationResult: aliases that build a Success or a Failure, checks over
 * lists of results, and inline combinators. map, flatMap and mapError each act on one case and
 * return the other unchanged, so a chain stops transforming at the first Failure and carries its
 * error to the end.
 */
package app.result

/**
 * These seven builders are aliases: each only calls OperationResult.success or
 * OperationResult.failure.
 */
fun <S> success(value: S): OperationResult<Nothing, S> = OperationResult.success(value)
fun <E> failure(error: E): OperationResult<E, Nothing> = OperationResult.failure(error)
fun <E> fail(error: E): OperationResult<E, Nothing> = OperationResult.failure(error)
fun <S> successWith(value: S): OperationResult<Nothing, S> = OperationResult.success(value)
fun <S> toSuccess(value: S): OperationResult<Nothing, S> = OperationResult.success(value)
fun <E> toFailure(error: E): OperationResult<E, Nothing> = OperationResult.failure(error)
fun <E> failureWithError(error: E): OperationResult<E, Nothing> = OperationResult.failure(error)

/**
 * These JvmNames are required: without them each extension and the same-named builder above
 * compile to the same static method on the JVM and clash.
 */
@JvmName("asSuccessOf")
fun <S> S.success(): OperationResult<Nothing, S> = OperationResult.success(this)
@JvmName("asFailureOf")
fun <E> E.failure(): OperationResult<E, Nothing> = OperationResult.failure(this)
fun <S> S.asSuccess(): OperationResult<Nothing, S> = OperationResult.success(this)
fun <E> E.asFailure(): OperationResult<E, Nothing> = OperationResult.failure(this)

/**
 * False for an empty list.
 */
fun hasFailure(results: List<OperationResult<*, *>>): Boolean = results.any { it.isFailure }
/** The error of the first Failure in the list, or null. */
@JvmName("firstFailureOf")
fun <E> firstFailure(results: List<OperationResult<E, *>>): E? = results.firstOrNull { it.isFailure }?.getErrorOrNull()
/**
 * Same result as firstFailureOf above; that one needs its JvmName because both compile to a static
 * firstFailure(List).
 */
fun <E> List<OperationResult<E, *>>.firstFailure(): E? = firstOrNull { it.isFailure }?.getErrorOrNull()

fun <S> OperationResult<*, S>.getOrDefault(default: S): S = valueOrDefault(default)
fun <S> OperationResult<*, S>.orDefault(default: S): S = valueOrDefault(default)
fun <E> OperationResult<E, *>.toUnit(): OperationResult<E, Unit> = mapSuccessToUnit()
fun <E> OperationResult<E, *>.asUnit(): OperationResult<E, Unit> = mapSuccessToUnit()

/**
 * Example: success(2).flatMap { failure("x") } is a Failure holding "x"; on a Failure receiver
 * transform is never called.
 */
inline fun <E, S, R> OperationResult<E, S>.flatMap(transform: (S) -> OperationResult<E, R>): OperationResult<E, R> =
    when (this) {
        is OperationResult.Success -> transform(getValue())
        is OperationResult.Failure -> this
    }

/**
 * Example: success(2).map { it * 3 } is success(6); unlike flatMap, the transform here cannot turn
 * a Success into a Failure.
 */
inline fun <E, S, R> OperationResult<E, S>.map(transform: (S) -> R): OperationResult<E, R> =
    when (this) {
        is OperationResult.Success -> OperationResult.success(transform(getValue()))
        is OperationResult.Failure -> this
    }

/**
 * bind, andThen and mapSuccess are plain aliases of flatMap or map.
 */
inline fun <E, S, R> OperationResult<E, S>.bind(transform: (S) -> OperationResult<E, R>): OperationResult<E, R> =
    flatMap(transform)

/**
 * Mirror of map: only the error is transformed, and a Success keeps its value.
 */
inline fun <E, S, F> OperationResult<E, S>.mapError(transform: (E) -> F): OperationResult<F, S> =
    when (this) {
        is OperationResult.Success -> this
        is OperationResult.Failure -> OperationResult.failure(transform(getError()))
    }

inline fun <E, S, F> OperationResult<E, S>.mapFailure(transform: (E) -> F): OperationResult<F, S> = mapError(transform)

inline fun <E, S, R> OperationResult<E, S>.andThen(transform: (S) -> OperationResult<E, R>): OperationResult<E, R> =
    flatMap(transform)

fun <S> OperationResult<*, S>.getOrNull(): S? = getValueOrNull()
fun <S> OperationResult<*, S>.orNull(): S? = getValueOrNull()

/** The value, or what onFailure gives for the error (onFailure may also return from the caller). */
inline fun <E, S> OperationResult<E, S>.getOrElse(onFailure: (E) -> S): S = when (this) {
    is OperationResult.Success -> value
    is OperationResult.Failure -> onFailure(error)
}

inline fun <E, S, R> OperationResult<E, S>.mapSuccess(transform: (S) -> R): OperationResult<E, R> = map(transform)

/**
 * Both hooks return the receiver, so they can sit inside a chain; the action runs only for the
 * matching case.
 */
inline fun <E, S> OperationResult<E, S>.onSuccess(action: (S) -> Unit): OperationResult<E, S> {
    if (this is OperationResult.Success) action(getValue())
    return this
}

inline fun <E, S> OperationResult<E, S>.onFailure(action: (E) -> Unit): OperationResult<E, S> {
    if (this is OperationResult.Failure) action(getError())
    return this
}

inline fun <E, S> OperationResult<E, S>.onError(action: (E) -> Unit): OperationResult<E, S> = onFailure(action)

/**
 * Exactly one lambda runs, and its result is returned.
 */
inline fun <E, S, R> OperationResult<E, S>.fold(ifFailure: (E) -> R, ifSuccess: (S) -> R): R =
    when (this) {
        is OperationResult.Failure -> ifFailure(getError())
        is OperationResult.Success -> ifSuccess(getValue())
    }

/**
 * Object copies of three builders, for callers that want them on a named object.
 */
object OutcomeUtils {
    fun <S> success(value: S): OperationResult<Nothing, S> = OperationResult.success(value)
    fun <S> asSuccess(value: S): OperationResult<Nothing, S> = OperationResult.success(value)
    fun <E> failure(error: E): OperationResult<E, Nothing> = OperationResult.failure(error)
}
