/*
 * Collects a country code from a fixed list and a mobile number, checks the number's form, and
 * asks AuthRepository to send a code. On success it starts OtpVerifyA with both values in extras,
 * so the next step checks the same number. This screen stays on the back stack. A failed request
 * or a response with success false shows its message in tvError. Continue is disabled only while a
 * request is pending.
 */
package com.evmevel.qrbell.activities.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.evmevel.qrbell.R
import com.evmevel.qrbell.data.local.SessionManager
import com.evmevel.qrbell.data.repository.AuthRepository
import com.evmevel.qrbell.databinding.ActivityPhoneAuthBinding
import com.evmevel.qrbell.utils.ApiErrorParser
import com.evmevel.qrbell.utils.LocaleHelper
import kotlinx.coroutines.launch

/**
 * Phone sign-in, first step: country code and number, then the code is sent by SMS and
 * OtpVerifyA takes it.
 */
class PhoneAuthA : AppCompatActivity() {

    companion object {
        /**
         * Extra keys that OtpVerifyA reads through these same constants.
         */
        const val EXTRA_COUNTRY_CODE = "country_code"
        const val EXTRA_PHONE = "phone"

        /**
         * The first entry is shown by default. The picker writes the chosen string into
         * tvCountryCode, and sendOtp reads it back from there.
         */
        private val COUNTRY_CODES = arrayOf("+91", "+1", "+44", "+971", "+61")
    }

    private lateinit var binding: ActivityPhoneAuthBinding
    private lateinit var repository: AuthRepository

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)

        repository = AuthRepository(SessionManager.getInstance(this))

        binding.tvCountryCode.text = COUNTRY_CODES[0]
        binding.layoutCountryCode.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle(R.string.phone_auth_pick_code)
                .setItems(COUNTRY_CODES) { _, which -> binding.tvCountryCode.text = COUNTRY_CODES[which] }
                .show()
        }
        binding.btnContinue.setOnClickListener { sendOtp() }
    }

    private fun sendOtp() {
        // Read from the label, so the code sent is whatever the picker last set.
        val countryCode = binding.tvCountryCode.text.toString()
        val phone = binding.etMobileNumber.text.toString().trim()
        // A number is digits only, between 6 and 15 of them.
        if (!phone.matches(Regex("\\d{6,15}"))) {
            showError("Enter a valid mobile number")
            return
        }
        binding.tvError.visibility = View.GONE
        // Disabled so repeated taps cannot send several SMS requests while one is pending.
        binding.btnContinue.isEnabled = false

        lifecycleScope.launch {
            repository.sendOtp(countryCode, phone)
                .onSuccess { response ->
                    binding.btnContinue.isEnabled = true
                    if (response.success) {
                        // finish is not called, so Back from the code step returns here to change
                        // the number.
                        startActivity(
                            Intent(this@PhoneAuthA, OtpVerifyA::class.java)
                                .putExtra(EXTRA_COUNTRY_CODE, countryCode)
                                .putExtra(EXTRA_PHONE, phone)
                        )
                    } else {
                        showError(response.message ?: "Could not send the code")
                    }
                }
                .onFailure { e ->
                    binding.btnContinue.isEnabled = true
                    showError(ApiErrorParser.parse(e))
                }
        }
    }

    private fun showError(message: String) {
        binding.tvError.text = message
        binding.tvError.visibility = View.VISIBLE
    }
}
