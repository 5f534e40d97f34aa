/*
 * Retrofit callback for BaseResponse calls that discards both the response and any failure, so an
 * enqueued call fires with no follow-up.
 */
package com.privorio.sdk.internal.worker;

import com.privorio.sdk.internal.api.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Package-private constructor, so only classes in this worker package can create instances.
 */
final class ResponseCallback implements Callback<BaseResponse> {
    ResponseCallback() {
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        // The response is not used.
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        // Failures are ignored.
    }
}
