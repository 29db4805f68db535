/*
 * Exercises each way into the app from the sign-in screens against the stub backend: email login,
 * registration, phone code, password reset, device-account sign-in, and the push-token upload
 * after login. Most tests build the real activity with Robolectric, type into its fields and tap
 * its buttons. They then check the next started screen, the stored session and what the store
 * recorded. error() waits for the error view to be shown before reading it, because some errors
 * appear only after a network reply.
 */
package com.evmevel.qrbell

import android.app.Activity
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.evmevel.qrbell.activities.auth.EmailLoginA
import com.evmevel.qrbell.activities.auth.ForgotPasswordA
import com.evmevel.qrbell.activities.auth.OtpVerifyA
import com.evmevel.qrbell.activities.auth.PhoneAuthA
import com.evmevel.qrbell.activities.auth.ProfileSetupA
import com.evmevel.qrbell.data.local.SessionManager
import com.evmevel.qrbell.data.repository.VendorRepository
import com.google.android.gms.auth.api.signin.SignInHubActivity
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stub.backend.Store

class SignInTest : AppTest() {

    private fun login() = Robolectric.buildActivity(EmailLoginA::class.java).setup().get()

    /** The sign-in screen with [user]'s email and password typed in and Sign In tapped. */
    private fun signInWithEmail(user: Store.User) = login().also {
        it.field(R.id.etEmail).type(user.email!!)
        it.field(R.id.etPassword).type("secret1")
        it.findViewById<View>(R.id.btnLogin).tap()
    }

    private fun Activity.field(id: Int) = findViewById<EditText>(id)

    private fun Activity.error(): String {
        idleUntil { findViewById<View>(R.id.tvError).isShown }
        return findViewById<TextView>(R.id.tvError).text.toString()
    }

    @Test
    fun emailSignInStoresTheSessionAndOpensMain() {
        val user = vendor()
        val screen = signInWithEmail(user)

        assertEquals(MainActivity::class.java.name, nextStarted(screen).component?.className)
        // The stored id must equal this user's store id, not merely exist, so a session saved for
        // the wrong account fails here.
        assertEquals(user.id, runBlocking { SessionManager.getInstance(app).getUserId() })
        // Later requests carry the stored token.
        assertEquals(user.id, runBlocking { VendorRepository().getProfile() }.getOrThrow().user?.id)
    }

    @Test
    fun emailSignInShowsItsErrors() {
        val screen = login()
        screen.findViewById<View>(R.id.btnLogin).tap()
        assertEquals("Email and password are required", screen.error())

        screen.field(R.id.etEmail).type(vendor().email!!)
        screen.field(R.id.etPassword).type("wrong-password")
        // The eye shows the password as text, which keeps the field's text class.
        screen.findViewById<View>(R.id.ivPasswordToggle).tap()
        // Masking with TYPE_MASK_CLASS drops variation flags such as password and compares only
        // the class.
        assertEquals(InputType.TYPE_CLASS_TEXT, screen.field(R.id.etPassword).inputType and InputType.TYPE_MASK_CLASS)
        screen.findViewById<View>(R.id.btnLogin).tap()
        // The required-fields message from the first tap is still on screen, so waiting for
        // isShown alone would read stale text; this waits for the server's reply instead.
        idleUntil { screen.findViewById<TextView>(R.id.tvError).text.startsWith("Invalid") }
        assertEquals("Invalid email or password", screen.error())
    }

    @Test
    fun registrationCreatesTheVendorThenAsksForTheProfile() {
        val screen = login()
        // Switching to registration reveals the name field, which then becomes required.
        screen.findViewById<View>(R.id.tvToggleMode).tap()
        assertTrue(screen.findViewById<View>(R.id.etName).isShown)
        // nanoTime keeps the address from repeating an earlier run's registration.
        val email = "new${System.nanoTime()}@example.com"
        screen.field(R.id.etEmail).type(email)
        screen.field(R.id.etPassword).type("secret1")
        screen.findViewById<View>(R.id.btnLogin).tap()
        assertEquals("Please enter your full name", screen.error())

        screen.field(R.id.etName).type("Ravi Kumar")
        screen.findViewById<View>(R.id.btnLogin).tap()
        assertEquals(ProfileSetupA::class.java.name, nextStarted(screen).component?.className)
        assertEquals("Ravi Kumar", store.findByEmail(email)?.name)
    }

    @Test
    fun phoneCodeSignsInAfterAWrongCodeAndAResend() {
        // Builds a ten-digit number: for example, a nanoTime remainder of 123 gives 9000000123. A
        // non-negative remainder is at most 999999998, so the sum stays at or below 9999999998.
        val phone = (9_000_000_000L + System.nanoTime() % 999_999_999L).toString()
        val auth = Robolectric.buildActivity(PhoneAuthA::class.java).setup().get()
        auth.field(R.id.etMobileNumber).type(phone)
        auth.findViewById<View>(R.id.btnContinue).tap()
        val verify = launch<OtpVerifyA>(nextStarted(auth))
        // Sent codes are looked up by the number in full form, with the +91 prefix and a space.
        val key = "+91 $phone"
        val first = store.sentOtps.getValue(key)

        val boxes = listOf(R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4, R.id.otp5, R.id.otp6)
        fun enter(code: String) = boxes.forEachIndexed { i, id -> verify.field(id).type(code[i].toString()) }
        // Chooses a code that cannot match the one sent: 111111 if the real code is 000000,
        // otherwise 000000.
        enter(if (first == "000000") "111111" else "000000")
        verify.findViewById<View>(R.id.btnVerify).tap()
        assertEquals("Invalid or expired code", verify.error())

        verify.findViewById<View>(R.id.tvResendOtp).tap()
        // A resend replaces the stored code, and waiting until it differs from the first ensures
        // the code entered next is the new one.
        idleUntil { store.sentOtps[key] != first }
        enter(store.sentOtps.getValue(key))
        verify.findViewById<View>(R.id.btnVerify).tap()
        assertEquals(ProfileSetupA::class.java.name, nextStarted(verify).component?.className)
        // single() also fails if verification created more than one user for this number.
        val user = store.users.values.single { it.phone == phone }
        assertEquals(user.id, runBlocking { SessionManager.getInstance(app).getUserId() })
    }

    @Test
    fun forgotPasswordMailsTheResetAndShowsSuccess() {
        val user = vendor()
        val screen = Robolectric.buildActivity(ForgotPasswordA::class.java).setup().get()
        screen.findViewById<View>(R.id.btnSendReset).tap()
        // An empty email is rejected on the field itself, through its error, before any request.
        assertNotNull(screen.field(R.id.etEmail).error)

        screen.field(R.id.etEmail).type(user.email!!)
        screen.findViewById<View>(R.id.btnSendReset).tap()
        idleUntil { screen.findViewById<View>(R.id.layoutSuccess).isShown }
        assertNotNull(store.sentResets[user.email])
    }

    @Test
    fun googleSignInSignsInTheDevicesAccount() {
        val email = "g${System.nanoTime()}@gmail.example"
        // The test names the device account through this property and expects that address in the
        // store afterwards; finally clears it so later tests do not inherit it.
        System.setProperty("gms.google.account", email)
        try {
            val screen = login()
            screen.findViewById<View>(R.id.btnGoogleSignIn).tap()
            val picker = nextStarted(screen)
            // The picker intent is run through a real SignInHubActivity, and its result is passed
            // back to the login screen as the system would deliver it.
            val hub = Robolectric.buildActivity(SignInHubActivity::class.java, picker).setup().get()
            shadowOf(screen).receiveResult(picker, shadowOf(hub).resultCode, shadowOf(hub).resultIntent)

            assertEquals(ProfileSetupA::class.java.name, nextStarted(screen).component?.className)
            val user = store.findByEmail(email)!!
            assertEquals(user.id, runBlocking { SessionManager.getInstance(app).getUserId() })
        } finally {
            System.clearProperty("gms.google.account")
        }
    }

    @Test
    fun signInSendsThePushTokenToTheBackend() {
        val user = vendor()
        val screen = signInWithEmail(user)
        // Reads the token from the task's result, and the loop below waits until the backend holds
        // that same value for the user.
        val token = FirebaseMessaging.getInstance().token.result
        idleUntil { user.fcmToken == token }
        assertNotEquals(null, token)
    }
}
