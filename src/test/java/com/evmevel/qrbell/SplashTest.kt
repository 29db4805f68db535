/*
 * Checks where SplashA sends the user: to email sign-in without a session, and otherwise to
 * profile setup, onboarding or main, depending on the signed-in vendor's state. routeFromSplash()
 * builds a fresh splash and returns the class of the activity it starts. The crash test has an
 * uncaught exception write a crash log. The splash must show that log once in a dialog, delete the
 * file, and hold off routing until the dialog is closed.
 */
package com.evmevel.qrbell

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.evmevel.qrbell.activities.OnboardingA
import com.evmevel.qrbell.activities.SplashA
import com.evmevel.qrbell.activities.auth.EmailLoginA
import com.evmevel.qrbell.activities.auth.ProfileSetupA
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SplashTest : AppTest() {

    private fun routeFromSplash(): String? {
        val splash = Robolectric.buildActivity(SplashA::class.java).setup().get()
        return nextStarted(splash).component?.className
    }

    @Test
    fun withoutSessionSplashOpensEmailSignIn() {
        val splash = Robolectric.buildActivity(SplashA::class.java).setup().get()
        val next = nextStarted(splash)
        assertEquals(EmailLoginA::class.java.name, next.component?.className)
        // The splash finishes itself when it routes, so it cannot be returned to.
        assertTrue(splash.isFinishing)

        val login = launch<EmailLoginA>(next)
        assertTrue(login.findViewById<View>(R.id.etEmail).isShown)
        assertTrue(login.findViewById<View>(R.id.btnLogin).isShown)
    }

    @Test
    fun signedInVendorIsRoutedByProfileAndOnboarding() {
        signIn(vendor(profileComplete = false))
        assertEquals(ProfileSetupA::class.java.name, routeFromSplash())

        signIn(vendor(), onboardingDone = false)
        assertEquals(OnboardingA::class.java.name, routeFromSplash())

        signIn(vendor(), onboardingDone = true)
        assertEquals(MainActivity::class.java.name, routeFromSplash())
    }

    @Test
    fun crashOfThePreviousRunIsShownOnce() {
        // The exception escapes on a separate thread, so it reaches the default uncaught handler,
        // which this test expects to write crash_log.txt; join waits for the thread to end.
        Thread { throw IllegalStateException("boom in the last run") }.apply { start(); join() }
        val log = File(app.filesDir, "crash_log.txt")
        assertTrue(log.readText().contains("boom in the last run"))

        val splash = Robolectric.buildActivity(SplashA::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The log is deleted as soon as it is shown, which is what makes the dialog a one-time
        // report.
        assertFalse(log.exists())
        // The report stays up past the splash's two seconds, and closing it moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(dialog.isShowing)
        assertFalse(splash.isFinishing)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(EmailLoginA::class.java.name, nextStarted(splash).component?.className)

        // reset() forgets the earlier dialog, so a null result proves this second launch showed
        // none once the log was gone.
        ShadowDialog.reset()
        Robolectric.buildActivity(SplashA::class.java).setup()
        assertNull(ShadowDialog.getLatestDialog())
    }
}
