package com.evmevel.qrbell.activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.evmevel.qrbell.MainActivity
import com.evmevel.qrbell.QRBellApp
import com.evmevel.qrbell.activities.auth.EmailLoginA
import com.evmevel.qrbell.activities.auth.ProfileSetupA
import com.evmevel.qrbell.data.local.SessionManager
import com.evmevel.qrbell.databinding.ActivitySplashBinding
import com.evmevel.qrbell.utils.LocaleHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

class SplashA : AppCompatActivity() {

    private lateinit var binding: ActivitySplashBinding
    private var crashDialog: AlertDialog? = null

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Check for previous crash and show it
        checkAndShowPreviousCrash()

        lifecycleScope.launch {
            // The splash stays up at least two seconds; the launch runs in lifecycleScope, so if
            // the activity is destroyed first the delay is cancelled and no navigation happens.
            delay(2000)
            // A crash report shown at start holds the navigation until it is closed, so it can be
            // read and copied first.
            while (crashDialog?.isShowing == true) delay(200)

            checkAuthAndNavigate()
        }
    }

    private fun checkAndShowPreviousCrash() {
        try {
            val crashFile = File(filesDir, "crash_log.txt")
            if (crashFile.exists()) {
                // Only the first 3000 characters are kept so the dialog message and the clipboard
                // text stay bounded.
                val crashLog = crashFile.readText().take(3000)
                // The log is deleted before the dialog is built, so even if showing it throws, the
                // same crash is never reported again on the next start.
                crashFile.delete() // Delete so it is shown only once
                Log.e("CRASH_LOG", crashLog)

                crashDialog = AlertDialog.Builder(this)
                    .setTitle("Previous Crash Detected")
                    .setMessage(crashLog)
                    .setPositiveButton("Copy & OK") { _, _ ->
                        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("crash", crashLog)
                        clipboard.setPrimaryClip(clip)
                    }
                    .setNegativeButton("Dismiss", null)
                    .show()
            }
        } catch (e: Exception) {
            // Ignore — don't crash on crash display
        }
    }

    private suspend fun checkAuthAndNavigate() {
        val sessionManager = SessionManager.getInstance(this)
        // A failure in either session check is treated as logged out, and the early return skips
        // the normal navigation below.
        val (isLoggedIn, isProfileComplete) = try {
            sessionManager.checkLoggedIn() to sessionManager.checkProfileComplete()
        } catch (e: Exception) {
            // If check fails, go to login
            startActivity(Intent(this, EmailLoginA::class.java))
            finish()
            return
        }

        // Order matters: a complete profile is required before onboarding or the main screen, and
        // a user who is logged in without one goes to profile setup.
        val nextActivity = if (isLoggedIn && isProfileComplete) {
            // Check if onboarding has been completed
            val prefs = getSharedPreferences("qrbell_prefs", Context.MODE_PRIVATE)
            val onboardingDone = prefs.getBoolean("onboarding_done", false)

            if (!onboardingDone) {
                Intent(this, OnboardingA::class.java)
            } else {
                // Make sure the socket is initialized before entering the main screen
                // The socket is prepared only on the path into MainActivity, not for onboarding,
                // profile setup or login.
                (application as QRBellApp).ensureSocketInitialized()

                Intent(this, MainActivity::class.java)
            }
        } else if (isLoggedIn) {
            // Logged in but no profile
            Intent(this, ProfileSetupA::class.java)
        } else {
            // Not logged in
            Intent(this, EmailLoginA::class.java)
        }

        // finish removes the splash from the back stack so Back does not return to it.
        startActivity(nextActivity)
        finish()
    }
}
