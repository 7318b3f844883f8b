/*
 * Keeps account settings, credentials, tokens and sync-error state in one private
 * SharedPreferences file. The constructor reads region, tokens and sync-error date and count once
 * into backing fields; their getters return those cached values, and their setters write to prefs
 * and then update the cache. The remaining properties read and write prefs directly on every
 * access. getBaseUrl maps the selected region index to a URL from Regions, and isUserVerified
 * combines login, sync, a session flag and the stored email-verified flag.
 */
package com.telletor.wingoplan.account

import android.content.Context

class AccountManager {

    /**
     * Values are cached only here, so a change written to the prefs file by another AccountManager
     * instance is not seen by this one's cached getters until a new instance is built.
     */
    internal constructor(context: Context) {
        this.context = context

        _selectedRegionIndex = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
            .getInt(prefSelectedRegion, 0)

        _accessToken = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
            .getString(prefAccessToken, "") ?: ""

        _refreshToken = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
            .getString(prefRefreshToken, "") ?: ""

        _syncErrorDate = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
            .getLong(prefSyncErrorDate, 0)

        _syncErrorCount = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
            .getInt(prefSyncErrorCount, 0)
    }

    val context: Context
    private val prefsFileName = "com.telletor.wingoplan.acc"
    private val prefIsSyncEnabled = "PREF_IS_SYNC_ENABLED"
    private val prefSelectedRegion = "PREF_SELECTED_REGION"
    private val prefCurrentLogin = "PREF_CURRENT_LOGIN"
    private val prefCurrentPassword = "PREF_CURRENT_PASSWORD"
    private val prefCurrentEmail = "PREF_CURRENT_EMAIL"
    private val prefIsEmailVerified = "PREF_IS_EMAIL_VERIFIED"
    private val prefAccessToken = "PREF_ACCESS_TOKEN"
    private val prefRefreshToken = "PREF_REFRESH_TOKEN"
    private val prefSyncErrorDate = "PREF_SYNC_ERROR_DATE"
    private val prefSyncErrorCount = "PREF_SYNC_ERROR_COUNT"
    private val prefSyncErrorLog = "PREF_SYNC_ERROR_LOG"

    /**
     * Set only through setUserVerified and never written to prefs, so it starts false in each new
     * instance.
     */
    private var isUserVerified: Boolean = false

    /**
     * Backing fields for the cached properties; these defaults are replaced by the constructor's
     * reads, which run after the initializers.
     */
    private var _accessToken: String = ""
    private var _refreshToken: String = ""
    private var _selectedRegionIndex: Int = 0
    private var _syncErrorDate: Long = 0
    private var _syncErrorCount: Int = 0

    /**
     * Reads both values from prefs on each call; true only when login and password are both
     * non-empty.
     */
    fun isLoginPasswordExist(): Boolean {
        return this.login.isNotEmpty() && this.password.isNotEmpty()
    }

    fun getBaseUrl(): String {
        // The system property wingo.baseUrl, when set, points the app at another server (tests, local runs)
        System.getProperty("wingo.baseUrl")?.let { return it }
        // Falls back to the first region when the stored index is out of range
        if (this.selectedRegionIndex >= Regions.list.size)
            // With the single entry in Regions, any stored index of 1 or more, such as 3, resolves
            // to the first URL.
            return Regions.list.get(0).second
        return Regions.list.get(this.selectedRegionIndex).second
    }

    var selectedRegionIndex: Int
        get() {
            return this._selectedRegionIndex
        }
        set(value) {
            // apply() updates the in-memory prefs at once and writes to disk in the background, so
            // the new index survives restarts without blocking the caller.
            context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
                .edit().putInt(prefSelectedRegion, value).apply()

            this._selectedRegionIndex = value
        }

    /**
     * Uncached: read from prefs each time, defaulting to false when never set.
     */
    var syncEnabled: Boolean
        get() {
            return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
                .getBoolean(prefIsSyncEnabled, false)
        }

        set(value) {
            context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
                .edit().putBoolean(prefIsSyncEnabled, value).apply()
        }

    /**
     * login, password and email are uncached and default to an empty string when absent or null.
     */
    var login: String
        get() {
            return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
                .getString(prefCurrentLogin, "") ?: ""
        }
        set(value) {
            context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
                .edit().putString(prefCurrentLogin, value).apply()
        }

    var password: String
        get() {
            return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
                .getString(prefCurrentPassword, "") ?: ""
        }
        set(value) {
            context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
                .edit().putString(prefCurrentPassword, value).apply()
        }

    var email: String
        get() {
            return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
                .getString(prefCurrentEmail, "") ?: ""
        }
        set(value) {
            context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
                .edit().putString(prefCurrentEmail, value).apply()
        }

    /**
     * Setters for accessToken, refreshToken and the sync-error fields write prefs first, then the
     * cache, so the getter reflects the value immediately.
     */
    var accessToken: String
        get() {
            return this._accessToken
        }
        set(value) {
            context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
                .edit().putString(prefAccessToken, value).apply()

            this._accessToken = value
        }

    var refreshToken: String
        get() {
            return this._refreshToken
        }
        set(value) {
            context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
                .edit().putString(prefRefreshToken, value).apply()

            this._refreshToken = value
        }

    var syncErrorDate: Long
        get() {
            return this._syncErrorDate
        }
        set(value) {
            context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
                .edit().putLong(prefSyncErrorDate, value).apply()
            this._syncErrorDate = value
        }

    var syncErrorCount: Int
        get() {
            return this._syncErrorCount
        }
        set(value) {
            context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
                .edit().putInt(prefSyncErrorCount, value).apply()
            this._syncErrorCount = value
        }

    /**
     * Uncached string kept in prefs; empty when never written.
     */
    var syncErrorLog: String
        get() {
            return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
                .getString(prefSyncErrorLog, "") ?: ""
        }

        set(value) {
            context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
                .edit().putString(prefSyncErrorLog, value).apply()
        }

    fun setUserVerified(isVerified: Boolean) {
        this.isUserVerified = isVerified
    }

    /**
     * Checks in order and returns on the first match: no stored login, sync enabled, the session
     * flag, then the stored email flag. E.g. login "a", sync off, flag false and email unverified
     * gives false.
     */
    fun isUserVerified(): Boolean {
        if (this.login.isEmpty()) {
            return true
        }
        if (this.syncEnabled) {
            return true
        }
        if (this.isUserVerified) {
            return true
        }

        return this.isEmailVerified
    }

    /**
     * Unlike the token properties there is no cached copy; each access goes to prefs.
     */
    var isEmailVerified: Boolean
        get() {
            return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
                .getBoolean(prefIsEmailVerified, false)
        }
        set(value) {
            context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
                .edit().putBoolean(prefIsEmailVerified, value).apply()

        }
}
