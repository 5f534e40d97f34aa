/*
 * Supplies a ResultCallAdapter for methods declared as returning
 * Call<OperationResult<ApiException, X>>. For every other return type it returns null, which lets
 * Retrofit try other factories.
 */
package app.call.result

import app.network.errors.ApiException
import app.result.OperationResult as ApiResult
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * A Retrofit Call Adapter integrated with the [ApiResult] type.
 */
class ResultCallAdapterFactory : CallAdapter.Factory() {

  private fun Type.getSecondUpperBound() = getUpperBound(1)

  private fun Type.getTypeArgument(index: Int) =
    (this as? ParameterizedType)?.let { getParameterUpperBound(index, it) }

  private fun Type.getUpperBound(index: Int) =
    getParameterUpperBound(index, this as ParameterizedType)

  /**
   * Checks that the first type argument's raw type is OperationResult and that its own first
   * argument's raw type is ApiException.
   */
  private fun Type.isResultWrapper() =
    (this as? ParameterizedType)?.run {
      getRawType(getParameterUpperBound(0, this)) == ApiResult::class.java
    } == true &&
      getTypeArgument(0)?.getTypeArgument(0)?.let { getRawType(it) } ==
        ApiException::class.java

  override fun get(
    returnType: Type,
    annotations: Array<out Annotation>,
    retrofit: Retrofit
  ): CallAdapter<*, *>? {
    if (!returnType.isResultWrapper()) {
      return null
    }

    // For Call<OperationResult<ApiException, User>>, the first argument is
    // OperationResult<ApiException, User> and its second argument is User, which becomes the
    // success type. The unchecked cast in getUpperBound is reached only after isResultWrapper has
    // confirmed that both levels are parameterized.
    val successType = returnType.getUpperBound(0)
    val adapter = ResultCallAdapter<Any>(successType.getSecondUpperBound())
    return if (getRawType(returnType) == Call::class.java) adapter else null
  }
}
