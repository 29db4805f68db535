/*
 * Home screen that binds its layout, wires the quick-action buttons and loads the availability
 * state, stats, the five most recent calls and the family-member count, each in its own coroutine
 * in the view lifecycle scope. The bell switch is inverted: checked means Do Not Disturb. The
 * isLoadingDnd flag keeps programmatic changes to the switch from reaching the server. Most
 * coroutines re-check the binding after suspending, because the view can be destroyed while a
 * request is pending. The companion object turns call DTOs into list rows and formats call
 * durations.
 */
package com.evmevel.qrbell.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import coil.Coil
import coil.request.ImageRequest
import com.evmevel.qrbell.MainActivity
import com.evmevel.qrbell.R
import com.evmevel.qrbell.activities.FamilyMembersA
import com.evmevel.qrbell.activities.SmartRepliesA
import com.evmevel.qrbell.adapters.RecentVisitorAdapter
import com.evmevel.qrbell.data.local.SessionManager
import com.evmevel.qrbell.data.remote.dto.CallDto
import com.evmevel.qrbell.data.repository.FamilyRepository
import com.evmevel.qrbell.data.repository.QrRepository
import com.evmevel.qrbell.data.repository.VendorRepository
import com.evmevel.qrbell.databinding.FragmentHomeBinding
import com.evmevel.qrbell.models.CallStatus
import com.evmevel.qrbell.models.CallType
import com.evmevel.qrbell.models.VisitorUiModel
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * Fragment inflates the layout from the constructor argument; the binding is attached to that view
 * in onViewCreated and cleared in onDestroyView.
 */
class HomeF : Fragment(R.layout.fragment_home) {

    /**
     * _binding is non-null only between onViewCreated and onDestroyView, and binding throws
     * outside that window, so code that runs after a suspension checks _binding first.
     */
    private var _binding: FragmentHomeBinding? = null
    private val binding get() = _binding!!

    private val visitorAdapter = RecentVisitorAdapter()
    private val repo = VendorRepository()
    private val qrRepo = QrRepository()
    private val familyRepo = FamilyRepository()

    /**
     * Starts true so the switch listener ignores changes until the profile load has set the
     * switch; it is raised again around every programmatic isChecked change.
     */
    private var isLoadingDnd = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentHomeBinding.bind(view)
        setupRecycler()
        setupQuickActions()
        setupDndSwitch()
        setupSmartReplyPrompt()
        // Both loads launch independent coroutines that are cancelled with the view, so their
        // results can arrive in any order.
        loadData()
        loadFamilyMembersCount()
    }

    private fun setupDndSwitch() {
        // A checked switch means DND, so availability is its negation; turning the switch on sends
        // updateAvailability(false).
        binding.switchBell.setOnCheckedChangeListener { _, isChecked ->
            if (isLoadingDnd) return@setOnCheckedChangeListener
            val newIsAvailable = !isChecked

            // Update UI immediately
            updateDndUi(newIsAvailable)

            // The UI was already updated before the request, so this coroutine only acts again
            // when the request fails.
            viewLifecycleOwner.lifecycleScope.launch {
                val result = repo.updateAvailability(newIsAvailable)
                if (result.isFailure) {
                    // The view may be gone after the suspending call, and then the revert is
                    // skipped.
                    if (!isAdded || _binding == null) return@launch
                    // Revert on failure
                    isLoadingDnd = true
                    binding.switchBell.isChecked = !isChecked
                    updateDndUi(!newIsAvailable)
                    isLoadingDnd = false
                    Toast.makeText(requireContext(), "Failed to update DND", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The dot keeps the same background and only its tint changes. Turning DND on shows the smart
     * reply card and reloads its text.
     */
    private fun updateDndUi(isAvailable: Boolean) {
        if (_binding == null || !isAdded) return
        binding.tvBellStatus.text = if (isAvailable) getString(R.string.home_bell_active) else getString(R.string.home_dnd_on)
        binding.statusDot.setBackgroundResource(R.drawable.bg_status_active)
        binding.statusDot.backgroundTintList = android.content.res.ColorStateList.valueOf(
            if (isAvailable) ContextCompat.getColor(requireContext(), R.color.status_active)
            else ContextCompat.getColor(requireContext(), R.color.status_missed)
        )
        binding.tvConnectionStatus.text = if (isAvailable) getString(R.string.home_status_connected) else getString(R.string.home_status_dnd)
        binding.tvConnectionStatus.setTextColor(
            if (isAvailable) ContextCompat.getColor(requireContext(), R.color.secondary)
            else ContextCompat.getColor(requireContext(), R.color.status_missed)
        )

        // Show/hide smart reply prompt
        binding.cardSmartReplyPrompt.visibility = if (!isAvailable) View.VISIBLE else View.GONE
        if (!isAvailable) {
            refreshSmartReplyText()
        }
    }

    private fun setupSmartReplyPrompt() {
        binding.cardSmartReplyPrompt.setOnClickListener {
            startActivity(Intent(requireContext(), SmartRepliesA::class.java))
        }
    }

    /**
     * Reads the active reply from the smart_replies preferences; a missing or blank value shows
     * the no-reply string instead.
     */
    private fun refreshSmartReplyText() {
        if (_binding == null || !isAdded) return
        val prefs = requireContext().getSharedPreferences("smart_replies", Context.MODE_PRIVATE)
        val activeReply = prefs.getString("active_reply", null)
        binding.tvActiveReplyHome.text = if (activeReply.isNullOrBlank()) {
            getString(R.string.home_no_reply_set)
        } else {
            getString(R.string.home_active_reply, activeReply)
        }
    }

    /**
     * Re-reads the preferences when returning to this screen. A hidden card is skipped because
     * updateDndUi refreshes the text when it shows the card.
     */
    override fun onResume() {
        super.onResume()
        // Refresh reply text while the prompt is shown
        if (_binding != null && isAdded && binding.cardSmartReplyPrompt.visibility == View.VISIBLE) {
            refreshSmartReplyText()
        }
    }

    /**
     * The as? cast makes these two buttons do nothing when the host activity is not a
     * MainActivity.
     */
    private fun setupQuickActions() {
        binding.btnViewQr.setOnClickListener {
            (activity as? MainActivity)?.switchToMyQr()
        }
        binding.btnSeeAll.setOnClickListener {
            (activity as? MainActivity)?.switchToActivity()
        }
        binding.btnShareQrHome.setOnClickListener { shareQr() }
        binding.shareBanner.setOnClickListener { shareQr() }
        binding.btnOrderStickerHome.setOnClickListener {
            Toast.makeText(requireContext(), "Order Sticker — coming soon!", Toast.LENGTH_SHORT).show()
        }

        // Family Members
        binding.cardFamilyMembers.setOnClickListener {
            startActivity(Intent(requireContext(), FamilyMembersA::class.java))
        }
    }

    /**
     * Only success changes the subtitle, so on failure it keeps its layout text. A null members
     * list counts as 0; three members gives "3 members can answer visitor calls".
     */
    private fun loadFamilyMembersCount() {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = familyRepo.listMembers()
            result.onSuccess { data ->
                if (_binding == null || !isAdded) return@launch
                val count = data.members?.size ?: 0
                binding.tvFamilyMembersSub.text = when (count) {
                    0 -> "No members yet — add family to share calls"
                    1 -> "1 member can answer visitor calls"
                    else -> "$count members can answer visitor calls"
                }
            }
        }
    }

    private fun shareQr() {
        viewLifecycleOwner.lifecycleScope.launch {
            val qrResult = qrRepo.listQrCodes()
            qrResult.onSuccess { data ->
                val qr = data.qrCodes.find { it.isActive } ?: data.qrCodes.firstOrNull()
                if (qr != null) {
                    try {
                        // Download QR image
                        val request = ImageRequest.Builder(requireContext())
                            .data(qr.qrImageUrl)
                            .build()
                        // execute suspends until Coil finishes the request. Any result without a
                        // BitmapDrawable throws, and the catch below reports it as a share
                        // failure.
                        val result = Coil.imageLoader(requireContext()).execute(request)
                        val bitmap = (result.drawable as? BitmapDrawable)?.bitmap
                            ?: throw Exception("Could not decode image")

                        // Save to cache dir
                        val file = File(requireContext().cacheDir, "shared_qr.png")
                        file.outputStream().use { out ->
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                        }

                        // The authority is the package name plus ".provider". If no FileProvider
                        // is configured for it, getUriForFile throws and the catch shows the
                        // message.
                        val uri = FileProvider.getUriForFile(
                            requireContext(),
                            "${requireContext().packageName}.provider",
                            file
                        )

                        val shareIntent = Intent(Intent.ACTION_SEND).apply {
                            type = "image/png"
                            putExtra(Intent.EXTRA_STREAM, uri)
                            putExtra(Intent.EXTRA_TEXT, "Scan this QR code to ring my bell!\n${qr.callUrl}")
                            // The file sits in the app's private cache, so the receiving app needs
                            // this grant to read the content URI.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        startActivity(Intent.createChooser(shareIntent, "Share QR Code"))
                    } catch (e: Exception) {
                        Toast.makeText(requireContext(), "Share failed: ${e.message}", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(requireContext(), "No QR code found", Toast.LENGTH_SHORT).show()
                }
            }.onFailure {
                Toast.makeText(requireContext(), "Could not load QR code", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun setupRecycler() {
        binding.rvRecentVisitors.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = visitorAdapter
            itemAnimator = DefaultItemAnimator()
        }
    }

    private fun loadData() {
        val scope = viewLifecycleOwner.lifecycleScope

        // Fetch profile (availability state)
        scope.launch {
            if (!isAdded || _binding == null) return@launch
            // Sets the switch from the server's availability state, which the listener must not
            // echo back to the server.
            val profileResult = repo.getProfile()
            profileResult.onSuccess { data ->
                if (_binding == null || !isAdded) return@launch
                // A missing user or availability object is treated as available.
                val isAvailable = data.user?.availability?.isAvailable ?: true
                // The flag is raised around the isChecked assignment so the listener returns early
                // instead of sending the value back.
                isLoadingDnd = true
                binding.switchBell.isChecked = !isAvailable
                isLoadingDnd = false
                updateDndUi(isAvailable)
            }
            profileResult.onFailure {
                // The switch is unlocked even on failure, so the user can still toggle it while
                // the status text keeps its layout defaults.
                isLoadingDnd = false
            }
        }

        // Load QR codes
        scope.launch { qrRepo.listQrCodes() }

        // Load stats
        scope.launch {
            if (!isAdded || _binding == null) return@launch
            val statsResult = repo.getStats()
            statsResult.onSuccess { data ->
                if (_binding == null || !isAdded) return@launch
                // A null stats object leaves all four counters at their layout values. The missed
                // delta repeats the missed total.
                data.stats?.let { stats ->
                    binding.tvVisitorCount.text = stats.totalCalls.toString()
                    binding.tvMissedCount.text = stats.missedCalls.toString()
                    binding.tvVisitorDelta.text = "↑ ${stats.callsToday} calls today"
                    binding.tvMissedDelta.text = "↑ ${stats.missedCalls} missed"
                }
            }
        }

        // Load recent call history
        scope.launch {
            if (!isAdded || _binding == null) return@launch
            // The application context is taken before any suspension; a detached fragment has no
            // context and ends the coroutine here.
            val ctx = context?.applicationContext ?: return@launch
            // Cancellation is rethrown so the coroutine still stops when the view is destroyed.
            // Any other error from the session lookup becomes a null user ID passed to
            // getCallHistory.
            val userId = try {
                SessionManager.getInstance(ctx).getUserId()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            // Requests only the first page of history.
            val result = repo.getCallHistory(1, userId)
            result.onSuccess { data ->
                if (_binding == null || !isAdded) return@launch
                // Shows at most five calls from that page. A null or empty list shows the
                // empty-state layout in place of the list.
                val calls = (data.calls ?: emptyList()).take(5)
                val items = calls.map { it.toVisitorUiModel() }
                visitorAdapter.submitList(items)
                binding.layoutEmptyVisitors.visibility =
                    if (items.isEmpty()) View.VISIBLE else View.GONE
                binding.rvRecentVisitors.visibility =
                    if (items.isEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so pending callbacks see null and skip their view updates, and the
        // destroyed view is not retained.
        _binding = null
    }

    companion object {
        /**
         * Parses startedAt with milliseconds first, then without. A null startedAt or text
         * matching neither pattern falls back to the current time. Every row is marked as a video
         * call.
         */
        fun CallDto.toVisitorUiModel(): VisitorUiModel {
            // Try the format with milliseconds first, then the one without
            val timestamp = runCatching {
                (runCatching { ISO_FORMAT.parse(startedAt ?: "") }.getOrNull()
                    ?: ISO_FORMAT_SHORT.parse(startedAt ?: ""))?.time
            }.getOrNull() ?: System.currentTimeMillis()

            // An "ended" call counts as answered only when answeredAt is set. A null or unknown
            // status is treated as missed.
            val callStatus = when (status) {
                "answered" -> CallStatus.ANSWERED
                "ended" -> if (answeredAt != null) CallStatus.ANSWERED else CallStatus.MISSED
                "declined" -> CallStatus.DECLINED
                else -> CallStatus.MISSED
            }
            // A duration of zero or less gives no duration text.
            val durationStr = if (duration > 0) formatDuration(duration) else null

            return VisitorUiModel(
                id = id,
                timestamp = timestamp,
                callType = CallType.VIDEO,
                status = callStatus,
                qrLabel = qrCodeId?.label,
                duration = durationStr,
                startedAt = startedAt
            )
        }

        /**
         * The pattern quotes Z as a literal, so the UTC time zone is set explicitly; otherwise the
         * time would be read in the device's zone.
         */
        private val ISO_FORMAT = java.text.SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US
        ).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }

        private val ISO_FORMAT_SHORT = java.text.SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US
        ).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }

        /**
         * Splits whole seconds into minutes and a remainder. 125 gives "2m 5s", and 45 gives "45s"
         * because zero minutes are left out.
         */
        fun formatDuration(seconds: Int): String {
            val m = seconds / 60
            val s = seconds % 60
            return (if (m > 0) "${m}m " else "") + "${s}s"
        }
    }
}
