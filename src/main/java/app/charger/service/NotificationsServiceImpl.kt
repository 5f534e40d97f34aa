package app.charger.service

import android.os.Build
import app.result.OperationResult as PrivorioResult
import app.di2.AppServices
import com.privorio.sdk.internal.api.request.DisableNotificationsRequest
import com.privorio.sdk.internal.api.request.RegisterDeviceTokenRequest
import com.privorio.sdk.internal.api.response.BaseResponse
import com.privorio.sdk.internal.api.response.DisabledNotificationsResponse
import com.privorio.sdk.internal.common.entity.errors.toDomainResponseResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import app.callback3.NullableMappingCallback
import privorio.model.ChargeNotificationType
import app.remote.CloudApi

internal class NotificationsServiceImpl : app.charger.service.NotificationsService {
    /**
     * Each on…Result helper follows this shape: it converts the internal error type before handing
     * the result to the caller's callback.
     */
    private fun onTokenUnregisterResult(
        onResult: (PrivorioResult<app.error.ApiError, Unit>) -> Unit,
        result: PrivorioResult<SdkInternalError, Unit>
    ) = onResult(result.toDomainResponseResult())

    /**
     * The delete response body carries nothing the caller needs, so a success maps to Unit.
     */
    private fun onTokenUnregisterResponse(response: BaseResponse) = Unit

    /**
     * This getter reads AppServices.instance on every access, so each request uses whichever
     * cloud API is registered at that moment.
     */
    private val api: CloudApi
        get() = AppServices.instance.cloudApi

    private fun onNotificationsListResult(
        onResult: (PrivorioResult<app.error.ApiError, List<ChargeNotificationType>>) -> Unit,
        result: PrivorioResult<SdkInternalError, List<ChargeNotificationType>>
    ) = onResult(result.toDomainResponseResult())

    /**
     * Converts the integer codes in the response into notification types and drops any code for
     * which findByValue returns null; if only 1 is known, [1, 99] yields a single type.
     */
    private fun toNotificationTypes(response: DisabledNotificationsResponse): List<ChargeNotificationType> {
        val result: IntArray = response.result
        return result.map { ChargeNotificationType.findByValue(it) }.filterNotNull().toList()
    }

    private fun onRegisterDeviceTokenResult(
        onResult: (PrivorioResult<app.error.ApiError, Unit>) -> Unit,
        result: PrivorioResult<SdkInternalError, Unit>
    ) = onResult(result.toDomainResponseResult())

    private fun onRegisterDeviceTokenResponse(response: BaseResponse) = Unit

    private fun onDisableNotificationsResult(
        onResult: (PrivorioResult<app.error.ApiError, Unit>) -> Unit,
        result: PrivorioResult<SdkInternalError, Unit>
    ) = onResult(result.toDomainResponseResult())

    private fun onDisableNotificationsResponse(response: BaseResponse) = Unit

    /**
     * The list delivered here comes from getDisabledNotifications and is decoded by
     * toNotificationTypes.
     */
    override fun getNotificationTypes(onResult: (PrivorioResult<app.error.ApiError, List<ChargeNotificationType>>) -> Unit) {
        api.getDisabledNotifications().enqueue(
            NullableMappingCallback(
                { result ->
                    onNotificationsListResult(
                        onResult, result
                    )
                }
            ) { response: DisabledNotificationsResponse -> toNotificationTypes(response) }
        )
    }

    override fun disableNotifications(
        notificationsTypes: List<ChargeNotificationType>,
        onNotificationsDisabled: (PrivorioResult<app.error.ApiError, Unit>) -> Unit
    ) {
        // Only the numeric value of each type is sent, in the given order; duplicates are kept,
        // and an empty list sends an empty array.
        val notificationIntArray = notificationsTypes.map { it.value }.toIntArray()
        val disableNotificationsRequest = DisableNotificationsRequest(notificationIntArray)
        api.updateDisabledNotifications(disableNotificationsRequest).enqueue(
            NullableMappingCallback(
                { result ->
                    onDisableNotificationsResult(
                        onNotificationsDisabled, result
                    )
                },
                { response -> onDisableNotificationsResponse(response) }
            )
        )
    }

    override fun unregisterDeviceToken(token: String, onResult: (PrivorioResult<app.error.ApiError, Unit>) -> Unit) {
        api.deleteDevice(token).enqueue(
            NullableMappingCallback(
                { result ->
                    onTokenUnregisterResult(
                        onResult, result
                    )
                },
                { response -> onTokenUnregisterResponse(response) }
            )
        )
    }

    override fun registerDeviceToken(
        token: String,
        appVersion: String,
        onResult: (PrivorioResult<app.error.ApiError, Unit>) -> Unit
    ) {
        // The OS version is the Android API level as text, so level 34 is sent as "34", not as a
        // release name.
        val osVersion = Build.VERSION.SDK_INT.toString()
        // Arguments are positional, and appVersion and token are both strings, so swapping them
        // would still compile but send the wrong fields.
        val registerDeviceTokenRequest =
            RegisterDeviceTokenRequest("Android", osVersion, appVersion, token)
        api.registerDeviceToken(registerDeviceTokenRequest).enqueue(
            NullableMappingCallback(
                { result ->
                    onRegisterDeviceTokenResult(
                        onResult, result
                    )
                },
                { response -> onRegisterDeviceTokenResponse(response) }
            )
        )
    }
}
