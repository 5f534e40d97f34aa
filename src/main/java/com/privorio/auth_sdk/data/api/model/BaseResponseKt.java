/*
 * Turns Retrofit responses into PrivorioResult values and maps failures to InternalApiError.
 * toPrivorioResult checks the error body first and passes it to toSdkInternalApiError. That method
 * parses the body as a JSON:API error document and maps the first error's status and detail
 * through errorFromStatus. Otherwise a non-null body becomes a success, a 204 becomes a no-content
 * result, and anything else becomes an error without details. Parse failures are logged and mapped
 * to a network, HTTP or unknown error instead of being thrown.
 */
package com.privorio.auth_sdk.data.api.model;

import com.google.gson.Gson;
import com.privorio.auth.domain.common.error.api.InternalApiError;
import com.privorio.auth.domain.common.exception.ConnectivityException;
import com.privorio.core.extensions.StringUtils;
import com.privorio.core.logging.AppLogger;
import com.privorio.core.result.PrivorioResult;
import com.privorio.core.result.PrivorioResults;
import com.privorio.wallboxutils.jsonapi.JsonApiResponseError;
import com.privorio.wallboxutils.jsonapi.JsonApiResponseErrors;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

public final class BaseResponseKt {
    /**
     * Only four statuses have their own singletons: 401, 403, 409 and 429. Any other code keeps
     * its detail, so 404 with detail "Not found" becomes HttpStatusError(404, "Not found").
     */
    private static final InternalApiError errorFromStatus(int statusCode, String detail) {
        return statusCode == 401 ? InternalApiError.UnauthorizedError.INSTANCE : statusCode == 403 ? InternalApiError.ForbiddenError.INSTANCE : statusCode == 409 ? InternalApiError.ConflictError.INSTANCE : statusCode == 429 ? InternalApiError.TooManyRequestsError.INSTANCE : new InternalApiError.HttpStatusError(statusCode, detail);
    }

    public static final InternalApiError toSdkInternalApiError(ResponseBody responseBody) {
        try {
            // This reads the whole body as text. An IOException here is not handled by the inner
            // catch; it reaches the outer catch and is rethrown unchecked.
            String string = responseBody.string();
            if (StringUtils.isNotEmpty(string)) {
                try {
                    JsonApiResponseErrors jsonApiResponseErrors = new Gson().fromJson(string, JsonApiResponseErrors.class);
                    if (jsonApiResponseErrors != null) {
                        List<JsonApiResponseError> errors = jsonApiResponseErrors.getErrors();
                        if (errors != null) {
                            // Only the first error is used. An empty list or a missing errors
                            // array falls through to NoErrorDetails.
                            JsonApiResponseError firstError = errors.isEmpty() ? null : errors.get(0);
                            if (firstError != null) {
                                // A status that is not a decimal integer throws
                                // NumberFormatException. The catch below logs it and returns
                                // UnknownError.
                                return errorFromStatus(Integer.parseInt(firstError.getStatus()), firstError.getDetail());
                            }
                        }
                    }
                } catch (Exception e) {
                    String localizedMessage = e.getLocalizedMessage();
                    AppLogger.INSTANCE.logError(e, localizedMessage != null ? localizedMessage : "");
                    if (e instanceof ConnectivityException) {
                        return InternalApiError.NetworkError.INSTANCE;
                    }
                    if (e instanceof HttpException) {
                        HttpException exception = (HttpException) e;
                        int code = exception.code();
                        String message = exception.message();
                        return new InternalApiError.HttpStatusError(code, message);
                    }
                    return InternalApiError.UnknownError.INSTANCE;
                }
            }
            // This is reached for an empty body, or for a document without a usable first error.
            return InternalApiError.NoErrorDetails.INSTANCE;
        } catch ( Throwable thrown ) {
            throw rethrow( thrown );
        }
    }

    public static final <T> PrivorioResult<InternalApiError, T> toPrivorioResult(Response<T> retrofitResponse) {
        PrivorioResult<InternalApiError, T> result = null;
        ResponseBody errorBody = retrofitResponse.errorBody();
        if (errorBody != null) {
            result = PrivorioResults.error(toSdkInternalApiError(errorBody));
        }
        if (result == null) {
            T body = retrofitResponse.body();
            result = body != null ? PrivorioResults.success(body) : null;
        }
        // With no error body and no non-null body, a 204 maps to NoContentResult. Any other code,
        // such as a 200 with an empty body, maps to a NoErrorDetails error.
        return result != null ? result : retrofitResponse.code() == 204 ? new PrivorioResult.NoContentResult<>(null) : PrivorioResults.error(InternalApiError.NoErrorDetails.INSTANCE);
    }

    // Rethrows any throwable, including checked ones such as the IOException of ResponseBody.string(), without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
