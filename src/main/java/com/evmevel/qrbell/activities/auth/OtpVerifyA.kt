/*
 * Takes the six-digit code for the number PhoneAuthA collected, which arrives in its extras. The
 * code is typed into six one-digit boxes; focus moves forward as digits are typed and back on
 * Backspace. verify joins the boxes, checks for exactly six digits and calls verifyOtp. A success
 * that carries a token goes to onAuthSuccess; anything else shows a message in tvError. resend
 * asks for a new code and clears the boxes only when the backend confirms it.
 */
package com.evmevel.qrbell.activities.auth

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.evmevel.qrbell.data.local.SessionManager
import com.evmevel.qrbell.data.repository.AuthRepository
import com.evmevel.qrbell.databinding.ActivityOtpVerifyBinding
import com.evmevel.qrbell.utils.ApiErrorParser
import com.evmevel.qrbell.utils.LocaleHelper
import kotlinx.coroutines.launch

/**
 * Phone sign-in, second step: the six-digit code sent to the number from PhoneAuthA. A right code
 * signs the vendor in the same way as email sign-in.
 */
class OtpVerifyA : AppCompatActivity() {

    private lateinit var binding: ActivityOtpVerifyBinding
    private lateinit var repository: AuthRepository
    private lateinit var boxes: List<android.widget.EditText>

    /**
     * Both values come from PhoneAuthA unchanged and are reused for verifying and for resending.
     */
    private var countryCode = ""
    private var phone = ""

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOtpVerifyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        repository = AuthRepository(SessionManager.getInstance(this))
        countryCode = intent.getStringExtra(PhoneAuthA.EXTRA_COUNTRY_CODE) ?: ""
        phone = intent.getStringExtra(PhoneAuthA.EXTRA_PHONE) ?: ""
        binding.tvPhoneHint.text = "Code sent to $countryCode $phone"

        // The list order is the focus order used by the watchers and key listeners below.
        boxes = listOf(binding.otp1, binding.otp2, binding.otp3, binding.otp4, binding.otp5, binding.otp6)
        boxes.forEachIndexed { i, box ->
            // A typed digit moves on to the next box; Backspace in an empty box goes back one.
            box.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Focus moves when a box holds exactly one character; the last box has no next
                    // box, so it keeps focus.
                    if (s?.length == 1 && i < boxes.lastIndex) boxes[i + 1].requestFocus()
                }
            })
            // Acts only on key down, so one press moves back one box. It returns true to consume
            // the key only when focus moved; otherwise normal handling continues.
            box.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN &&
                    box.text.isEmpty() && i > 0) {
                    boxes[i - 1].requestFocus()
                    true
                } else false
            }
        }

        binding.btnVerify.setOnClickListener { verify() }
        binding.tvResendOtp.setOnClickListener { resend() }
    }

    private fun verify() {
        // trim drops stray spaces. Example: boxes 1,2,3,(empty),5,6 join to 12356, which has five
        // digits and fails the check below.
        val otp = boxes.joinToString("") { it.text.toString().trim() }
        if (!otp.matches(Regex("\\d{6}"))) {
            showError("Enter the 6-digit code")
            return
        }
        binding.tvError.visibility = View.GONE
        binding.btnVerify.isEnabled = false

        lifecycleScope.launch {
            repository.verifyOtp(countryCode, phone, otp)
                .onSuccess { response ->
                    binding.btnVerify.isEnabled = true
                    // success without a token is treated as a failure and shows the message.
                    if (response.success && response.token != null) {
                        // A missing user id is passed on as an empty string.
                        onAuthSuccess(repository, response.user?.id ?: "", response.isProfileComplete)
                    } else {
                        showError(response.message ?: "Invalid code")
                    }
                }
                .onFailure { e ->
                    binding.btnVerify.isEnabled = true
                    showError(ApiErrorParser.parse(e))
                }
        }
    }

    private fun resend() {
        lifecycleScope.launch {
            repository.sendOtp(countryCode, phone)
                .onSuccess { response ->
                    if (response.success) {
                        // Clearing each box makes its watcher see length 0, so focus does not jump
                        // ahead; focus then returns to the first box.
                        boxes.forEach { it.text.clear() }
                        boxes.first().requestFocus()
                        Toast.makeText(this@OtpVerifyA, "A new code has been sent", Toast.LENGTH_SHORT).show()
                    } else {
                        showError(response.message ?: "Could not send the code")
                    }
                }
                .onFailure { e -> showError(ApiErrorParser.parse(e)) }
        }
    }

    private fun showError(message: String) {
        binding.tvError.text = message
        binding.tvError.visibility = View.VISIBLE
    }
}
