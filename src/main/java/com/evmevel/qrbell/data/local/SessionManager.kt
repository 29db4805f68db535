package com.evmevel.qrbell.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import com.evmevel.qrbell.data.remote.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The signed-in vendor's session (token, user id, name, profile state), kept in one DataStore file.
 * Every change of token is handed on to ApiClient, so requests carry the current one.
 */
class SessionManager private constructor(private val appContext: Context) {

    /**
     * The store runs in this scope, so cancelling it, as getInstance does on replacement, shuts
     * the store down.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val store: DataStore<Preferences> = PreferenceDataStoreFactory.create(scope = scope) {
        appContext.preferencesDataStoreFile("qrbell_session")
    }

    suspend fun saveSession(token: String, userId: String, name: String?, isProfileComplete: Boolean) {
        store.edit { prefs ->
            prefs[KEY_TOKEN] = token
            prefs[KEY_USER_ID] = userId
            if (name != null) prefs[KEY_USER_NAME] = name else prefs.remove(KEY_USER_NAME)
            prefs[KEY_PROFILE_COMPLETE] = isProfileComplete
        }
        // ApiClient gets the token only after the edit has returned; if the edit throws, ApiClient
        // keeps the previous token.
        ApiClient.updateCachedToken(token)
    }

    /**
     * The token is untouched here, so ApiClient is not told anything.
     */
    suspend fun markProfileComplete(name: String) {
        store.edit { prefs ->
            prefs[KEY_USER_NAME] = name
            prefs[KEY_PROFILE_COMPLETE] = true
        }
    }

    suspend fun clearSession() {
        store.edit { it.clear() }
        // A null token is passed, so ApiClient drops the old one once the file is empty.
        ApiClient.updateCachedToken(null)
    }

    suspend fun getToken(): String? = store.data.first()[KEY_TOKEN]

    /**
     * An empty or blank stored token counts as logged out.
     */
    suspend fun checkLoggedIn(): Boolean = !getToken().isNullOrBlank()

    /**
     * A missing flag reads as false, as it does after clearSession.
     */
    suspend fun checkProfileComplete(): Boolean = store.data.first()[KEY_PROFILE_COMPLETE] ?: false

    suspend fun getUserId(): String? = store.data.first()[KEY_USER_ID]

    /**
     * Unlike the one-shot getters, this Flow emits again on every change to the file.
     */
    fun getUserName(): Flow<String?> = store.data.map { it[KEY_USER_NAME] }

    companion object {
        private val KEY_TOKEN = stringPreferencesKey("token")
        private val KEY_USER_ID = stringPreferencesKey("user_id")
        private val KEY_USER_NAME = stringPreferencesKey("user_name")
        private val KEY_PROFILE_COMPLETE = booleanPreferencesKey("profile_complete")

        @Volatile
        private var instance: SessionManager? = null

        /**
         * One manager per Application: a new Application (a new process, or a new test) gets a new
         * one, and the old store is shut down first so no two stores are open on the same file.
         */
        fun getInstance(context: Context): SessionManager {
            val app = context.applicationContext
            // Lock-free fast path; instance is @Volatile, so a manager set by another thread is
            // seen whole.
            instance?.let { if (it.appContext === app) return it }
            return synchronized(this) {
                instance?.takeIf { it.appContext === app } ?: run {
                    // The old store closes before the new one opens on the same file.
                    instance?.scope?.cancel()
                    SessionManager(app).also { instance = it }
                }
            }
        }
    }
}
