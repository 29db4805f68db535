/*
 * Robolectric tests of first-run setup. The profile setup screen checks and saves the name and
 * location, then hands over to onboarding. Onboarding moves through its slides, or is skipped, and
 * in both cases opens the main screen. The user is signed in with an incomplete profile, or with
 * onboarding not done, before each screen is built. The tests check the store's user fields and
 * the onboarding_done preference as the persisted results.
 */
package com.evmevel.qrbell

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.evmevel.qrbell.activities.OnboardingA
import com.evmevel.qrbell.activities.auth.ProfileSetupA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class ProfileAndOnboardingTest : AppTest() {

    @Test
    fun profileSetupCompletesTheProfileThenOnboards() {
        // The vendor starts with an incomplete profile and an empty name, and onboarding is marked
        // not done.
        val user = signIn(vendor(profileComplete = false, name = ""), onboardingDone = false)
        val screen = Robolectric.buildActivity(ProfileSetupA::class.java).setup().get()
        // Continue with an empty name sets an error on the name field and starts nothing.
        screen.findViewById<View>(R.id.btnContinueProfile).tap()
        assertNotNull(screen.findViewById<EditText>(R.id.etFullName).error)

        screen.findViewById<EditText>(R.id.etFullName).type("Meera Shah")
        screen.findViewById<EditText>(R.id.etLocationName).type("Shah Bakery")
        screen.findViewById<View>(R.id.btnContinueProfile).tap()
        // With both fields filled, continuing starts onboarding. The store's user shows the
        // profile as complete, with the typed values.
        assertEquals(OnboardingA::class.java.name, nextStarted(screen).component?.className)
        assertTrue(user.isProfileComplete)
        assertEquals("Meera Shah", user.name)
        assertEquals("Shah Bakery", user.locationName)
    }

    @Test
    fun onboardingStepsThroughTheSlidesThenOpensMain() {
        signIn(vendor(), onboardingDone = false)
        val screen = Robolectric.buildActivity(OnboardingA::class.java).setup().get()
        val next = screen.findViewById<TextView>(R.id.btnNext)
        next.tap()
        next.tap()
        // Two taps move the pager from item 0 to item 2, and the test waits for that page change
        // to settle.
        idleUntil { screen.findViewById<ViewPager2>(R.id.viewPager).currentItem == 2 }
        // On item 2 the next button reads "Get Started" and the skip button is hidden.
        assertEquals("Get Started", next.text.toString())
        assertFalse(screen.findViewById<View>(R.id.btnSkip).isShown)

        // A third tap, made on item 2, opens the main screen and stores onboarding_done.
        next.tap()
        assertEquals(MainActivity::class.java.name, nextStarted(screen).component?.className)
        assertTrue(app.getSharedPreferences("qrbell_prefs", 0).getBoolean("onboarding_done", false))
    }

    @Test
    fun skipEndsOnboardingToo() {
        signIn(vendor(), onboardingDone = false)
        val screen = Robolectric.buildActivity(OnboardingA::class.java).setup().get()
        // Skip from the first slide gives the same result as finishing the slides: main opens and
        // the flag is stored.
        screen.findViewById<View>(R.id.btnSkip).tap()
        assertEquals(MainActivity::class.java.name, nextStarted(screen).component?.className)
        assertTrue(app.getSharedPreferences("qrbell_prefs", 0).getBoolean("onboarding_done", false))
    }
}
