package com.evmevel.qrbell

import android.view.View
import android.widget.EditText
import com.evmevel.qrbell.data.local.SessionManager
import com.evmevel.qrbell.data.repository.QrRepository
import com.evmevel.qrbell.socket.SocketManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stub.backend.Store
import stub.backend.StubBackend

/**
 * Base of the app's tests: the backend stand-in runs for the whole test run, and the app is
 * pointed at it before anything reads the setting. Each test makes its own vendors, so tests share
 * the server without seeing each other's data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp")
abstract class AppTest {

    companion object {
        lateinit var backend: StubBackend

        /** The app logs every request and response in debug builds; the test output leaves them out. */
        private val httpLog = java.util.logging.Logger.getLogger("okhttp3.OkHttpClient")

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = StubBackend.start()
            // The logger is held in a field so this level is not lost if the weakly held logger
            // were collected.
            httpLog.level = java.util.logging.Level.WARNING
        }

        /**
         * Added to the nanosecond clock so two vendors made in the same tick still get different
         * emails.
         */
        private var serial = 0
    }

    val app: QRBellApp get() = RuntimeEnvironment.getApplication() as QRBellApp
    val store: Store get() = backend.store

    /** A new vendor with an email and password ("secret1") on the backend. */
    fun vendor(profileComplete: Boolean = true, name: String = "Asha Rao"): Store.User =
        store.register("vendor${System.nanoTime()}${serial++}@example.com", "secret1", name).also {
            it.isProfileComplete = profileComplete
        }

    /** Signs [user] in as the app stores a session after a sign-in. */
    fun signIn(user: Store.User, onboardingDone: Boolean = true): Store.User {
        val token = store.openSession(user)
        // saveSession suspends, and the session must be stored before any screen is built.
        runBlocking { SessionManager.getInstance(app).saveSession(token, user.id, user.name, user.isProfileComplete) }
        // commit() writes at once, so the flag is in place when the next activity reads it.
        app.getSharedPreferences("qrbell_prefs", 0).edit().putBoolean("onboarding_done", onboardingDone).commit()
        return user
    }

    /**
     * A visitor's call to [user]'s first QR code (made if it has none), settled as [status]:
     * "ended" is an answered call of [seconds], the others were never answered.
     */
    fun visitorCall(user: Store.User, status: String, agoMs: Long = 0, seconds: Int = 0, ip: String = "203.0.113.7"): Store.Call {
        val qr = store.qrCodesOf(user).firstOrNull() ?: store.createQr(user, "Front Door")
        val call = store.ring(qr.uniqueId, ip)
        // Moves the call agoMs into the past; the answer and end times below are then taken from
        // this new start.
        call.startedAt -= agoMs
        // An ended call passes through "answered" first, as a real answered call does.
        if (status == "ended") store.settle(call, "answered")
        store.settle(call, status)
        // Keeps a call unanswered when settling gave it no answer time, else moves the answer to
        // the new start.
        call.answeredAt = call.answeredAt?.let { call.startedAt }
        // For example, 65 seconds puts the end 65,000 ms after the start.
        call.endedAt = call.startedAt + seconds * 1000L
        return call
    }

    /** MainActivity for a signed-in vendor, past its one-time spotlight. */
    fun openMain(intent: android.content.Intent? = null): MainActivity {
        app.getSharedPreferences("qrbell_prefs", 0).edit().putBoolean("nav_intro_done", true).commit()
        return org.robolectric.Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    @Before
    fun forgetEarlierRequests() = backend.requests.clear()

    @After
    fun resetProcessState() {
        // The process (and its singletons) outlives each test's Application.
        SocketManager.disconnect()
        // Otherwise one test's QR codes would still be cached when the next test runs.
        QrRepository.cache = null
    }
}

fun EditText.type(text: String) = setText(text)

fun View.tap() = performClick()
