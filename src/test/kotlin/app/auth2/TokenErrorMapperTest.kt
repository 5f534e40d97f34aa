package app.auth2

import android.app.Application
import app.auth.error.TokenError
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The session job rests on this rule: a token that can't be had answers 401 (the user logs in again),
// while a connectivity or other failure answers 500 and keeps the session.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenErrorMapperTest {
    private val request = Request.Builder().url("http://127.0.0.1/users/me").build()

    @Test
    fun tokenProblemsAnswer401AndOtherFailures500() {
        val mapper = TokenErrorMapper()
        listOf(TokenError.NotFound, TokenError.Expired, TokenError.Unauthorized).forEach {
            val response = mapper.toResponse(it, request)
            assertEquals(401, response.code)
            assertEquals(it.message, response.message)
            assertEquals(request, response.request)
        }
        assertEquals(500, mapper.toResponse(TokenError.NoInternetConnection, request).code)
        assertEquals(500, mapper.toResponse(TokenError.Other("boom"), request).code)
    }
}
