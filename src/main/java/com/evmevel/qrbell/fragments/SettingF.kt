/*
 * A settings screen for a signed-in account. It shows profile details and edits call and
 * availability options that are kept on the server. It keeps sound, vibration and the default call
 * mode in local preferences, and opens other screens, system settings, the store page, sharing,
 * the language picker and logout. onViewCreated starts the profile request and then attaches
 * listeners, while three loading flags stay true so that switches set from server data are not
 * echoed back as saves. Server writes run through VendorRepository in coroutines tied to the view
 * lifecycle and report only failures, as toasts.
 */
package com.evmevel.qrbell.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.evmevel.qrbell.MainActivity
import com.evmevel.qrbell.QRBellApp
import com.evmevel.qrbell.R
import com.evmevel.qrbell.activities.AboutA
import com.evmevel.qrbell.activities.EditProfileA
import com.evmevel.qrbell.activities.HelpSupportA
import com.evmevel.qrbell.activities.PlanDetailA
import com.evmevel.qrbell.activities.auth.EmailLoginA
import com.evmevel.qrbell.data.local.SessionManager
import com.evmevel.qrbell.data.repository.VendorRepository
import com.evmevel.qrbell.databinding.FragmentSettingBinding
import com.evmevel.qrbell.socket.SocketManager
import com.evmevel.qrbell.utils.LocaleHelper
import com.evmevel.qrbell.data.remote.dto.UpdateCallSettingsRequest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SettingF : Fragment() {

    private var _binding: FragmentSettingBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so callbacks that can run outside
     * that window check _binding instead.
     */
    private val binding get() = _binding!!
    private val repo = VendorRepository()
    /**
     * Starts true so no call-settings save fires before the profile request has set the switches;
     * loadProfile clears it once the request settles while the view is present.
     */
    private var isLoadingCallSettings = true
    /**
     * Same role as isLoadingCallSettings, but for the availability switch.
     */
    private var isLoadingAvailability = true
    /**
     * Guards the programmatic assignment in syncNotificationSwitch so it is not taken as a user
     * tap that opens system settings.
     */
    private var isLoadingNotifSwitch = true
    /**
     * Lazy because requireContext only works once the fragment is attached; holds
     * default_call_mode and the sound and vibration choices.
     */
    private val localPrefs by lazy {
        requireContext().getSharedPreferences("qrbell_local_prefs", android.content.Context.MODE_PRIVATE)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The request finishes after the listeners below are attached, so it is the loading flags,
        // not this call order, that keep server values from being saved back.
        loadProfile()
        wireCallSettingListeners()
        wireAvailabilityListener()
        wireNotificationSettings()
        refreshLanguageLabel()

        binding.logoutButton.setOnClickListener { confirmLogout() }
        binding.btnLanguage.setOnClickListener { showLanguagePicker() }
        binding.btnEditProfile.setOnClickListener {
            startActivity(Intent(requireContext(), EditProfileA::class.java))
        }
        binding.btnPlan.setOnClickListener {
            startActivity(Intent(requireContext(), PlanDetailA::class.java))
        }
        binding.btnAbout.setOnClickListener {
            startActivity(Intent(requireContext(), AboutA::class.java))
        }
        binding.btnHelp.setOnClickListener {
            startActivity(Intent(requireContext(), HelpSupportA::class.java))
        }
        binding.btnPrivacy.setOnClickListener {
            openPrivacyPolicy()
        }
        binding.btnRateUs.setOnClickListener {
            openPlayStore()
        }
        binding.btnShareApp.setOnClickListener {
            shareApp()
        }
    }

    override fun onResume() {
        super.onResume()
        if (_binding != null) {
            syncNotificationSwitch()
        }
    }

    private fun loadProfile() {
        val session = SessionManager.getInstance(requireContext())

        // Show cached name instantly while API loads
        viewLifecycleOwner.lifecycleScope.launch {
            // first() takes only the currently stored name; any read error leaves cached null, so
            // nothing is shown.
            val cached = try { session.getUserName().first() } catch (e: Exception) { null }
            if (!cached.isNullOrBlank() && isAdded && _binding != null) {
                binding.tvUserName.text = cached
            }
        }

        // Fetch name + email + phone + call settings + availability from API
        viewLifecycleOwner.lifecycleScope.launch {
            repo.getProfile().onSuccess { data ->
                if (isAdded && _binding != null) {
                    data.user?.let { user ->
                        binding.tvUserName.text = user.name ?: "—"
                        binding.tvUserEmail.text = user.email?.takeIf { it.isNotBlank() } ?: "—"

                        // Example: countryCode "+1" and phone "5550100" give "+1 5550100"; only a
                        // phone gives "5550100" with no leading space; neither gives an empty
                        // string, shown as a dash below.
                        val phone = buildString {
                            if (!user.countryCode.isNullOrBlank()) append(user.countryCode)
                            if (!user.phone.isNullOrBlank()) {
                                if (isNotEmpty()) append(" ")
                                append(user.phone)
                            }
                        }
                        binding.tvUserPhone.text = phone.ifBlank { "—" }

                        // Load saved call settings from server.
                        // Set the flag first so the change listeners don't save
                        // while isChecked is being assigned.
                        user.callSettings?.let { cs ->
                            isLoadingCallSettings = true
                            binding.audioSwitch.isChecked = cs.audioEnabled
                            binding.videoSwitch.isChecked = cs.videoEnabled
                            // Only the exact mode "video" checks this switch; any other value
                            // leaves it off, though the raw value is still written to local prefs.
                            binding.defaultVideoSwitch.isChecked = (cs.defaultMode == "video")
                            binding.allowModeSwitchToggle.isChecked = cs.allowModeSwitch
                            isLoadingCallSettings = false
                            // Sync to local prefs
                            localPrefs.edit().putString("default_call_mode", cs.defaultMode).apply()
                        } ?: run {
                            isLoadingCallSettings = false
                            // With no saved settings the switches keep their layout values, but
                            // the local default mode is reset to audio.
                            localPrefs.edit().putString("default_call_mode", "audio").apply()
                        }

                        // Load saved availability. Same flag trick prevents a spurious save call.
                        isLoadingAvailability = true
                        // A missing availability record counts as available.
                        binding.availabilitySwitch.isChecked = user.availability?.isAvailable ?: true
                        isLoadingAvailability = false
                    } ?: run {
                        // A response with no user loads nothing, so the switches save as after a
                        // failed load.
                        isLoadingCallSettings = false
                        isLoadingAvailability = false
                    }
                }
            }.onFailure {
                // If profile load failed, re-enable listeners so user can still toggle manually
                isLoadingCallSettings = false
                isLoadingAvailability = false
            }
        }
    }

    private fun wireCallSettingListeners() {
        listOf(binding.audioSwitch, binding.videoSwitch,
               binding.defaultVideoSwitch, binding.allowModeSwitchToggle).forEach { sw ->
            sw.setOnCheckedChangeListener { _, _ -> if (!isLoadingCallSettings) saveCallSettings() }
        }
    }

    private fun wireAvailabilityListener() {
        binding.availabilitySwitch.setOnCheckedChangeListener { _, isChecked ->
            if (!isLoadingAvailability) saveAvailability(isChecked)
        }
    }

    private fun saveAvailability(isAvailable: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = repo.updateAvailability(isAvailable)
            // Success is silent, and a failure leaves the switch in its new position; the isAdded
            // check keeps requireContext from throwing once the fragment is detached.
            if (result.isFailure && isAdded) {
                Toast.makeText(requireContext(), "Failed to update availability", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun saveCallSettings() {
        // Only two modes exist here: a checked switch maps to video, an unchecked one to audio.
        val defaultMode = if (binding.defaultVideoSwitch.isChecked) "video" else "audio"
        val request = UpdateCallSettingsRequest(
            audioEnabled = binding.audioSwitch.isChecked,
            videoEnabled = binding.videoSwitch.isChecked,
            defaultMode  = defaultMode,
            allowModeSwitch = binding.allowModeSwitchToggle.isChecked
        )

        // Sync default_call_mode to local prefs
        localPrefs.edit().putString("default_call_mode", defaultMode).apply()

        // Save to server
        viewLifecycleOwner.lifecycleScope.launch {
            // The local default mode was written before this request, so it stays changed even if
            // the server save fails.
            val result = repo.updateCallSettings(request)
            if (result.isFailure && isAdded) {
                Toast.makeText(requireContext(), "Failed to save call settings", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun wireNotificationSettings() {
        // Local preferences (sound & vibration)
        binding.soundSwitch.isChecked = localPrefs.getBoolean(PREF_SOUND, true)
        binding.vibrationSwitch.isChecked = localPrefs.getBoolean(PREF_VIBRATION, true)

        // Initial values are assigned before these listeners exist, so loading them never rewrites
        // the preferences; both default to on when unset.
        binding.soundSwitch.setOnCheckedChangeListener { _, checked ->
            localPrefs.edit().putBoolean(PREF_SOUND, checked).apply()
        }
        binding.vibrationSwitch.setOnCheckedChangeListener { _, checked ->
            localPrefs.edit().putBoolean(PREF_VIBRATION, checked).apply()
        }

        // System notification permission indicator — taps open app settings
        syncNotificationSwitch()
        // A tap flips the switch visually, and onResume resets it to the real system state when
        // the user comes back from settings.
        binding.notificationsSwitch.setOnCheckedChangeListener { _, _ ->
            // User tapped it — open app notification settings
            if (!isLoadingNotifSwitch) openAppNotificationSettings()
        }
    }

    private fun syncNotificationSwitch() {
        // Reads the system-level notification setting for this app, not a stored preference.
        val enabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        isLoadingNotifSwitch = true
        binding.notificationsSwitch.isChecked = enabled
        isLoadingNotifSwitch = false
    }

    private fun openAppNotificationSettings() {
        // The package extra tells the settings page which app's notification options to open.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
            putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
        }
        startActivity(intent)
    }

    private fun openPrivacyPolicy() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_URL)))
    }

    private fun openPlayStore() {
        val marketUri = Uri.parse("market://details?id=$PLAY_STORE_ID")
        val intent = Intent(Intent.ACTION_VIEW, marketUri)
        // If no installed app handles the market scheme, the web store page opens instead.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        } else {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$PLAY_STORE_ID")))
        }
    }

    private fun shareApp() {
        val msg = "Check out QRBell — a smart video doorbell app!\nhttps://play.google.com/store/apps/details?id=$PLAY_STORE_ID"
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, msg)
        }
        startActivity(Intent.createChooser(intent, "Share QRBell"))
    }

    private fun showLanguagePicker() {
        val codes = resources.getStringArray(R.array.language_codes)
        val names = resources.getStringArray(R.array.language_names)
        val current = LocaleHelper.getSelectedLanguage(requireContext())
        // An unknown or unset language gives indexOf -1, which is clamped to 0, so the first
        // listed language is preselected.
        val currentIdx = codes.indexOf(current).coerceAtLeast(0)

        AlertDialog.Builder(requireContext())
            .setTitle(R.string.language_picker_title)
            .setSingleChoiceItems(names, currentIdx) { dialog, which ->
                dialog.dismiss()
                val code = codes[which]
                // Choosing the language that is already active only closes the dialog.
                if (code == current) return@setSingleChoiceItems
                LocaleHelper.setLocale(requireContext(), code)
                // Restart the activity tree so every fragment reloads with the new Configuration
                val restart = Intent(requireContext(), MainActivity::class.java)
                // CLEAR_TASK with NEW_TASK drops the existing back stack, so no screen stays alive
                // with the old locale.
                restart.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(restart)
            }
            .show()
    }

    /** Show the currently-selected language under the row. */
    private fun refreshLanguageLabel() {
        // Called from onViewCreated; the guard makes it do nothing if the view is gone.
        if (_binding == null || !isAdded) return
        val codes = resources.getStringArray(R.array.language_codes)
        val names = resources.getStringArray(R.array.language_names)
        // Codes and names are paired by position, so both arrays must keep the same order and
        // length.
        val idx = codes.indexOf(LocaleHelper.getSelectedLanguage(requireContext())).coerceAtLeast(0)
        binding.tvCurrentLanguage.text = names[idx]
    }

    private fun confirmLogout() {
        AlertDialog.Builder(requireContext())
            .setTitle("Logout")
            .setMessage("Are you sure you want to logout?")
            .setPositiveButton("Logout") { _, _ -> performLogout() }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun performLogout() {
        val session = SessionManager.getInstance(requireContext())
        viewLifecycleOwner.lifecycleScope.launch {
            // Cleanup runs in sequence inside one coroutine, so the login screen starts only after
            // the session, the socket and the app-level socket state have been reset.
            session.clearSession()
            SocketManager.disconnect()          // tear down socket connection
            (requireContext().applicationContext as QRBellApp).resetSocketState()
            val intent = Intent(requireActivity(), EmailLoginA::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            requireActivity().finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view be released; any later read through binding throws
        // instead of touching a dead view.
        _binding = null
    }

    companion object {
        /**
         * Public, unlike the other constants, so these keys can be referenced from outside this
         * class.
         */
        const val PREF_SOUND         = "notif_sound"
        const val PREF_VIBRATION     = "notif_vibration"
        private const val PLAY_STORE_ID      = "com.evmevel.qrbell"
        private const val PRIVACY_URL        = "https://doorapp-vendor.example/privacy"
    }
}
