/*
 * Hosts the app's main screen: a bottom tab bar and a navigation drawer that both switch among
 * four fragments kept alive in one container, plus a drawer header and greeting filled from the
 * session cache and the vendor profile. onCreate sets up the layout in a fixed order, then starts
 * a permission walk-through. In it, each step's dialog button or result callback calls the next
 * check, so camera and microphone, notifications, overlay, battery optimization, full-screen
 * intents and a manufacturer auto-start prompt follow one another. Shared preferences under
 * qrbell_prefs record which one-time prompts and intros have already run. permissionsChainRunning
 * and permDialogShownThisResume decide whether onResume re-enters the walk at the overlay step.
 */
package com.evmevel.qrbell

import android.Manifest
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.net.toUri
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import com.evmevel.qrbell.activities.AboutA
import com.evmevel.qrbell.activities.BlockedVisitorsA
import com.evmevel.qrbell.activities.EditProfileA
import com.evmevel.qrbell.activities.FamilyMembersA
import com.evmevel.qrbell.activities.HelpSupportA
import com.evmevel.qrbell.activities.PlanDetailA
import com.evmevel.qrbell.activities.SmartRepliesA
import com.evmevel.qrbell.activities.TicketListA
import com.evmevel.qrbell.data.local.SessionManager
import com.evmevel.qrbell.data.repository.VendorRepository
import com.evmevel.qrbell.databinding.ActivityMainBinding
import com.evmevel.qrbell.fragments.ActivityF
import com.evmevel.qrbell.fragments.HomeF
import com.evmevel.qrbell.fragments.MyQrF
import com.evmevel.qrbell.fragments.SettingF
import com.evmevel.qrbell.utils.LocaleHelper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {
    /**
     * Request codes let onRequestPermissionsResult tell the two runtime requests apart and pick
     * the next step of the chain for each.
     */
    companion object {
        private const val REQ_NOTIFICATION_PERMISSION = 101
        private const val REQ_CALL_PERMISSIONS = 102
    }
    /**
     * One repository per activity instance, used only by populateDrawerHeader to fetch the
     * profile.
     */
    private val vendorRepo = VendorRepository()


    /**
     * The base context is passed through LocaleHelper.wrap before anything else uses it;
     * showLanguagePicker relies on this, because it restarts the activity so a new instance goes
     * through this wrap again.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    lateinit var binding: ActivityMainBinding
    /**
     * Tracks the fragment last shown so showFragment can ignore a request for the type already
     * visible; it starts null, so the first call always proceeds.
     */
    private var currentFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With decor fitting disabled the content draws behind the system bars, so the two inset
        // listeners below must pad the app bar and bottom navigation themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Masks out the night bits of uiMode and compares them with NIGHT_YES, so any other night
        // value counts as day mode.
        val isNightMode = (resources.configuration.uiMode and
                android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
                android.content.res.Configuration.UI_MODE_NIGHT_YES

        window.statusBarColor =
            if (isNightMode)
                ContextCompat.getColor(this, R.color.background)
            else
                ContextCompat.getColor(this, R.color.primary_light)

        // Status bar icons are drawn dark on the day color and light on the night color.
        WindowInsetsControllerCompat(window, window.decorView)
            .isAppearanceLightStatusBars = !isNightMode

        // Each listener pads only its own edge and returns the insets unchanged, so other views
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.appBarLayout) { view, insets ->
            val topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            view.setPadding(0, topInset, 0, 0)
            insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomNavContainer) { view, insets ->
            val bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            view.setPadding(0, 0, 0, bottomInset)
            insets
        }

        // Order matters: setupToolbar must run first because initSocket and the spotlight look up
        // views inside the inflated toolbar layout, and init must pick the first fragment before
        // the permission dialogs appear over it.
        setupToolbar()
        init()
        initSocket()
        populateDrawerHeader()
        setupDrawerNavigation()
        requestRequiredPermissions()
        showNavSpotlightIfNeeded()
    }

    // Fills the drawer header with the cached name, then with the live profile.
    private fun populateDrawerHeader() {
        // Both coroutines below run on the main thread through lifecycleScope, so they can touch
        // the views directly and are cancelled when the activity is destroyed.
        val header = binding.navView.getHeaderView(0)
        val tvName = header.findViewById<TextView>(R.id.nav_user_name)
        val tvPhone = header.findViewById<TextView>(R.id.nav_user_phone)
        val tvPlan = header.findViewById<TextView>(R.id.nav_plan_name)
        val session = SessionManager.getInstance(this)

        // Instant display from cache
        lifecycleScope.launch {
            // A failure reading the cached name is swallowed and treated as no name, leaving the
            // header text as the layout defines it.
            val cachedName = try { session.getUserName().first() } catch (_: Exception) { null }
            if (!cachedName.isNullOrBlank()) tvName.text = cachedName
        }

        // Live profile load from API
        lifecycleScope.launch {
            // A failed profile call leaves the header as it is, and a profile without a user
            // updates nothing.
            vendorRepo.getProfile().onSuccess { profile ->
                val user = profile.user ?: return@onSuccess
                tvName.text = user.name ?: "—"
                // Joins country code and phone with a space only when both are present, e.g. "+1"
                // and "5550100" give "+1 5550100", and a phone alone gives "5550100"; when both
                // are blank the email is shown, or a dash if that is null too.
                tvPhone.text = buildString {
                    if (!user.countryCode.isNullOrBlank()) append(user.countryCode)
                    if (!user.phone.isNullOrBlank()) {
                        if (isNotEmpty()) append(" ")
                        append(user.phone)
                    }
                }.ifBlank { user.email ?: "—" }
                // Any status outside the four known values, including a null subscription, is
                // shown as the free plan.
                tvPlan.text = when (user.subscription?.status) {
                    "active" -> "Active Plan"
                    "trial" -> "Trial"
                    "expired" -> "Expired"
                    "cancelled" -> "Cancelled"
                    else -> "Free Plan"
                }
            }
        }
    }

    private fun setupDrawerNavigation() {
        // The listener returns true so the tapped item is marked selected, and the drawer is
        // closed after every branch, including the fallback toast.
        binding.navView.setNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.nav_home -> { setActiveTab(binding.homeTab); showFragment(HomeF()) }
                R.id.nav_activity -> { setActiveTab(binding.activityTab); showFragment(ActivityF()) }
                R.id.nav_qr -> { setActiveTab(binding.myQrTab); showFragment(MyQrF()) }
                R.id.nav_profile -> startActivity(Intent(this, EditProfileA::class.java))
                R.id.nav_subscription -> startActivity(Intent(this, PlanDetailA::class.java))
                // The settings entry clears the drawer's checked item instead of checking this
                // one, matching what the bottom settings tab does.
                R.id.nav_notifications -> {
                    setActiveTab(binding.settingsTab)
                    binding.navView.checkedItem?.isChecked = false
                    showFragment(SettingF())
                }
                R.id.nav_smart_replies -> startActivity(Intent(this, SmartRepliesA::class.java))
                R.id.nav_family -> startActivity(Intent(this, FamilyMembersA::class.java))
                R.id.nav_language -> showLanguagePicker()
                R.id.nav_about -> startActivity(Intent(this, AboutA::class.java))
                R.id.nav_tickets -> startActivity(Intent(this, TicketListA::class.java))
                R.id.nav_blocked -> startActivity(Intent(this, BlockedVisitorsA::class.java))
                R.id.nav_help -> startActivity(Intent(this, HelpSupportA::class.java))
                R.id.nav_feedback -> startActivity(Intent(this, HelpSupportA::class.java))
                R.id.nav_privacy -> startActivity(Intent(Intent.ACTION_VIEW, "https://visitor-app.example/privacy".toUri()))
                R.id.nav_terms -> startActivity(Intent(Intent.ACTION_VIEW, "https://visitor-app.example/terms".toUri()))
                else -> Toast.makeText(this, "Coming soon", Toast.LENGTH_SHORT).show()
            }
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            true
        }
    }

    /**
     * The socket setup itself is delegated to the application object; this method only adds the
     * personalised greeting, replacing the "Hello!" placeholder set in setupToolbar.
     */
    private fun initSocket() {
        (application as QRBellApp).ensureSocketInitialized()
        val session = SessionManager.getInstance(this)
        lifecycleScope.launch {
            // Falls back to "there" both when the cached name is null and when reading it throws,
            // so the greeting never shows a blank caused by an error.
            val name = try { session.getUserName().first() ?: "there" } catch (_: Exception) { "there" }
            // Posted to the toolbar so the text is set on its message queue; findViewById is
            // null-safe in case the greeting view is absent.
            binding.toolbar.post {
                binding.toolbar.findViewById<TextView>(R.id.tvGreeting)?.text = "Hello, $name"
            }
        }
    }

    /**
     * Sets each tab's icon and label, then makes every tab click highlight the tab, sync the
     * drawer's checked item and show its fragment.
     */
    private fun init() {
        setupTab(binding.homeTab, R.drawable.baseline_home_24, "Home")
        setupTab(binding.activityTab, R.drawable.outline_alarm_24, "Activity")
        setupTab(binding.myQrTab, R.drawable.outline_dashboard_24, "My QR")
        setupTab(binding.settingsTab, R.drawable.baseline_settings_24, "Settings")

        binding.homeTab.setOnClickListener {
            setActiveTab(binding.homeTab)
            binding.navView.setCheckedItem(R.id.nav_home)
            showFragment(HomeF())
        }
        binding.activityTab.setOnClickListener {
            setActiveTab(binding.activityTab)
            binding.navView.setCheckedItem(R.id.nav_activity)
            showFragment(ActivityF())
        }
        binding.myQrTab.setOnClickListener {
            setActiveTab(binding.myQrTab)
            binding.navView.setCheckedItem(R.id.nav_qr)
            showFragment(MyQrF())
        }
        binding.settingsTab.setOnClickListener {
            setActiveTab(binding.settingsTab)
            binding.navView.checkedItem?.isChecked = false
            showFragment(SettingF())
        }

        // An OPEN_TAB extra of "MY_QR" opens the QR tab and returns early; any other value or a
        // missing extra falls through to the home tab.
        when (intent.getStringExtra("OPEN_TAB")) {
            "MY_QR" -> {
                setActiveTab(binding.myQrTab)
                binding.navView.setCheckedItem(R.id.nav_qr)
                showFragment(MyQrF())
                return
            }
        }
        setActiveTab(binding.homeTab)
        binding.navView.setCheckedItem(R.id.nav_home)
        showFragment(HomeF())
    }

    /**
     * Public entry points that do the same steps as tapping the QR or Activity tab.
     */
    fun switchToMyQr() {
        setActiveTab(binding.myQrTab)
        binding.navView.setCheckedItem(R.id.nav_qr)
        showFragment(MyQrF())
    }

    fun switchToActivity() {
        setActiveTab(binding.activityTab)
        binding.navView.setCheckedItem(R.id.nav_activity)
        showFragment(ActivityF())
    }

    /**
     * Each fragment type is stored once under its simple class name as the tag, e.g. "HomeF", and
     * then only hidden or shown. A new instance passed in is added only if no fragment with that
     * tag exists; otherwise it is discarded in favour of the existing one.
     */
    private fun showFragment(fragment: Fragment) {
        // Asking for the type already on screen does nothing, so repeated taps on the active tab
        // create no transaction.
        if (fragment::class.java == currentFragment?.javaClass) return
        val ft = supportFragmentManager.beginTransaction()
        // Every visible fragment is hidden first, so only the target is visible after the commit.
        supportFragmentManager.fragments.forEach { if (!it.isHidden) ft.hide(it) }
        val tag = fragment::class.java.simpleName
        // Lookup by tag also finds fragments the FragmentManager restored after a recreation, so
        // no duplicate is added then.
        val existing = supportFragmentManager.findFragmentByTag(tag)
        if (existing != null) { ft.show(existing); currentFragment = existing }
        else { ft.add(R.id.fragment_container, fragment, tag); currentFragment = fragment }
        // commit is asynchronous; the change shows once the fragment manager runs the transaction.
        ft.commit()
    }

    /**
     * Expects each tab layout to contain views with the ids icon and label.
     */
    private fun setupTab(tab: FrameLayout, iconRes: Int, labelText: String) {
        tab.findViewById<ImageView>(R.id.icon).setImageResource(iconRes)
        tab.findViewById<TextView>(R.id.label).text = labelText
    }

    /**
     * Resets all four tabs to the inactive color with the indicator hidden, then gives only the
     * passed tab the active color and a visible indicator, so exactly one tab looks selected.
     */
    private fun setActiveTab(activeItem: FrameLayout) {
        listOf(binding.homeTab, binding.activityTab, binding.myQrTab, binding.settingsTab).forEach { tab ->
            tab.findViewById<View>(R.id.indicator).visibility = View.GONE
            tab.findViewById<ImageView>(R.id.icon).setColorFilter("#6B7280".toColorInt())
            tab.findViewById<TextView>(R.id.label).setTextColor("#6B7280".toColorInt())
        }
        activeItem.findViewById<View>(R.id.indicator).visibility = View.VISIBLE
        activeItem.findViewById<ImageView>(R.id.icon).setColorFilter("#6366F1".toColorInt())
        activeItem.findViewById<TextView>(R.id.label).setTextColor("#6366F1".toColorInt())
    }

    // ── Permission flow (sequential, with Skip options) ────────────────────────
    // Order: Camera/Mic → POST_NOTIFICATIONS → SYSTEM_ALERT_WINDOW → Battery opt
    // → Full-screen intents → OEM auto-start

    private fun requestRequiredPermissions() {
        // permissions_setup_done is written only by the Set Up Now button, so choosing Later shows
        // this introduction again on the next launch.
        val prefs = getSharedPreferences("qrbell_prefs", MODE_PRIVATE)
        val firstLaunch = !prefs.getBoolean("permissions_setup_done", false)

        if (firstLaunch) {
            showFirstLaunchPermissionDialog(prefs)
        } else {
            startPermissionChain()
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside, so the user must pick one of the two
     * buttons.
     */
    private fun showFirstLaunchPermissionDialog(prefs: SharedPreferences) {
        AlertDialog.Builder(this)
            .setTitle("Enable Incoming Calls")
            .setMessage(
                "QRBell needs a few permissions to ring you reliably:\n\n" +
                "• Camera & Microphone — for video calls\n" +
                "• Notifications — to show call alerts\n" +
                "• Display over other apps — to show the call screen while using another app\n" +
                "• Battery optimization — to receive calls when the app is in the background\n" +
                "• Full-screen intents (Android 14+) — to ring you from the lock screen\n\n" +
                "We'll walk you through each one now."
            )
            .setPositiveButton("Set Up Now") { _, _ ->
                prefs.edit().putBoolean("permissions_setup_done", true).apply()
                startPermissionChain()
            }
            .setNegativeButton("Later", null)
            .setCancelable(false)
            .show()
    }

    /**
     * True while the chain is driving its own dialogs; it is cleared when the user is sent to a
     * settings screen or the chain reaches its end, so onResume knows when it may restart the
     * overlay check.
     */
    private var permissionsChainRunning = false

    private fun startPermissionChain() {
        permissionsChainRunning = true
        // Only camera and microphone permissions not yet granted are requested; when both are
        // granted the chain goes straight to notifications.
        val neededCall = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        ).filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        if (neededCall.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, neededCall.toTypedArray(), REQ_CALL_PERMISSIONS)
        } else {
            requestNotificationPermission()
        }
    }

    /**
     * Below API level TIRAMISU the notification permission is not requested at runtime, so the
     * chain moves on to the overlay check.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                REQ_NOTIFICATION_PERMISSION
            )
        } else {
            checkOverlayPermission()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQ_NOTIFICATION_PERMISSION -> {
                // An empty result array, which the platform gives when a request is interrupted,
                // counts as a denial here.
                val denied = grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED
                if (denied) {
                    // After a denial, a false rationale flag is taken to mean the system will no
                    // longer show the prompt, so the user is sent to app settings instead.
                    val permanentlyDenied = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                    if (permanentlyDenied) {
                        AlertDialog.Builder(this)
                            .setTitle("Notifications Blocked")
                            .setMessage("Notifications are blocked. Please enable them in App Settings to receive incoming call alerts.")
                            .setPositiveButton("Open Settings") { _, _ ->
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                intent.data = "package:$packageName".toUri()
                                startActivity(intent)
                            }
                            .setNegativeButton("Later", null)
                            .show()
                    } else {
                        Toast.makeText(this,
                            "Notification permission denied — you won't receive call alerts",
                            Toast.LENGTH_LONG).show()
                    }
                }
                // The chain continues to the overlay check whether notifications were granted or
                // not.
                checkOverlayPermission()
            }
            REQ_CALL_PERMISSIONS -> {
                // Collects the permissions whose matching result is not granted; a missing result
                // counts as denied, e.g. results [GRANTED, DENIED] for camera and microphone leave
                // only the microphone.
                val denied = permissions.filterIndexed { i, _ ->
                    grantResults.getOrElse(i) { PackageManager.PERMISSION_DENIED } != PackageManager.PERMISSION_GRANTED
                }
                if (denied.isNotEmpty()) {
                    // The settings dialog appears only when no denied permission can be asked
                    // again; if at least one can, a toast is shown instead.
                    if (denied.all { !shouldShowRequestPermissionRationale(it) }) {
                        AlertDialog.Builder(this)
                            .setTitle("Permission Required")
                            .setMessage("Camera & Microphone are required for video calls. Please enable them in App Settings.")
                            .setPositiveButton("Open Settings") { _, _ ->
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                intent.data = "package:$packageName".toUri()
                                startActivity(intent)
                            }
                            .setNegativeButton("Later", null)
                            .show()
                    } else {
                        Toast.makeText(this,
                            "Camera & Microphone are required for video calls",
                            Toast.LENGTH_LONG).show()
                    }
                }
                // Whatever the outcome, the chain moves on to the notification step.
                requestNotificationPermission()
            }
        }
    }

    // Once setup is done, re-checks the overlay permission on each resume
    // while no permission chain is running.

    override fun onResume() {
        super.onResume()
        // Skipped while the chain is running, so its own dialogs are not doubled; when the user
        // comes back from a settings screen the chain flag is already false, so the walk resumes
        // at the overlay step.
        if (!permDialogShownThisResume && !permissionsChainRunning) {
            permDialogShownThisResume = true
            // Before the first-launch setup is accepted, no permission dialog is raised on resume.
            val setupDone = getSharedPreferences("qrbell_prefs", MODE_PRIVATE)
                .getBoolean("permissions_setup_done", false)
            if (setupDone) checkOverlayPermission()
        }
    }

    /**
     * Reset in onPause so at most one overlay check starts per resume.
     */
    private var permDialogShownThisResume = false

    override fun onPause() {
        super.onPause()
        permDialogShownThisResume = false
    }

    private fun checkOverlayPermission() {
        // canDrawOverlays() is the authoritative check — no SharedPreferences guard needed.
        // We guard against double-firing per resume via permDialogShownThisResume in onResume().
        if (!Settings.canDrawOverlays(this)) {
            AlertDialog.Builder(this)
                .setTitle("Display over Other Apps")
                .setMessage(
                    "QRBell needs to show the incoming call screen while you're using another app.\n\n" +
                            "Tap \"Open Settings\", find QRBell, and enable \"Allow display over other apps\".\n\n" +
                            "If the option appears greyed out, tap Skip — the call screen will still appear via the notification."
                )
                .setPositiveButton("Open Settings") { _, _ ->
                    permissionsChainRunning = false
                    // Leaving for settings ends this run of the chain; the overlay check runs
                    // again in onResume when the user returns.
                    startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, "package:$packageName".toUri()))
                }
                .setNegativeButton("Skip") { _, _ -> checkBatteryOptimization() }
                .show()
            return
        }
        checkBatteryOptimization()
    }

    private fun checkBatteryOptimization() {
        // Apps already exempt from battery optimization skip straight to the full-screen check.
        val pm = getSystemService(POWER_SERVICE) as PowerManager
        if (!pm.isIgnoringBatteryOptimizations(packageName)) {
            val prefs = getSharedPreferences("qrbell_prefs", MODE_PRIVATE)
            if (!prefs.getBoolean("battery_opt_prompted", false)) {
                // The flag is written before the dialog is shown, so this prompt appears at most
                // once regardless of the button chosen; later runs fall through to the full-screen
                // check.
                prefs.edit().putBoolean("battery_opt_prompted", true).apply()
                AlertDialog.Builder(this)
                    .setTitle("Disable Battery Optimization")
                    .setMessage(
                        "Android may stop QRBell in the background, causing missed calls.\n\n" +
                        "Tap \"Fix Now\", select QRBell and choose \"Don't optimize\" to ensure calls always ring."
                    )
                    .setPositiveButton("Fix Now") { _, _ ->
                        permissionsChainRunning = false
                        // Fix Now does not continue the chain; returning to the activity re-runs
                        // it from the overlay check, where the battery step is now skipped by the
                        // flag.
                        try {
                            // If the direct request screen cannot be started, the app details
                            // screen is opened instead.
                            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                            intent.data = "package:$packageName".toUri()
                            startActivity(intent)
                        } catch (_: Exception) {
                            // Request screen couldn't be opened — open app info instead
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.data = "package:$packageName".toUri()
                            startActivity(intent)
                        }
                    }
                    .setNegativeButton("Not Now") { _, _ -> checkFullScreenIntentPermission() }
                    .show()
                return
            }
        }
        checkFullScreenIntentPermission()
    }

    private fun checkFullScreenIntentPermission() {
        // canUseFullScreenIntent exists only from API level UPSIDE_DOWN_CAKE, so older devices go
        // straight to the end of the chain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            if (!nm.canUseFullScreenIntent()) {
                AlertDialog.Builder(this)
                    .setTitle("Allow Full-Screen Call Alerts")
                    .setMessage(
                        "To show the incoming call screen when your phone is locked, " +
                        "QRBell needs \"Allow full-screen intents\" permission.\n\n" +
                        "Tap \"Open Settings\" and enable it for QRBell."
                    )
                    .setPositiveButton("Open Settings") { _, _ ->
                        permissionsChainRunning = false
                        // If the dedicated full-screen settings screen cannot be opened, the app
                        // details screen is used.
                        try {
                            val intent = Intent(
                                Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT,
                                "package:$packageName".toUri()
                            )
                            startActivity(intent)
                        } catch (_: Exception) {
                            // Open Settings ends the chain without the manufacturer prompt; it is
                            // shown only by Not Now or when the check passes.
                            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package:$packageName".toUri()))
                        }
                    }
                    .setNegativeButton("Not Now") { _, _ ->
                        permissionsChainRunning = false
                        checkOemAutoStart()
                    }
                    .show()
                return
            }
        }
        // This is reached only when full-screen intents are allowed or not applicable; Not Now
        // above ends the chain the same way. The chain is marked finished before the OEM prompt.
        permissionsChainRunning = false
        checkOemAutoStart()
    }

    // ── OEM Auto-Start Manager ────────────────────────────────────────────────
    // Some OEM ROMs need the app allowed separately for auto-start or
    // unrestricted background activity.

    private fun checkOemAutoStart() {
        // Runs only at the end of the chain and shows at most one prompt per install.
        val prefs = getSharedPreferences("qrbell_prefs", MODE_PRIVATE)
        // Only show once — not after every app launch
        if (prefs.getBoolean("oem_autostart_prompted", false)) return

        val manufacturer = Build.MANUFACTURER.lowercase()
        // Devices with no matching manufacturer return before the flag is written, so the lookup
        // simply repeats on later runs.
        val info = getOemAutoStartInfo(manufacturer) ?: return

        prefs.edit().putBoolean("oem_autostart_prompted", true).apply()
        // Destructures the title, message and optional direct settings intent in that order.
        val (title, message, settingsIntent) = info
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("Open Settings") { _, _ ->
                val target = if (settingsIntent != null && isActivityAvailable(settingsIntent)) {
                    settingsIntent
                } else {
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package:$packageName".toUri())
                }
                startActivity(target)
            }
            .setNegativeButton("Skip", null)
            .show()
    }

    /**
     * Branches are tested top to bottom with substring matches on the lowercased manufacturer, so
     * the first branch whose substring appears wins. A null intent in the result means only the
     * app details screen is offered.
     */
    private fun getOemAutoStartInfo(manufacturer: String): Triple<String, String, Intent?>? {
        return when {
            manufacturer.contains("xiaomi") || manufacturer.contains("redmi") ||
            manufacturer.contains("poco") -> Triple(
                "Enable Auto-Start (Xiaomi / MIUI)",
                "Xiaomi phones restrict background apps by default.\n\n" +
                "To receive visitor calls when QRBell is closed:\n" +
                "1. Open the Security app\n" +
                "2. Tap Manage Apps → QRBell\n" +
                "3. Enable 'Auto-start'\n\n" +
                "Tap 'Open Settings' to go there now.",
                Intent().setComponent(ComponentName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity"
                ))
            )
            manufacturer.contains("oppo") || manufacturer.contains("realme") -> Triple(
                "Enable Auto-Start (ColorOS / Oppo / Realme)",
                "ColorOS restricts apps from starting in the background.\n\n" +
                "To receive visitor calls when QRBell is closed:\n" +
                "1. Open the Security app\n" +
                "2. Tap Privacy Permissions → Start up\n" +
                "3. Enable QRBell in the list.",
                Intent().setComponent(ComponentName(
                    "com.coloros.safecenter",
                    "com.coloros.privacypermissionsentry.PermissionTopActivity"
                ))
            )
            manufacturer.contains("vivo") -> Triple(
                "Enable Background Activity (Vivo / OriginOS)",
                "Vivo phones aggressively stop background apps.\n\n" +
                "To receive visitor calls when QRBell is closed:\n" +
                "1. Open Settings → Battery → Background Power Management\n" +
                "2. Find QRBell and set it to 'No restrictions'.",
                Intent().setComponent(ComponentName(
                    "com.vivo.permissionmanager",
                    "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
                ))
            )
            manufacturer.contains("huawei") || manufacturer.contains("honor") -> Triple(
                "Enable Auto-Launch (Huawei / EMUI)",
                "Huawei devices restrict auto-launch by default.\n\n" +
                "To receive visitor calls when QRBell is closed:\n" +
                "1. Open Phone Manager → Startup Manager\n" +
                "2. Enable QRBell to launch automatically.",
                Intent().setComponent(ComponentName(
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
                ))
            )
            // This and the next branch give no direct intent, so Open Settings leads to the app
            // details screen.
            manufacturer.contains("samsung") -> Triple(
                "Set Unrestricted Battery (Samsung)",
                "Samsung may put QRBell to sleep after extended inactivity.\n\n" +
                "To receive visitor calls reliably:\n" +
                "1. Go to Settings → Apps → QRBell → Battery\n" +
                "2. Select 'Unrestricted'\n\n" +
                "Tap 'Open Settings' to go to QRBell's app info.",
                null // No intent — falls back to app info
            )
            manufacturer.contains("oneplus") -> Triple(
                "Set Unrestricted Battery (OnePlus)",
                "OnePlus may restrict QRBell's background activity.\n\n" +
                "To receive visitor calls reliably:\n" +
                "1. Go to Settings → Battery → Battery Optimization\n" +
                "2. Find QRBell and select 'Don't optimize'.",
                null
            )
            manufacturer.contains("meizu") -> Triple(
                "Enable Auto-Start (Meizu / Flyme)",
                "Meizu phones restrict background apps by default.\n\n" +
                "To receive visitor calls when QRBell is closed:\n" +
                "1. Open Security Center → Permission Manager\n" +
                "2. Tap Auto-Start and enable QRBell.",
                Intent().setComponent(ComponentName(
                    "com.meizu.safe",
                    "com.meizu.safe.permission.SmartBGActivity"
                ))
            )
            else -> null // Stock Android or unknown OEM — no extra step
        }
    }

    private fun isActivityAvailable(intent: Intent): Boolean {
        // MATCH_DEFAULT_ONLY limits the check to activities that accept implicit-style default
        // launches; a null result triggers the app details fallback in checkOemAutoStart.
        return packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null
    }

    // ── One-time toolbar/nav spotlight ──

    private fun showNavSpotlightIfNeeded() {
        val prefs = getSharedPreferences("qrbell_prefs", MODE_PRIVATE)
        // Shown once: the flag is written when the sequence finishes or is cancelled.
        if (prefs.getBoolean("nav_intro_done", false)) return
        // Post so the layout is drawn before the targets are measured
        binding.root.post {
            // toolbar_home is added at runtime via toolbar.addView(view), and the Toolbar adds its
            // menu view after it, so the menu icon is looked up by id anywhere in the Toolbar
            val menuView = binding.toolbar.findViewById<ImageView>(R.id.ivMenu)
                ?: return@post
            // Highlights the QR tab, the Activity tab and the menu icon in that order, each with
            // the same styling and cancellable by tapping outside.
            val sequence = TapTargetSequence(this)
            sequence.targets(
                TapTarget.forView(
                    binding.myQrTab,
                    "Your QR Doorbells",
                    "Tap here to manage, print and share your QR codes. This is where you set everything up."
                )
                .outerCircleColorInt(ContextCompat.getColor(this, R.color.primary))
                .outerCircleAlpha(0.94f)
                .targetCircleColor(android.R.color.white)
                .titleTextColor(android.R.color.white)
                .descriptionTextColor(android.R.color.white)
                .titleTextSize(18)
                .descriptionTextSize(13)
                .drawShadow(true)
                .cancelable(true)
                .tintTarget(false),
                TapTarget.forView(
                    binding.activityTab,
                    "Call Activity",
                    "View your full call history — answered, missed, and declined visitor calls."
                )
                .outerCircleColorInt(ContextCompat.getColor(this, R.color.secondary))
                .outerCircleAlpha(0.94f)
                .targetCircleColor(android.R.color.white)
                .titleTextColor(android.R.color.white)
                .descriptionTextColor(android.R.color.white)
                .titleTextSize(18)
                .descriptionTextSize(13)
                .drawShadow(true)
                .cancelable(true)
                .tintTarget(false),
                TapTarget.forView(
                    menuView,
                    "More Options",
                    "Access your plan, family members, smart replies, blocked visitors and app settings here."
                )
                .outerCircleColorInt(ContextCompat.getColor(this, R.color.icon_amber))
                .outerCircleAlpha(0.94f)
                .targetCircleColor(android.R.color.white)
                .titleTextColor(android.R.color.white)
                .descriptionTextColor(android.R.color.white)
                .titleTextSize(18)
                .descriptionTextSize(13)
                .drawShadow(true)
                .cancelable(true)
                .tintTarget(false)
            )
            .listener(object : TapTargetSequence.Listener {
                // Finishing and cancelling both mark the intro done; single steps need no
                // handling.
                override fun onSequenceFinish() = markNavIntroDone()
                override fun onSequenceStep(t: TapTarget?, fromTarget: Boolean) {}
                override fun onSequenceCanceled(t: TapTarget?) = markNavIntroDone()
            })
            .start()
        }
    }

    /**
     * apply writes the flag in the background, which is enough because it is only read on later
     * launches.
     */
    private fun markNavIntroDone() {
        getSharedPreferences("qrbell_prefs", MODE_PRIVATE)
            .edit().putBoolean("nav_intro_done", true).apply()
    }

    private fun showLanguagePicker() {
        // The two arrays are read as parallel lists: the name at an index labels the code at the
        // same index.
        val codes = resources.getStringArray(R.array.language_codes)
        val names = resources.getStringArray(R.array.language_names)
        val current = LocaleHelper.getSelectedLanguage(this)
        // indexOf returns -1 when the saved code is not in the list, and coerceAtLeast(0) then
        // preselects the first entry, e.g. a saved code missing from the list gives index 0.
        val checked = codes.indexOf(current).coerceAtLeast(0)
        AlertDialog.Builder(this)
            .setTitle(R.string.language_picker_title)
            .setSingleChoiceItems(names, checked) { dialog, which ->
                dialog.dismiss()
                val newLang = codes[which]
                // Choosing the language already in use only closes the dialog.
                if (newLang != current) {
                    LocaleHelper.setLocale(this, newLang)
                    // Restart so every string picks up the new locale.
                    val intent = Intent(this, MainActivity::class.java)
                    // Clearing the task and starting a new one replaces every open screen, so each
                    // new activity is built with the new locale.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
            }
            .show()
    }

    private fun setupToolbar() {
        // The built-in title is hidden because the inflated toolbar_home layout supplies its own
        // greeting text.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // attachToRoot is false because the view is added explicitly on the next line.
        val view = layoutInflater.inflate(R.layout.toolbar_home, binding.toolbar, false)
        // The toolbar is passed as parent so the inflated view gets toolbar layout params, even
        // though it is added by hand.
        binding.toolbar.addView(view)

        view.findViewById<ImageView>(R.id.ivMenu).setOnClickListener {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }
        // The notification icon does the same steps as tapping the Activity tab.
        view.findViewById<ImageView>(R.id.ivNotification).setOnClickListener {
            setActiveTab(binding.activityTab)
            binding.navView.setCheckedItem(R.id.nav_activity)
            showFragment(ActivityF())
        }

        // Placeholder until initSocket replaces it with the cached user name.
        view.findViewById<TextView>(R.id.tvGreeting).text = "Hello!"
    }

}
