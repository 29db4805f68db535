/*
 * Shows the details of one call, taken entirely from intent extras: status, duration, start time,
 * QR label and call id. onCreate inflates the layout, checks a local preference flag for the call
 * id, wires the buttons and then calls loadData, which parses the timestamp and picks one of three
 * status styles. Blocking runs confirmBlock, then blockVisitor, which calls the repository in
 * lifecycleScope. Only a successful response that reports success writes the local flag and
 * switches the button to its blocked look.
 */
package com.evmevel.qrbell.activities.visitor

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.evmevel.qrbell.R
import com.evmevel.qrbell.data.repository.BlockedRepository
import com.evmevel.qrbell.databinding.ActivityVisitorDetailBinding
import com.evmevel.qrbell.utils.LocaleHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch

class VisitorDetailA : AppCompatActivity() {

    private lateinit var binding: ActivityVisitorDetailBinding
    /**
     * A new repository instance is created for each activity instance.
     */
    private val blockedRepo = BlockedRepository()

    companion object {
        const val EXTRA_CALL_ID     = "EXTRA_CALL_ID"
        const val EXTRA_STATUS      = "EXTRA_STATUS"
        const val EXTRA_DURATION    = "EXTRA_DURATION"
        const val EXTRA_STARTED_AT  = "EXTRA_STARTED_AT"
        const val EXTRA_QR_LABEL    = "EXTRA_QR_LABEL"
    }

    /**
     * Wraps the base context before the activity resolves any resources, so strings and formats
     * come from the context that LocaleHelper.wrap returns.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVisitorDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        val callId = intent.getStringExtra(EXTRA_CALL_ID)
        // The blocked look comes only from the local preference flag and is not checked against
        // the server; a missing call id skips the check.
        if (callId != null && isBlocked(callId)) showBlockedState()

        // Without a call id the button stays enabled but a tap does nothing.
        binding.btnBlockVisitor.setOnClickListener { callId?.let { confirmBlock(it) } }

        loadData()
    }

    /**
     * Absent extras get defaults: a missing status becomes "missed", so it takes the missed style,
     * and a missing label shows "Visitor".
     */
    private fun loadData() {
        val status   = intent.getStringExtra(EXTRA_STATUS) ?: "missed"
        val duration = intent.getStringExtra(EXTRA_DURATION)
        val startedAt = intent.getStringExtra(EXTRA_STARTED_AT)
        val qrLabel  = intent.getStringExtra(EXTRA_QR_LABEL) ?: "Visitor"

        val ts = parseIso(startedAt)

        binding.tvDate.text     = formatDate(ts)
        binding.tvTime.text     = formatTime(ts)
        binding.tvQrLabel.text  = qrLabel

        // The match ignores case, and "answered" and "ended" share the green style. Any other
        // value, such as "busy", falls through to the missed style.
        when (status.lowercase()) {
            "answered", "ended" -> applyAnswered(duration)
            "declined"          -> applyDeclined()
            else                -> applyMissed()
        }
    }

    private fun applyAnswered(duration: String?) {
        binding.ivStatusCircle.setBackgroundResource(R.drawable.bg_status_hero_green)
        binding.tvStatusBadge.setText(R.string.status_answered)
        binding.tvStatusBadge.setBackgroundResource(R.drawable.badge_answered)
        // The duration row and its divider are made visible only for a non-blank duration;
        // otherwise they keep their visibility from the layout.
        if (!duration.isNullOrBlank()) {
            binding.llDuration.visibility = View.VISIBLE
            binding.dividerDuration.visibility = View.VISIBLE
            binding.tvDuration.text = duration
        }
    }

    private fun applyMissed() {
        binding.ivStatusCircle.setBackgroundResource(R.drawable.bg_status_hero_red)
        binding.tvStatusBadge.setText(R.string.status_missed)
        binding.tvStatusBadge.setBackgroundResource(R.drawable.badge_missed)
    }

    private fun applyDeclined() {
        binding.ivStatusCircle.setBackgroundResource(R.drawable.bg_status_hero_amber)
        binding.tvStatusBadge.setText(R.string.status_declined)
        binding.tvStatusBadge.setBackgroundResource(R.drawable.badge_declined)
    }

    // ── Block ─────────────────────────────────────────────────────────────────

    private fun confirmBlock(callId: String) {
        AlertDialog.Builder(this)
            .setTitle("Block this Visitor?")
            .setMessage(
                "Future calls from this visitor's device will be blocked. " +
                "You can unblock them anytime from the Blocked Visitors screen."
            )
            .setPositiveButton("Block") { _, _ -> blockVisitor(callId) }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun blockVisitor(callId: String) {
        // Disabled before the request so repeated taps cannot start duplicate calls; each failure
        // path below enables it again.
        binding.btnBlockVisitor.isEnabled = false
        lifecycleScope.launch {
            blockedRepo.blockVisitor(callId)
                .onSuccess { response ->
                    if (response.success) {
                        // Saving the flag makes later openings of this screen with the same call
                        // id start in the blocked state.
                        saveBlocked(callId)
                        showBlockedState()
                        Toast.makeText(this@VisitorDetailA, "Visitor blocked", Toast.LENGTH_SHORT).show()
                    } else {
                        binding.btnBlockVisitor.isEnabled = true
                        Toast.makeText(this@VisitorDetailA, response.message ?: "Failed to block", Toast.LENGTH_SHORT).show()
                    }
                }
                .onFailure {
                    binding.btnBlockVisitor.isEnabled = true
                    Toast.makeText(this@VisitorDetailA, "Failed to block visitor. Try again.", Toast.LENGTH_SHORT).show()
                }
        }
    }

    private fun showBlockedState() {
        binding.btnBlockVisitor.isEnabled = false
        binding.btnBlockVisitor.alpha = 0.4f
        binding.tvBlockLabel.text = "Visitor Blocked"
    }

    /**
     * The preference key is the call id itself, and an absent key reads as false.
     */
    private fun isBlocked(callId: String) =
        getSharedPreferences("blocked_visitors", Context.MODE_PRIVATE).getBoolean(callId, false)

    private fun saveBlocked(callId: String) =
        getSharedPreferences("blocked_visitors", Context.MODE_PRIVATE)
            .edit().putBoolean(callId, true).apply()

    // ── Helpers ───────────────────────────────────────────────────────────────

    // Tries UTC timestamps with and without milliseconds, falling back to now.
    private fun parseIso(isoStr: String?): Long {
        // Null or blank input yields the current time, so the date and time shown are when the
        // screen opened.
        if (isoStr.isNullOrBlank()) return System.currentTimeMillis()
        val utc = TimeZone.getTimeZone("UTC")
        // The millisecond pattern is tried first. Input without a fraction fails it, runCatching
        // turns the ParseException into null, and the second pattern runs. Both patterns need a
        // literal trailing Z, so an offset such as +02:00 fails both and falls back to the current
        // time.
        return runCatching {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                .apply { timeZone = utc }.parse(isoStr)?.time
        }.getOrNull()
            ?: runCatching {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                    .apply { timeZone = utc }.parse(isoStr)?.time
            }.getOrNull()
            ?: System.currentTimeMillis()
    }

    /**
     * Date and time are formatted in the device's default time zone and locale, so a UTC instant
     * is shown as local time.
     */
    private fun formatDate(ts: Long): String =
        SimpleDateFormat("MMMM d, yyyy", Locale.getDefault()).format(Date(ts))

    private fun formatTime(ts: Long): String =
        SimpleDateFormat("h:mm a", Locale.getDefault()).format(Date(ts))
}
