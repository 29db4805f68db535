/*
 * Shows a screen where the vendor edits their profile. onCreate loads the profile in the
 * background, fills the name and email fields, and stores the user id on the root view's tag. A
 * save tap checks the name, reads that id back, and sends the update from lifecycleScope. The root
 * tag is the only state carried from the load to the save, so a save can't proceed until a load
 * has succeeded.
 */
package com.evmevel.qrbell.activities

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.evmevel.qrbell.data.local.SessionManager
import com.evmevel.qrbell.data.repository.VendorRepository
import com.evmevel.qrbell.databinding.ActivityEditProfileBinding
import com.evmevel.qrbell.utils.LocaleHelper
import kotlinx.coroutines.launch

/**
 * EditProfileA — lets the vendor update their display name and email.
 *
 * - Phone is shown read-only.
 * - Pre-fills current values from the repository's profile.
 * - Saves via the repository's profile update.
 */
class EditProfileA : AppCompatActivity() {

    /**
     * The base context is swapped for what LocaleHelper.wrap returns before onCreate runs, so
     * every resource this screen reads comes through that wrapped context.
     */
    override fun attachBaseContext(newBase: android.content.Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    private lateinit var binding: ActivityEditProfileBinding
    private lateinit var repository: VendorRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        repository = VendorRepository()

        // The load runs asynchronously, so the listeners set up next are live before the fields or
        // the id exist.
        loadProfile()
        setupClickListeners()
    }

    private fun loadProfile() {
        lifecycleScope.launch {
            // A success whose user is null leaves the fields empty and sets no tag, so saving
            // stays blocked just as after a failure.
            repository.getProfile().fold(
                onSuccess = { profileResponse ->
                    val user = profileResponse.user ?: return@fold
                    binding.etFullName.setText(user.name ?: "")
                    binding.etEmail.setText(user.email ?: "")
                    // Show phone read-only
                    val phone = buildString {
                        if (!user.countryCode.isNullOrBlank()) append(user.countryCode)
                        if (!user.phone.isNullOrBlank()) {
                            // The space is added only when a country code came first: code "+1"
                            // with phone "5551234" gives "+1 5551234", the phone alone gives
                            // "5551234", and neither gives "", which is shown as "—".
                            if (isNotEmpty()) append(" ")
                            append(user.phone)
                        }
                    }
                    binding.tvPhone.text = phone.ifBlank { "—" }
                    binding.root.tag = user.id // store userId for save
                },
                onFailure = {
                    Toast.makeText(this@EditProfileA, "Failed to load profile", Toast.LENGTH_SHORT).show()
                }
            )
        }
    }

    private fun setupClickListeners() {
        binding.btnSave.setOnClickListener {
            saveProfile()
        }

        binding.btnCancel.setOnClickListener {
            finish()
        }
    }

    private fun saveProfile() {
        val name = binding.etFullName.text.toString().trim()
        // A blank email is sent as null rather than as an empty string, while the name must be
        // non-empty.
        val email = binding.etEmail.text.toString().trim().ifEmpty { null }

        if (name.isEmpty()) {
            binding.etFullName.error = "Name is required"
            return
        }

        // The user id comes only from a successful profile load, so a tap before loading finishes,
        // or after a load that failed, returns here before the button is touched.
        val userId = binding.root.tag as? String ?: return

        // The button is disabled so a second tap can't start a second update. Only the failure
        // branch turns it back on, since success closes the screen.
        binding.btnSave.isEnabled = false
        binding.btnSave.text = "Saving…"

        lifecycleScope.launch {
            // On success, the trimmed name just sent is recorded in SessionManager through
            // markProfileComplete.
            repository.updateProfile(userId, name, email).fold(
                onSuccess = {
                    // Persist updated name
                    SessionManager.getInstance(this@EditProfileA).markProfileComplete(name)
                    Toast.makeText(this@EditProfileA, "Profile updated successfully", Toast.LENGTH_SHORT).show()
                    finish()
                },
                onFailure = { error ->
                    Toast.makeText(this@EditProfileA, "Failed to update profile: ${error.message}", Toast.LENGTH_SHORT).show()
                    binding.btnSave.isEnabled = true
                    binding.btnSave.text = "Save"
                }
            )
        }
    }
}
