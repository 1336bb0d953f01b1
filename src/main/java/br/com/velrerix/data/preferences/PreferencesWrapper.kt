/*
 * Keeps the app's settings in the settings SharedPreferences file behind a single instance that
 * App creates through init; calling getInstance before init throws, because the lateinit field is
 * still unset. Setters use apply, so a new value can be read at once but reaches disk later.
 */
package br.com.velrerix.data.preferences

import android.content.Context
import android.content.SharedPreferences
import br.com.velrerix.apostfontedavida.R

/**
 * The app's settings, kept in SharedPreferences.
 */
class PreferencesWrapper private constructor(
    private val context: Context,
    private val preferences: SharedPreferences
) {
    val subGroup = SubGroup()

    /** The backend's address; the string resource api_base_url until a setting is stored. */
    var apiBaseUrl: String
        get() = preferences.getString(KEY_API_BASE_URL, null) ?: context.getString(R.string.api_base_url)
        set(value) = preferences.edit().putString(KEY_API_BASE_URL, value).apply()

    /**
     * An inner class, so it reads and writes the same preferences as its outer instance; setting
     * websiteUrl to null removes the key.
     */
    inner class SubGroup {
        var websiteUrl: String?
            get() = preferences.getString(KEY_WEBSITE_URL, null)
            set(value) = preferences.edit().putString(KEY_WEBSITE_URL, value).apply()
    }

    companion object {
        private const val KEY_API_BASE_URL = "api_base_url"
        private const val KEY_WEBSITE_URL = "sub_group_website_url"
        private lateinit var instance: PreferencesWrapper

        fun init(context: Context) {
            instance = PreferencesWrapper(context, context.getSharedPreferences("settings", Context.MODE_PRIVATE))
        }

        fun getInstance() = instance
    }
}
