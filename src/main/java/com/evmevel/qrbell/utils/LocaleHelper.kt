package com.evmevel.qrbell.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Keeps the language picked in the app (a code from R.array.language_codes) and applies it to each
 * screen's context; with none picked the system language stays in force.
 */
object LocaleHelper {

    private const val PREFS = "qrbell_prefs"
    private const val KEY_LANGUAGE = "app_language"

    fun wrap(context: Context): Context {
        val code = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY_LANGUAGE, null) ?: return context
        val locale = Locale.forLanguageTag(code)
        // Also sets the process default, so Locale.getDefault() callers such as TimeFormatter
        // follow the chosen language.
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }

    /**
     * With nothing stored this is the current default, which an earlier wrap may already have set.
     */
    fun getSelectedLanguage(context: Context): String =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY_LANGUAGE, null) ?: Locale.getDefault().language

    /**
     * Only stores the code; a context picks it up the next time it goes through wrap.
     */
    fun setLocale(context: Context, code: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY_LANGUAGE, code)
            .apply()
    }
}
