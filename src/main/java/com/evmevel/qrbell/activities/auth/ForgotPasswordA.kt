/*
 * Sends a password-reset request for the typed email through AuthRepository. When the backend
 * reports success, it hides the form and shows a success panel naming the address. Empty input is
 * rejected before any request. The button is disabled during the request and enabled again once
 * any answer arrives. A failed request or a response with success false leaves the form in place
 * and shows a toast.
 */
package com.evmevel.qrbell.activities.auth

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.evmevel.qrbell.R
import com.evmevel.qrbell.data.local.SessionManager
import com.evmevel.qrbell.data.repository.AuthRepository
import com.evmevel.qrbell.utils.ApiErrorParser
import com.evmevel.qrbell.utils.LocaleHelper
import kotlinx.coroutines.launch

/**
 * Asks the backend to mail a password reset to the email typed, then shows the success panel in
 * place of the form.
 */
class ForgotPasswordA : AppCompatActivity() {

    private lateinit var etEmail: EditText
    private lateinit var btnSendReset: Button

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)

        etEmail = findViewById(R.id.etEmail)
        btnSendReset = findViewById(R.id.btnSendReset)
        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }
        btnSendReset.setOnClickListener { sendReset() }
    }

    private fun sendReset() {
        val email = etEmail.text.toString().trim()
        // Only emptiness is checked before sending; the text is sent after trimming.
        if (email.isEmpty()) {
            etEmail.error = "Email is required"
            return
        }
        btnSendReset.isEnabled = false
        // A repository is built for each request from the SessionManager instance.
        val repository = AuthRepository(SessionManager.getInstance(this))

        lifecycleScope.launch {
            repository.forgotPassword(email)
                .onSuccess { response ->
                    btnSendReset.isEnabled = true
                    if (response.success) {
                        showSuccess(email)
                    } else {
                        Toast.makeText(this@ForgotPasswordA, response.message ?: "Could not send the reset", Toast.LENGTH_SHORT).show()
                    }
                }
                .onFailure { e ->
                    btnSendReset.isEnabled = true
                    Toast.makeText(this@ForgotPasswordA, ApiErrorParser.parse(e), Toast.LENGTH_SHORT).show()
                }
        }
    }

    private fun showSuccess(email: String) {
        // Hiding the field and button stops a second send after success; Back still closes the
        // screen.
        etEmail.visibility = View.GONE
        btnSendReset.visibility = View.GONE
        findViewById<TextView>(R.id.tvSuccessMsg).text = getString(R.string.forgot_success_msg, email)
        findViewById<View>(R.id.layoutSuccess).visibility = View.VISIBLE
    }
}
