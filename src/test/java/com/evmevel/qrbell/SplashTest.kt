package com.evmevel.qrbell

import android.view.View
import com.evmevel.qrbell.activities.SplashA
import com.evmevel.qrbell.activities.auth.EmailLoginA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    @Test
    fun withoutSessionSplashOpensEmailSignIn() {
        val splash = Robolectric.buildActivity(SplashA::class.java).setup().get()
        val next = nextStarted(splash)
        assertEquals(EmailLoginA::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)

        val login = launch<EmailLoginA>(next)
        assertTrue(login.findViewById<View>(R.id.etEmail).isShown)
        assertTrue(login.findViewById<View>(R.id.btnLogin).isShown)
    }
}
