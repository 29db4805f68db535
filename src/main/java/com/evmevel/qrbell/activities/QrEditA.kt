/*
 * Edits one QR code's label, on/off status and call settings, and saves them to the server. The
 * screen is pre-filled from intent extras. Save sends three repository calls in a fixed order
 * inside one coroutine, and the screen finishes with RESULT_OK only when all of them succeed. On
 * first use, a three-step spotlight tour runs, gated by a flag in shared preferences that is set
 * when the tour finishes or is cancelled.
 */
package com.evmevel.qrbell.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import com.evmevel.qrbell.R
import com.evmevel.qrbell.data.remote.dto.UpdateQrSettingsRequest
import com.evmevel.qrbell.data.repository.QrRepository
import com.evmevel.qrbell.databinding.ActivityQrEditBinding
import com.evmevel.qrbell.utils.LocaleHelper
import kotlinx.coroutines.launch

class QrEditA : AppCompatActivity() {

    /**
     * Intent keys a caller uses to pre-fill this screen. Any missing extra falls back to the
     * default in onCreate: active false, audio, video and mode switching true, auto-reply false,
     * and mode "audio".
     */
    companion object {
        const val EXTRA_QR_ID           = "qr_id"
        const val EXTRA_QR_LABEL        = "qr_label"
        const val EXTRA_QR_ACTIVE       = "qr_active"
        const val EXTRA_AUDIO           = "qr_audio"
        const val EXTRA_VIDEO           = "qr_video"
        const val EXTRA_MODE            = "qr_mode"
        const val EXTRA_ALLOW_SWITCH    = "qr_allow_switch"
        const val EXTRA_AUTO_REPLY      = "qr_auto_reply"
        const val EXTRA_AUTO_MSG        = "qr_auto_msg"
    }

    /**
     * Resources resolve through the wrapped context, so every string and layout on this screen
     * follows the locale LocaleHelper chooses.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    private lateinit var binding: ActivityQrEditBinding
    private val repository = QrRepository()

    /**
     * Stays empty if the caller sent no id, and is passed as-is to all three repository calls in
     * save.
     */
    private var qrId            = ""
    /**
     * Kept so save can compare the switch against it. toggleQrCode takes only the id, not a target
     * state, so it must run only when the two differ.
     */
    private var originalIsActive = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        qrId            = intent.getStringExtra(EXTRA_QR_ID) ?: ""
        originalIsActive = intent.getBooleanExtra(EXTRA_QR_ACTIVE, false)

        // ── Pre-fill from passed extras ───────────────────────────────
        binding.etLabel.setText(intent.getStringExtra(EXTRA_QR_LABEL) ?: "")
        binding.switchQrActive.isChecked      = originalIsActive
        binding.switchAudio.isChecked         = intent.getBooleanExtra(EXTRA_AUDIO, true)
        binding.switchVideo.isChecked         = intent.getBooleanExtra(EXTRA_VIDEO, true)
        binding.switchAllowSwitch.isChecked   = intent.getBooleanExtra(EXTRA_ALLOW_SWITCH, true)
        binding.switchAutoReply.isChecked     = intent.getBooleanExtra(EXTRA_AUTO_REPLY, false)
        binding.etAutoReplyMsg.setText(intent.getStringExtra(EXTRA_AUTO_MSG) ?: "")

        // The comparison is exact, so only "video" picks the video button. A missing, unknown or
        // differently cased value such as "Video" falls back to audio.
        val mode = intent.getStringExtra(EXTRA_MODE) ?: "audio"
        binding.rgDefaultMode.check(
            if (mode == "video") R.id.rbVideo else R.id.rbAudio
        )

        // Show/hide auto-reply message wrapper based on initial reply state + sync on toggle
        binding.layoutAutoReplyMsg.visibility =
            if (binding.switchAutoReply.isChecked) View.VISIBLE else View.GONE
        // The auto-reply switch was set before this listener existed, so its initial state did not
        // trigger the listener. The line above sets the starting visibility for that reason.
        binding.switchAutoReply.setOnCheckedChangeListener { _, checked ->
            binding.layoutAutoReplyMsg.visibility = if (checked) View.VISIBLE else View.GONE
        }

        // ── Click listeners ───────────────────────────────────────────
        binding.btnBack.setOnClickListener { finish() }
        binding.btnSave.setOnClickListener { save() }
        // Opens the family members screen with no extras, so nothing about this QR code is handed
        // over.
        binding.rowFamilyMembers.setOnClickListener {
            startActivity(Intent(this, FamilyMembersA::class.java))
        }

        // ── Spotlight tour (first-time only) ────────────────────────────
        showEditSpotlightIfNeeded()
    }

    // ── Spotlight tour for first-time users on the Edit screen ─────────────
    private fun showEditSpotlightIfNeeded() {
        // Uses the same preferences file and key that markEditIntroDone writes. Once the flag is
        // true, the tour never starts again.
        val prefs = getSharedPreferences("qrbell_prefs", Context.MODE_PRIVATE)
        if (prefs.getBoolean("edit_intro_done", false)) return

        // Deferred until after the first layout pass, so the target views already have positions
        // for the circles to surround.
        binding.root.post {
            val sequence = TapTargetSequence(this)

            // Step 1 — Auto-Reply
            TapTarget.forView(
                binding.switchAutoReply,
                "Auto-Reply When Busy",
                "Enable this to send an automatic text message to visitors when you can't answer."
            )
                .outerCircleColorInt(ContextCompat.getColor(this, R.color.primary))
                .outerCircleAlpha(0.94f)
                .targetCircleColor(android.R.color.white)
                .titleTextColor(android.R.color.white)
                .descriptionTextColor(android.R.color.white)
                .titleTextSize(18).descriptionTextSize(13)
                .drawShadow(true).cancelable(true).tintTarget(false)
                .let { sequence.targets(it) }

            // Step 2 — Call Mode
            TapTarget.forView(
                binding.rgDefaultMode,
                "Default Call Mode",
                "Choose whether visitors reach you by audio only or with video by default."
            )
                .outerCircleColorInt(ContextCompat.getColor(this, R.color.secondary))
                .outerCircleAlpha(0.94f)
                .targetCircleColor(android.R.color.white)
                .titleTextColor(android.R.color.white)
                .descriptionTextColor(android.R.color.white)
                .titleTextSize(18).descriptionTextSize(13)
                .drawShadow(true).cancelable(true).tintTarget(false)
                .let { sequence.targets(it) }

            // Step 3 — Allow mode switch
            TapTarget.forView(
                binding.switchAllowSwitch,
                "Let Visitors Switch Mode",
                "When enabled, visitors can switch between audio and video during the call."
            )
                .outerCircleColorInt(ContextCompat.getColor(this, R.color.icon_amber))
                .outerCircleAlpha(0.94f)
                .targetCircleColor(android.R.color.white)
                .titleTextColor(android.R.color.white)
                .descriptionTextColor(android.R.color.white)
                .titleTextSize(18).descriptionTextSize(13)
                .drawShadow(true).cancelable(true).tintTarget(false)
                .let { sequence.targets(it) }

            // Only finishing or cancelling the sequence sets the flag. The per-step callback does
            // nothing.
            sequence.listener(object : TapTargetSequence.Listener {
                override fun onSequenceFinish()                                  { markEditIntroDone() }
                override fun onSequenceStep(lastTarget: TapTarget, clicked: Boolean) {}
                override fun onSequenceCanceled(lastTarget: TapTarget)           { markEditIntroDone() }
            }).start()
        }
    }

    /**
     * apply() writes in the background, but the in-memory value updates at once, so a check made
     * right after already sees true.
     */
    private fun markEditIntroDone() {
        getSharedPreferences("qrbell_prefs", Context.MODE_PRIVATE)
            .edit().putBoolean("edit_intro_done", true).apply()
    }

    // ── Save label + settings + status ────────────────────────────────────
    private fun save() {
        // Trimming means a label of only spaces becomes empty and is rejected here. For example, "
        // Front door " is saved as "Front door".
        val newLabel = binding.etLabel.text?.toString()?.trim() ?: ""
        if (newLabel.isEmpty()) {
            binding.etLabel.error = "Label is required"
            return
        }

        // The button stays disabled until a step of the save fails or the save finishes the
        // screen, which blocks a second save started by a double tap.
        binding.btnSave.isEnabled = false
        // Each failure path below restores this text to "Save Changes" along with re-enabling the
        // button.
        binding.btnSave.text = "Saving…"

        // Read at tap time, outside the coroutine, so the switch state is fixed for the later
        // comparison.
        val newActive = binding.switchQrActive.isChecked

        // Built before the coroutine starts, so it captures the controls as they were at tap time.
        // A blank or all-space auto-reply message becomes null rather than an empty string.
        val settingsReq = UpdateQrSettingsRequest(
            audioEnabled            = binding.switchAudio.isChecked,
            videoEnabled            = binding.switchVideo.isChecked,
            defaultMode             = if (binding.rgDefaultMode.checkedRadioButtonId == R.id.rbVideo)
    "video" else "audio",
            allowModeSwitch     = binding.switchAllowSwitch.isChecked,
            autoReplyEnabled        = binding.switchAutoReply.isChecked,
            autoReplyMessage        = binding.etAutoReplyMsg.text?.toString()?.trim()
                ?.takeIf { it.isNotBlank() }
        )

        // The three steps run one after another, each awaited before the next. lifecycleScope
        // cancels the coroutine if the activity is destroyed.
        lifecycleScope.launch {
            // 1 — Label
            val labelResult = repository.updateQrLabel(qrId, newLabel)
            // A failure stops the save and re-enables the button; nothing has been changed on the
            // server yet at this point, so retrying is a repeat of the same calls.
            if (labelResult.isFailure) {
                // The label-failure toast includes the exception message. The other two failures
                // show fixed text only.
                Toast.makeText(this@QrEditA,
                    "Failed to update label: ${labelResult.exceptionOrNull()?.message}",
                    Toast.LENGTH_SHORT).show()
                binding.btnSave.isEnabled = true
                binding.btnSave.text = "Save Changes"
                return@launch
            }

            // 2 — Settings. A failure stops the save the same way; a retry sends the saved label
            // again unchanged.
            if (repository.updateQrSettings(qrId, settingsReq).isFailure) {
                Toast.makeText(this@QrEditA, "Failed to update settings", Toast.LENGTH_SHORT).show()
                binding.btnSave.isEnabled = true
                binding.btnSave.text = "Save Changes"
                return@launch
            }

            // 3 — Active toggle (only call API if state changed)
            if (newActive != originalIsActive) {
                // Example: opened active (true) and switched off gives one toggle call. Turning it
                // off and back on before saving gives no call.
                val toggleResult = repository.toggleQrCode(qrId)
                // A failed toggle stops the save too, so the screen stays open for a retry.
                if (toggleResult.isFailure) {
                    Toast.makeText(this@QrEditA, "Failed to update status",
                        Toast.LENGTH_SHORT).show()
                    binding.btnSave.isEnabled = true
                    binding.btnSave.text = "Save Changes"
                    return@launch
                }
            }

            // Reached only when every step above returned success.
            Toast.makeText(this@QrEditA, "QR code updated", Toast.LENGTH_SHORT).show()
            // RESULT_OK is set only once the label, the settings and any toggle all succeeded.
            setResult(RESULT_OK)
            // The failure paths never call setResult, so leaving after a failed save gives the
            // caller Android's default RESULT_CANCELED.
            finish()
        }
    }
}
