/*
 * Stripe API exception whose constructors fill defaults from a bit mask; its companion rewraps a
 * CardException.
 */
package com.stripe.android.exception;

import com.stripe.android.StripeError;

public final class APIException extends com.stripe.android.exception.StripeException {
    public static final Companion Companion = new Companion();

    public APIException(StripeError stripeError, String requestId, int statusCode, String localizedMessage, Throwable cause) {
        // The superclass takes the cause before the message.
        super(stripeError, requestId, statusCode, cause, localizedMessage);
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value
    public APIException(StripeError stripeError, String requestId, int statusCode, String message, Throwable cause, int defaultsMask) {
        // The mask bits are 1 error, 2 request id, 4 status (which becomes 0), 8 message and 16
        // cause. A defaulted message comes from the error after masking, so mask 31 gives a null
        // message.
        this((defaultsMask & 1) != 0 ? null : stripeError, (defaultsMask & 2) != 0 ? null : requestId, (defaultsMask & 4) != 0 ? 0 : statusCode, (defaultsMask & 8) != 0 ? ((defaultsMask & 1) != 0 ? null : stripeError) != null ? ((defaultsMask & 1) != 0 ? null : stripeError).getMessage() : null : message, (defaultsMask & 16) != 0 ? null : cause);
    }

    public APIException() {
        this(null, null, 0, null, null, 31);
    }

    public APIException(Exception cause) {
        // Mask 7 (1+2+4) clears the error, request id and status but keeps the message and cause.
        this(null, null, 0, cause.getMessage(), cause, 7);
    }

    public static final class Companion {
        private Companion() {
        }

        public final APIException create$stripe_release(CardException e) {
            // Copies the card exception's fields and keeps that exception as the cause.
            return new APIException(e.getStripeError(), e.getRequestId(), e.getStatusCode(), e.getMessage(), e);
        }
    }
}
