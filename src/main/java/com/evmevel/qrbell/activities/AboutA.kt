/*
 * Shows the installed version name and opens the support contacts in outside apps, with a toast
 * when no app can take the intent.
 */
package com.evmevel.qrbell.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.evmevel.qrbell.R
import com.evmevel.qrbell.utils.LocaleHelper

/**
 * About the app: the installed version and the ways to reach support.
 */
class AboutA : AppCompatActivity() {

    /**
     * LocaleHelper wraps the base context so the chosen language applies before any resource is
     * read.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        // versionName can be null, and a dash is shown in that case.
        val version = packageManager.getPackageInfo(packageName, 0).versionName ?: "—"
        findViewById<TextView>(R.id.tvVersion).text = getString(R.string.about_version, version)

        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }
        findViewById<View>(R.id.btnContactEmail).setOnClickListener {
            open(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@helpdesk.example")), "No email app found")
        }
        findViewById<View>(R.id.btnContactWhatsApp).setOnClickListener {
            open(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/15550100000")), "WhatsApp not installed")
        }
    }

    /**
     * startActivity throws when no installed app handles the intent; catching Exception turns that
     * into the given toast text instead of a crash.
     */
    private fun open(intent: Intent, missingApp: String) {
        try {
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(this, missingApp, Toast.LENGTH_SHORT).show()
        }
    }
}
