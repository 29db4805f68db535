/*
 * Robolectric tests of the main screen: its drawer header and greeting, the four tabs, each drawer
 * entry, the first-launch permission and spotlight sequence, the language switch and the restart
 * it triggers, profile editing and the about screen. Each test signs a vendor in and drives the
 * activity with taps. It then reads what was started from the shadow's queue of started intents.
 * Each read of that queue removes the intent it returns, so a check must come straight after the
 * action that started it. The showing, drawer and dialogTitle helpers call idleUntil before they
 * read fragment, menu or dialog state.
 */
package com.evmevel.qrbell

import android.Manifest
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.evmevel.qrbell.activities.AboutA
import com.evmevel.qrbell.activities.BlockedVisitorsA
import com.evmevel.qrbell.activities.EditProfileA
import com.evmevel.qrbell.activities.FamilyMembersA
import com.evmevel.qrbell.activities.HelpSupportA
import com.evmevel.qrbell.activities.PlanDetailA
import com.evmevel.qrbell.activities.SmartRepliesA
import com.evmevel.qrbell.activities.TicketListA
import com.evmevel.qrbell.fragments.ActivityF
import com.evmevel.qrbell.fragments.HomeF
import com.evmevel.qrbell.fragments.MyQrF
import com.evmevel.qrbell.fragments.SettingF
import com.getkeepsafe.taptargetview.TapTargetView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class MainScreensTest : AppTest() {

    /**
     * True when any attached fragment is an instance of cls and is also visible, so a tab that was
     * replaced or hidden does not count. The fragment list is read only after idleUntil { true }
     * has returned.
     */
    private fun MainActivity.showing(cls: Class<*>): Boolean {
        idleUntil { true }
        return supportFragmentManager.fragments.any { cls.isInstance(it) && it.isVisible }
    }

    /**
     * Runs the drawer item as if it were picked from the menu. Flag 0 passes no extra menu flags.
     * The idleUntil that follows gives any tab switch or dialog time to appear before the caller
     * checks it.
     */
    private fun MainActivity.drawer(id: Int) {
        binding.navView.menu.performIdentifierAction(id, 0)
        idleUntil { true }
    }

    /**
     * Takes the most recent dialog and casts it to AlertDialog, so a different dialog type ends in
     * a ClassCastException. The !! fails the test when the dialog has no title view.
     */
    private fun dialogTitle(): String {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        return dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()
    }

    @Test
    fun tabsDrawerHeaderAndGreeting() {
        val user = signIn(vendor(name = "Asha Rao"))
        // These fields are set on the signed-in store user after signIn. The header is expected to
        // join them with a single space.
        user.countryCode = "+91"; user.phone = "9876543210"
        val main = openMain()
        val header = main.binding.navView.getHeaderView(0)
        // The header is filled in after the activity opens, so the test waits for the phone text
        // before it reads the other fields.
        idleUntil { header.findViewById<TextView>(R.id.nav_user_phone).text == "+91 9876543210" }
        assertEquals("Asha Rao", header.findViewById<TextView>(R.id.nav_user_name).text)
        // A default vendor is expected to be on the Free plan.
        assertEquals("Free Plan", header.findViewById<TextView>(R.id.nav_plan_name).text)
        assertEquals("Hello, Asha Rao", main.findViewById<TextView>(R.id.tvGreeting).text)

        assertTrue(main.showing(HomeF::class.java))
        main.findViewById<View>(R.id.activityTab).tap()
        assertTrue(main.showing(ActivityF::class.java))
        main.findViewById<View>(R.id.settingsTab).tap()
        assertTrue(main.showing(SettingF::class.java))
        main.findViewById<View>(R.id.myQrTab).tap()
        assertTrue(main.showing(MyQrF::class.java))
        main.findViewById<View>(R.id.homeTab).tap()
        assertTrue(main.showing(HomeF::class.java))

        // Each drawer entry mapped to the screen it should start. Help and feedback both lead to
        // the same help screen.
        val opens = mapOf(
            R.id.nav_profile to EditProfileA::class.java, R.id.nav_subscription to PlanDetailA::class.java,
            R.id.nav_smart_replies to SmartRepliesA::class.java, R.id.nav_family to FamilyMembersA::class.java,
            R.id.nav_about to AboutA::class.java, R.id.nav_tickets to TicketListA::class.java,
            R.id.nav_blocked to BlockedVisitorsA::class.java, R.id.nav_help to HelpSupportA::class.java,
            R.id.nav_feedback to HelpSupportA::class.java
        )
        // Each item is run and the next started intent is checked straight away, so one entry's
        // intent cannot be taken for another's.
        opens.forEach { (item, screen) ->
            main.drawer(item)
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component?.className)
        }
        // Privacy and terms start intents that carry a web address as data, not an app component.
        main.drawer(R.id.nav_privacy)
        assertEquals("https://visitor-app.example/privacy", shadowOf(main).nextStartedActivity.dataString)
        main.drawer(R.id.nav_terms)
        assertEquals("https://visitor-app.example/terms", shadowOf(main).nextStartedActivity.dataString)
        // Notifications and activity switch tabs inside the main screen rather than starting a new
        // activity.
        main.drawer(R.id.nav_notifications)
        assertTrue(main.showing(SettingF::class.java))
        main.drawer(R.id.nav_activity)
        assertTrue(main.showing(ActivityF::class.java))
        // The language entry opens a picker dialog, and the test identifies it by its title
        // string.
        main.drawer(R.id.nav_language)
        assertEquals(main.getString(R.string.language_picker_title), dialogTitle())

        // An OPEN_TAB extra of MY_QR makes a fresh main screen open directly on the My QR tab.
        val myQr = openMain(Intent(app, MainActivity::class.java).putExtra("OPEN_TAB", "MY_QR"))
        assertTrue(myQr.showing(MyQrF::class.java))
    }

    @Test
    fun firstLaunchWalksThroughThePermissionsAndTheSpotlightOnce() {
        signIn(vendor())
        // Built with setup(), the activity goes through create, start and resume, and the
        // first-launch flow shows its first dialog during that.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("Enable Incoming Calls", dialogTitle())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).tap()
        // The permission request starts only after the positive button is tapped, so the test
        // waits until the shadow has recorded it.
        idleUntil { shadowOf(main).lastRequestedPermission != null }
        val call = shadowOf(main).lastRequestedPermission
        // Camera and microphone are requested together in one call, and this request comes before
        // notifications.
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), call.requestedPermissions)
        // 0 is PackageManager.PERMISSION_GRANTED, so both permissions are reported as granted.
        // That answer is what moves the flow on to the notification request.
        main.onRequestPermissionsResult(call.requestCode, call.requestedPermissions, intArrayOf(0, 0))
        val notify = shadowOf(main).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), notify.requestedPermissions)
        // With notifications also granted, the next step is the display-over-other-apps dialog.
        main.onRequestPermissionsResult(notify.requestCode, notify.requestedPermissions, intArrayOf(0))
        assertEquals("Display over Other Apps", dialogTitle())

        val decor = main.window.decorView as ViewGroup
        // TapTargetView attaches itself as a child of the window's decor view, so the test polls
        // those children until the spotlight shows up.
        idleUntil { (0 until decor.childCount).any { decor.getChildAt(it) is TapTargetView } }
        val spot = (0 until decor.childCount).map { decor.getChildAt(it) }.first { it is TapTargetView } as TapTargetView
        spot.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        // The up event is built with FLAG_TRACKING, so it counts as the tracked release of the
        // back press. A down event on its own does not carry tracking over to a separately built
        // up event.
        spot.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING))
        // Dismissing the spotlight should store nav_intro_done, which keeps it from showing on
        // later launches.
        idleUntil { app.getSharedPreferences("qrbell_prefs", 0).getBoolean("nav_intro_done", false) }
    }

    @Test
    fun languagePickedInSettingsIsInForceAfterTheRestart() {
        signIn(vendor())
        val main = openMain()
        main.findViewById<View>(R.id.settingsTab).tap()
        // The settings fragment is added when its tab is tapped, so the language button is looked
        // up only once it exists.
        idleUntil { main.findViewById<View>(R.id.btnLanguage) != null }
        assertEquals("English", main.findViewById<TextView>(R.id.tvCurrentLanguage).text)
        main.findViewById<View>(R.id.btnLanguage).tap()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Position 1 of the picker list is the entry that the checks below expect to give the
        // Hindi locale.
        list.performItemClick(list.getChildAt(1), 1, 1)
        val restart = nextStarted(main)
        // The flags must be exactly CLEAR_TASK and NEW_TASK. The restart replaces the whole task,
        // and no other flag may be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, restart.flags)

        val again = launch<MainActivity>(restart)
        // The restarted activity is expected to run under the chosen locale, with language code
        // hi.
        assertEquals("hi", again.resources.configuration.locales[0].language)
        again.findViewById<View>(R.id.settingsTab).tap()
        idleUntil { again.findViewById<View>(R.id.tvCurrentLanguage) != null }
        assertEquals("हिन्दी", again.findViewById<TextView>(R.id.tvCurrentLanguage).text)
    }

    @Test
    fun hindiPickedInTheDrawerShowsTheDrawerInHindiAfterTheRestart() {
        signIn(vendor())
        val main = openMain()
        main.drawer(R.id.nav_language)
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        list.performItemClick(list.getChildAt(1), 1, 1)
        val again = launch<MainActivity>(nextStarted(main))
        // After the restart the drawer menu titles come from the Hindi resources.
        assertEquals("होम", again.binding.navView.menu.findItem(R.id.nav_home).title.toString())
    }

    @Test
    fun editProfileSavesNameAndEmailAndSettingsShowsThem() {
        // Save tapped after a failed load leaves the button ready for the next try.
        signIn(vendor()).also { store.users.remove(it.id) }
        val failed = Robolectric.buildActivity(EditProfileA::class.java).setup().get()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Failed to load profile" }
        failed.findViewById<EditText>(R.id.etFullName).type("Any Name")
        failed.findViewById<View>(R.id.btnSave).tap()
        // Save must not stay disabled after a failed load.
        assertTrue(failed.findViewById<View>(R.id.btnSave).isEnabled)

        val user = signIn(vendor(name = "Old Name"))
        val edit = Robolectric.buildActivity(EditProfileA::class.java).setup().get()
        val name = edit.findViewById<EditText>(R.id.etFullName)
        idleUntil { name.text.toString() == "Old Name" }
        // An empty name is refused, and the error is set on the field itself.
        name.type("")
        edit.findViewById<View>(R.id.btnSave).tap()
        assertNotNull(name.error)

        // nanoTime makes the address different on every run.
        val email = "renamed${System.nanoTime()}@example.com"
        name.type("New Name")
        edit.findViewById<EditText>(R.id.etEmail).type(email)
        edit.findViewById<View>(R.id.btnSave).tap()
        // A successful save finishes the screen. The name and email are then read from the store's
        // user object.
        idleUntil { edit.isFinishing }
        assertEquals("New Name", user.name)
        assertEquals(email, user.email)

        val main = openMain()
        main.findViewById<View>(R.id.settingsTab).tap()
        // The settings tab shows the saved name, loaded again from the store.
        idleUntil { main.findViewById<TextView>(R.id.tvUserName)?.text == "New Name" }
    }

    @Test
    fun aboutShowsTheVersionAndContacts() {
        val about = Robolectric.buildActivity(AboutA::class.java).setup().get()
        assertEquals("Version 1.0", about.findViewById<TextView>(R.id.tvVersion).text)
        about.findViewById<View>(R.id.btnContactEmail).tap()
        // The contact button starts a mailto intent.
        assertEquals("mailto:support@helpdesk.example", shadowOf(about).nextStartedActivity.dataString)
        about.findViewById<View>(R.id.btnContactWhatsApp).tap()
        // The WhatsApp button is checked only for being an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(about).nextStartedActivity.action)
    }
}
