/*
 * Lets the user name a QR code, by typing or by tapping a template chip, asks the repository to
 * create it, and then shows the returned label and image, or an error panel or an upgrade dialog.
 * Creation runs in a coroutine; the button's state is restored in both the success and failure
 * branches before the response is checked. createdQr holds the last successful result: sharing
 * reads it, and Back reports RESULT_OK only once it is set.
 */
package com.evmevel.qrbell.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import coil.load
import com.evmevel.qrbell.R
import com.evmevel.qrbell.data.remote.dto.QrCodeDto
import com.evmevel.qrbell.data.repository.QrRepository
import com.evmevel.qrbell.databinding.ActivityQrGenerateBinding
import com.evmevel.qrbell.utils.ApiErrorParser
import com.evmevel.qrbell.utils.LocaleHelper
import kotlinx.coroutines.launch

class QrGenerateA : AppCompatActivity() {

    private lateinit var binding: ActivityQrGenerateBinding
    private val repository = QrRepository()
    /**
     * Set only when a response has success true and a non-null qrCode, and never cleared, so after
     * a later failure the earlier code stays shareable and Back still returns RESULT_OK.
     */
    private var createdQr: QrCodeDto? = null

    /**
     * Wrapping happens here because attachBaseContext runs before onCreate, so every resource
     * lookup in this activity goes through the wrapped context.
     */
    override fun attachBaseContext(newBase: Context) = super.attachBaseContext(LocaleHelper.wrap(newBase))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrGenerateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupTemplateChips()

        // The on-screen back sets the same result as the system Back below.
        binding.btnBack.setOnClickListener { onBackPressed() }

        binding.btnGenerateQr.setOnClickListener {
            // Null text becomes an empty string, and trimming makes whitespace-only input such as
            // "   " count as empty, so it is rejected with a field error.
            val label = binding.etLabel.text?.toString()?.trim() ?: ""
            if (label.isEmpty()) { binding.etLabel.error = "Label is required"; return@setOnClickListener }
            hideError()
            createQrCode(label)
        }

        binding.btnDownloadQr.setOnClickListener {
            // Always reports RESULT_OK, even if no code was created yet, unlike Back, which checks
            // createdQr.
            setResult(RESULT_OK)
            finish()
        }

        binding.btnShareQr.setOnClickListener { shareCallUrl() }
        binding.btnErrorDismiss.setOnClickListener { hideError() }
    }

    private fun setupTemplateChips() {
        val chipLabels = listOf(
            binding.chipFrontDoor to "Front Door",
            binding.chipMainGate  to "Main Gate",
            binding.chipParking   to "Parking",
            binding.chipOffice    to "Office",
            binding.chipBackDoor  to "Back Door",
            binding.chipGarage    to "Garage"
        )
        chipLabels.forEach { (chip, label) ->
            chip.setOnClickListener {
                binding.etLabel.setText(label)
                // Moves the cursor to the end of the inserted text; for "Main Gate" it lands at
                // index 9.
                binding.etLabel.setSelection(label.length)
                hideError()
            }
        }
    }

    private fun createQrCode(label: String) {
        // Disabling the button blocks a second request while one is in flight; both result
        // branches enable it again.
        binding.btnGenerateQr.isEnabled = false
        binding.btnGenerateQr.text = "Generating…"
        // lifecycleScope cancels this coroutine when the activity is destroyed, so the callbacks
        // don't run against the binding after that.
        lifecycleScope.launch {
            repository.createQrCode(label)
                .onSuccess { response ->
                    binding.btnGenerateQr.isEnabled = true
                    binding.btnGenerateQr.text = "Generate QR Code"
                    // A call can succeed at the transport level yet carry success false or no
                    // qrCode; that case shows the server message, or a default text if it is null.
                    if (response.success && response.qrCode != null) {
                        createdQr = response.qrCode
                        showResult(response.qrCode)
                        Toast.makeText(
                            this@QrGenerateA,
                            "\"$label\" created!",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        showError(response.message ?: "Generation failed. Please try again.")
                    }
                }
                .onFailure { e ->
                    binding.btnGenerateQr.isEnabled = true
                    binding.btnGenerateQr.text = "Generate QR Code"
                    val msg = ApiErrorParser.parse(e)
                    // Plan limits get an upgrade dialog; other errors are mapped to friendlier text
                    when {
                        // Branches are tried in order and the first match wins, using
                        // case-insensitive substring tests; "Maximum reached, server says upgrade"
                        // opens the dialog, not the server error.
                        msg.contains("plan", true) || msg.contains("upgrade", true) || msg.contains("maximum", true) ->
                            AlertDialog.Builder(this@QrGenerateA)
                                .setTitle("Plan Limit Reached")
                                .setMessage(msg)
                                .setPositiveButton("Upgrade Plan") { _, _ -> startActivity(Intent(this@QrGenerateA, PlanDetailA::class.java)) }
                                .setNegativeButton("Cancel", null)
                                .show()
                        msg.contains("unable to resolve", true) || msg.contains("failed to connect", true) || msg.contains("no address", true) ->
                            showError("No internet connection. Check your network and try again.")
                        msg.contains("timeout", true) ->
                            showError("Request timed out. The server took too long — please try again.")
                        // Any message containing the digits 500 anywhere matches, not only an HTTP
                        // 500 status.
                        msg.contains("500", true) || msg.contains("server", true) ->
                            showError("Server error. Please try again in a moment.")
                        else -> showError(msg)
                    }
                }
        }
    }

    private fun showError(message: String) {
        binding.tvErrorMsg.text = message
        binding.layoutError.visibility = View.VISIBLE
    }

    private fun hideError() {
        binding.layoutError.visibility = View.GONE
    }

    private fun showResult(qr: QrCodeDto) {
        binding.tvQrLabel.text = qr.label
        binding.ivQrCode.load(qr.qrImageUrl) { crossfade(true); placeholder(R.drawable.outline_dashboard_24) }
        binding.layoutQrResult.visibility = View.VISIBLE
    }

    private fun shareCallUrl() {
        // Does nothing until a code has been created.
        val qr = createdQr ?: return
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, "Scan this QR or visit: ${qr.callUrl}")
        }
        startActivity(Intent.createChooser(intent, "Share QR Link"))
    }

    override fun onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        setResult(if (createdQr != null) RESULT_OK else RESULT_CANCELED)
        super.onBackPressed()
    }
}
