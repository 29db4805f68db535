/*
 * Sends the new vendor's name, optional email and optional location through completeProfile, then
 * moves on according to the onboarding flag. goNext reads onboarding_done from the qrbell_prefs
 * preferences. When the flag is set, it starts the socket through QRBellApp and opens
 * MainActivity; otherwise it opens OnboardingA. Either way this screen finishes, so Back does not
 * return to it.
 */
package com.evmevel.qrbell.activities.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.evmevel.qrbell.MainActivity
import com.evmevel.qrbell.QRBellApp
import com.evmevel.qrbell.activities.OnboardingA
import com.evmevel.qrbell.data.local.SessionManager
import com.evmevel.qrbell.data.repository.AuthRepository
import com.evmevel.qrbell.databinding.ActivityProfileSetupBinding
import com.evmevel.qrbell.utils.ApiErrorParser
import com.evmevel.qrbell.utils.LocaleHelper
import kotlinx.coroutines.launch

/**
 * Completes a new vendor's profile (name required, email and location optional), then goes on as
 * SplashA routes a signed-in vendor with a complete profile.
 */
class ProfileSetupA : AppCompatActivity() {

    private lateinit var binding: ActivityProfileSetupBinding
    private lateinit var repository: AuthRepository

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileSetupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        repository = AuthRepository(SessionManager.getInstance(this))
        binding.btnContinueProfile.setOnClickListener { saveProfile() }
    }

    private fun saveProfile() {
        val name = binding.etFullName.text.toString().trim()
        // Blank optional fields are sent as null rather than as empty strings.
        val email = binding.etEmail.text.toString().trim().ifEmpty { null }
        val location = binding.etLocationName.text.toString().trim().ifEmpty { null }
        // An empty name stops here before any request; email and location may be null.
        if (name.isEmpty()) {
            binding.etFullName.error = "Name is required"
            return
        }
        // Disabled while the request runs to stop duplicate submissions; enabled again once any
        // answer arrives.
        binding.btnContinueProfile.isEnabled = false

        lifecycleScope.launch {
            repository.completeProfile(name, email, location)
                .onSuccess { response ->
                    binding.btnContinueProfile.isEnabled = true
                    if (response.success) {
                        goNext()
                    } else {
                        Toast.makeText(this@ProfileSetupA, response.message ?: "Could not save profile", Toast.LENGTH_SHORT).show()
                    }
                }
                .onFailure { e ->
                    binding.btnContinueProfile.isEnabled = true
                    Toast.makeText(this@ProfileSetupA, ApiErrorParser.parse(e), Toast.LENGTH_SHORT).show()
                }
        }
    }

    /** Onboarding until it has been done once, then the main screen with the socket up. */
    private fun goNext() {
        // The default of false sends a vendor with no stored flag to onboarding.
        val onboardingDone = getSharedPreferences("qrbell_prefs", MODE_PRIVATE)
            .getBoolean("onboarding_done", false)
        val next = if (onboardingDone) {
            (application as QRBellApp).ensureSocketInitialized()
            MainActivity::class.java
        } else {
            OnboardingA::class.java
        }
        startActivity(Intent(this, next))
        // finish takes the profile form off the back stack.
        finish()
    }
}
