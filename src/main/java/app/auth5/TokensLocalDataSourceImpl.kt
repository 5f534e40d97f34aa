/*
 * Keeps one auth token in two places: a DataStore entry that holds it as JSON, and plain keys in
 * SecurePreferences. storeToken writes both copies and resets a boolean OAuth flag, and clearToken
 * calls storeToken and then sets the flag to true, which isLoggedIn reads back. fetchToken prefers
 * the DataStore copy and, when that set is empty, rebuilds the token from the shared preferences
 * keys and writes it back through storeToken. A missing user id is filled in from the "user" JSON
 * entry. refreshSession removes the token keys from both stores.
 */
package app.auth5

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.auth.error.TokenError
import app.auth7.AuthToken
import app.result.OperationResult
import app.result.getOrDefault
import app.result.toFailure
import app.result.toSuccess
import auth.local.model.TokenPref
import auth.local.model.UserPref
import authtoken.AuthTokenMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import securestorage.SecurePreferences
import java.util.concurrent.CancellationException

class TokensLocalDataSourceImpl(
    private val tokenMapper: AuthTokenMapper,
    private val dataStore: DataStore<Preferences>,
    private val json: Json,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val sharedProvider: SecurePreferences
) : AuthRepository {

    /**
     * Errors from the shared-preferences removal are caught inside withContext, so the DataStore
     * clear below still runs.
     */
    override suspend fun refreshSession() {
        withContext(coroutineDispatcher) {
            try {
                OperationResult.success(
                    sharedProvider.getPreferences()?.edit()?.apply {
                        remove("token")
                        remove("token_ttl")
                        remove("refresh_token")
                        remove("refresh_token_ttl")
                    }?.apply()
                )
            } catch (e: CancellationException) {
                // Cancellation is rethrown rather than turned into a failure, so the coroutine
                // still stops when cancelled.
                throw e
            } catch (e: Throwable) {
                OperationResult.failure(e.message ?: e.toString())
            }
        }
        // clear() also drops the OAuth flag, so isLoggedIn returns false afterwards.
        dataStore.edit { it.clear() }
    }

    override suspend fun fetchToken(): OperationResult<TokenError, AuthToken> {
        // An empty set becomes null, which sends the call to the shared-preferences fallback
        // instead of parseToken.
        val tokens = readTokenFromDataStore().takeIf { it.isNotEmpty() }

        return if (tokens != null) {
            when (val parsed = parseToken(tokens)) {
                is OperationResult.Failure -> OperationResult.failure(parsed.value)
                is OperationResult.Success -> {
                    val authToken = parsed.value
                    // A stored token without a user id gets the current one attached and is persisted again.
                    val enhanced = if (authToken.userId.isBlank()) {
                        val updated = authToken.copy(userId = readUserId())
                        // storeToken also mirrors the token into shared preferences and writes the
                        // OAuth flag back to false.
                        storeToken(updated)
                        updated
                    } else {
                        authToken
                    }
                    OperationResult.success(enhanced)
                }
            }
        } else {
            getTokenFromSharedPreferences()
        }
    }

    // Falls back to the token kept in shared preferences and copies it into the data store.
    private suspend fun getTokenFromSharedPreferences(): OperationResult<TokenError, AuthToken> =
        withContext(coroutineDispatcher) {
            // Any non-cancellation exception while reading preferences or rebuilding the user id
            // ends up as a failure carrying the exception message.
            val readResult = try {
                val sp = sharedProvider.getPreferences()
                val rawToken = sp?.getString("token", "")

                // Both a preferences instance and a non-blank "token" string are required. Missing
                // TTL keys default to 0L and a missing refresh token defaults to "".
                val result = if (sp != null && !rawToken.isNullOrBlank()) {
                    AuthToken(
                        userId = readUserId(),
                        token = rawToken,
                        refreshToken = sp.getString("refresh_token", "") ?: "",
                        tokenTimeToLiveInMillis = sp.getLong("token_ttl", 0L),
                        refreshTokenTimeToLiveInMillis = sp.getLong("refresh_token_ttl", 0L)
                    )
                } else null

                // A rebuilt token is copied into the DataStore through storeToken, which also
                // writes the OAuth flag as false. On a null result nothing is stored.
                OperationResult.success(result?.also { storeToken(it) })
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                OperationResult.failure(e.message ?: e.toString())
            }

            // A successful read that found no token, for example a blank "token" key, turns into
            // TokenError.NotFound here.
            val tokenResult = when (readResult) {
                is OperationResult.Failure -> OperationResult.failure(readResult.value)
                is OperationResult.Success -> readResult.value?.toSuccess() ?: TokenError.NotFound.toFailure()
            }

            // Every failure, including one that carries an exception message, is reported to the
            // caller as TokenError.NotFound.
            when (tokenResult) {
                is OperationResult.Failure -> OperationResult.failure(TokenError.NotFound)
                is OperationResult.Success -> OperationResult.success(tokenResult.value)
            }
        }

    /**
     * Reads the "user" JSON from shared preferences and returns its ulid. A blank or missing
     * entry, or JSON that fails to decode, yields "" through getOrDefault.
     */
    private fun readUserId(): String {
        val result = try {
            val userString = sharedProvider.getPreferences()?.getString("user", "") ?: ""
            OperationResult.success(
                userString.takeIf { it.isNotBlank() }?.let {
                    json.decodeFromString(UserPref.serializer(), it)
                }?.ulid.orEmpty()
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            OperationResult.failure(e.message ?: e.toString())
        }
        return result.getOrDefault("")
    }

    private fun parseToken(values: Set<String>): OperationResult<TokenError.NotFound, AuthToken> {
        // Only the first entry is read. storeToken always stores a one-element set. fetchToken passes
        // only non-empty sets, so first() does not throw on an empty set.
        val first = values.first().takeIf { it.isNotEmpty() }
        // An empty first entry is rejected here, so a set holding only "" gives NotFound.
        return if (!first.isNullOrEmpty()) {
            // The decoded TokenPref is turned into an AuthToken by the mapper on the next line.
            val tokenPref = json.decodeFromString(TokenPref.serializer(), first)
            tokenMapper.toAuthToken(tokenPref).toSuccess()
        } else {
            TokenError.NotFound.toFailure()
        }
    }

    private suspend fun markStoredTokenAsOAuth(isOAuthToken: Boolean) {
        // This is the only writer of oauthKey. It is called with true only from clearToken and
        // with false only from storeToken.
        dataStore.edit { it[oauthKey] = isOAuthToken }
    }

    private suspend fun readTokenFromDataStore(): Set<String> =
        dataStore.data.map { prefs -> prefs[tokenKeySet] ?: emptySet() }.first()

    override suspend fun clearToken(authToken: AuthToken) {
        storeToken(authToken)
        // Order matters: storeToken always writes the OAuth flag as false, so the flag must be set
        // to true after it or it would be overwritten.
        markStoredTokenAsOAuth(true)
    }

    /**
     * A missing flag reads as false, so a fresh install or a store emptied by refreshSession
     * reports not logged in.
     */
    override suspend fun isLoggedIn(): Boolean =
        dataStore.data.map { prefs -> prefs[oauthKey] ?: false }.first()

    override suspend fun storeToken(authToken: AuthToken) {
        val tokenPref = tokenMapper.toTokenPref(authToken)
        // Assigning a new one-element set replaces any earlier token entry, not adds to it.
        dataStore.edit { prefs -> prefs[tokenKeySet] = setOf(json.encodeToString(tokenPref)) }

        // The mirror write to shared preferences swallows its errors, so the OAuth flag below is
        // still reset.
        withContext(coroutineDispatcher) {
            try {
                OperationResult.success(
                    sharedProvider.getPreferences()?.edit()?.apply {
                        putString("token", authToken.token)
                        putLong("token_ttl", authToken.tokenTimeToLiveInMillis)
                        putString("refresh_token", authToken.refreshToken)
                        putLong("refresh_token_ttl", authToken.refreshTokenTimeToLiveInMillis)
                    }?.apply()
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                OperationResult.failure(e.message ?: e.toString())
            }
        }

        // Every plain save resets the OAuth flag. Only clearToken sets it back to true
        // afterwards.
        markStoredTokenAsOAuth(false)
    }

    /**
     * The DataStore file and the string-set key both use the name "tokenKey".
     */
    companion object {
        /**
         * The preferencesDataStore delegate lives in the companion object so each process holds
         * one DataStore per Context for this file. DataStore does not allow two active instances
         * on the same file.
         */
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "tokenKey")
        private val tokenKeySet = stringSetPreferencesKey("tokenKey")
        private val oauthKey = booleanPreferencesKey("isOAuthToken")

        /**
         * Factory to build the implementation.
         */
        fun create(context: Context, coroutineDispatcher: CoroutineDispatcher): TokensLocalDataSourceImpl =
            TokensLocalDataSourceImpl(
                tokenMapper = AuthTokenMapper(),
                dataStore = context.dataStore,
                json = Json { configureJson(this) },
                coroutineDispatcher = coroutineDispatcher,
                sharedProvider = SecurePreferences(context)
            )

        /**
         * ignoreUnknownKeys lets stored TokenPref or UserPref JSON that has extra fields still
         * decode, instead of throwing.
         */
        private fun configureJson(builder: JsonBuilder) {
            builder.ignoreUnknownKeys = true
        }
    }
}
