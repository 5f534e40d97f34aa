/*
 * Declares Retrofit suspend endpoints for user data. They fetch the current user as a UserResponse
 * wrapped in JsonApiResponse, and delete or create the installer profile of the user whose id goes
 * into the path. Each call returns an OperationResult whose failure side is an ApiException.
 */
package app.remote

import app.network.errors.ApiException
import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.api.response.UserResponse
import app.jsonapi.JsonApiResponse
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface UserApi {
    @GET("users/me")
    @Headers("Accept: application/json")
    suspend fun getUser(): PrivorioResult<out ApiException, JsonApiResponse<UserResponse>>

    /**
     * Delete and create share one path and differ only by HTTP method. Both carry Unit on success.
     */
    @DELETE("users/{userId}/installer-profile")
    suspend fun deleteInstallerProfile(@Path("userId") userId: String): PrivorioResult<out ApiException, Unit>

    @POST("users/{userId}/installer-profile")
    suspend fun createInstallerProfile(@Path("userId") userId: String): PrivorioResult<out ApiException, Unit>
}
