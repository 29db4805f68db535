/*
 * Signs a user in or registers them with email and password, or signs them in with a Google ID
 * token, then hands off to a shared success routine. One activity switches between login and
 * register through isRegisterMode, which sets the visible fields, button texts, the name check and
 * which repository call attemptAuth makes. Both paths run the repository call in lifecycleScope,
 * set a loading state before it and clear it after, and show either the response message or a
 * parsed exception in tvError. On success, onAuthSuccess connects the socket, registers the FCM
 * token in the background and opens MainActivity or ProfileSetupA. googleSignInClient must be
 * built in onCreate before the Google button can be used.
 */
package com.evmevel.qrbell.activities.auth

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.messaging.FirebaseMessaging
import com.evmevel.qrbell.MainActivity
import com.evmevel.qrbell.R
import com.evmevel.qrbell.data.local.SessionManager
import com.evmevel.qrbell.data.repository.AuthRepository
import com.evmevel.qrbell.databinding.ActivityEmailLoginBinding
import com.evmevel.qrbell.socket.SocketManager
import com.evmevel.qrbell.utils.ApiErrorParser
import com.evmevel.qrbell.utils.LocaleHelper
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class EmailLoginA : AppCompatActivity() {

    private lateinit var binding: ActivityEmailLoginBinding
    private lateinit var repository: AuthRepository
    private lateinit var session: SessionManager
    private lateinit var googleSignInClient: GoogleSignInClient

    /**
     * Starts false, so the screen opens in login mode; flipped only by toggleMode.
     */
    private var isRegisterMode = false
    private var isPasswordVisible = false

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started.
     */
    private val googleSignInLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
        try {
            // getResult throws ApiException when the sign-in did not succeed, which is handled in
            // the catch below.
            val account = task.getResult(ApiException::class.java)
            val idToken = account.idToken
            // A null token is shown as an error and never sent to the server.
            if (idToken != null) {
                performGoogleAuth(idToken)
            } else {
                showError("Google Sign-In failed — no token received")
            }
        } catch (e: ApiException) {
            // Any code other than 12501 is shown with its number, e.g. "Google Sign-In failed
            // (code 10)".
            if (e.statusCode != 12501) { // 12501 = user cancelled
                showError("Google Sign-In failed (code ${e.statusCode})")
            }
        }
    }

    /**
     * Every resource lookup in this activity goes through the context returned by
     * LocaleHelper.wrap.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEmailLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        session = SessionManager.getInstance(this)
        // The repository is given the same SessionManager instance the activity holds.
        repository = AuthRepository(session)

        // Must run before any click can reach launchGoogleSignIn, which reads googleSignInClient.
        setupGoogleSignIn()

        // Set toggle link with bold highlight
        setToggleText(isRegisterMode)

        binding.btnLogin.setOnClickListener { attemptAuth() }

        binding.tvToggleMode.setOnClickListener { toggleMode() }

        binding.tvUsePhone.setOnClickListener {
            startActivity(Intent(this, PhoneAuthA::class.java))
            // Finishing here means Back from the phone screen does not return to this screen.
            finish()
        }

        binding.tvForgotPassword.setOnClickListener {
            startActivity(Intent(this, ForgotPasswordA::class.java))
        }

        binding.ivPasswordToggle.setOnClickListener {
            isPasswordVisible = !isPasswordVisible
            if (isPasswordVisible) {
                binding.etPassword.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                binding.ivPasswordToggle.setImageResource(R.drawable.ic_visibility)
            } else {
                binding.etPassword.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                binding.ivPasswordToggle.setImageResource(R.drawable.ic_visibility_off)
            }
            // Changing inputType can move the cursor, so it is put back at the end: 8 typed
            // characters give position 8, and null text gives 0.
            binding.etPassword.setSelection(binding.etPassword.text?.length ?: 0)
        }

        // Allow pressing Done on keyboard to submit
        binding.etPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                attemptAuth()
                true
            } else false
        }

        binding.btnGoogleSignIn.setOnClickListener { launchGoogleSignIn() }
    }

    // ── Google Sign-In ──────────────────────────────────────────────────

    private fun setupGoogleSignIn() {
        // requestIdToken with default_web_client_id is what makes account.idToken non-null in the
        // launcher callback.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    /**
     * Shows an error and returns when default_web_client_id equals the literal it is compared
     * with.
     */
    private fun launchGoogleSignIn() {
        // Guard: ensure real client ID is configured
        if (getString(R.string.default_web_client_id) == "REPLACE_WITH_WEB_CLIENT_ID") {
            showError("Google Sign-In is not configured yet. Enable it in Firebase Console.")
            return
        }
        // Sign out first, then show the account picker
        googleSignInClient.signOut().addOnCompleteListener {
            // addOnCompleteListener fires whether signOut succeeds or fails, so the picker opens
            // in either case.
            googleSignInLauncher.launch(googleSignInClient.signInIntent)
        }
    }

    private fun performGoogleAuth(idToken: String) {
        setGoogleLoading(true)
        lifecycleScope.launch {
            repository.loginGoogle(idToken)
                .onSuccess { response ->
                    setGoogleLoading(false)
                    // Success needs both the success flag and a non-null token; a missing user id
                    // is passed on as an empty string.
                    if (response.success && response.token != null) {
                        onAuthSuccess(repository, response.user?.id ?: "", response.isProfileComplete)
                    } else {
                        showError(response.message ?: "Google Sign-In failed")
                    }
                }
                .onFailure { e ->
                    setGoogleLoading(false)
                    showError(ApiErrorParser.parse(e))
                }
        }
    }

    /**
     * The email button is disabled too, so an email login cannot start while Google sign-in is
     * running.
     */
    private fun setGoogleLoading(loading: Boolean) {
        binding.btnGoogleSignIn.isEnabled = !loading
        binding.progressGoogle.visibility = if (loading) View.VISIBLE else View.GONE
        binding.btnLogin.isEnabled = !loading
    }

    // ── Mode Toggle ─────────────────────────────────────────────────────

    private fun toggleMode() {
        // Flips the mode and rewrites the title, subtitle, button text and name field to match it.
        isRegisterMode = !isRegisterMode
        if (isRegisterMode) {
            binding.tvTitle.text = "Create an account"
            binding.tvSubtitle.text = "Register to get started with QR Bell"
            binding.btnLogin.text = "Create Account"
            binding.layoutName.visibility = View.VISIBLE
        } else {
            binding.tvTitle.text = "Sign in to your account"
            binding.tvSubtitle.text = "Enter your credentials to continue"
            binding.btnLogin.text = "Sign In"
            binding.layoutName.visibility = View.GONE
        }
        setToggleText(isRegisterMode)
        // Hides an error from the other mode so it does not linger after switching.
        binding.tvError.visibility = View.GONE
    }

    private fun setToggleText(isRegister: Boolean) {
        val full = if (isRegister) "Already have an account? Sign In"
                   else "Don't have an account? Register"
        val highlight = if (isRegister) "Sign In" else "Register"

        val spannable = SpannableString(full)
        // highlight is always a substring of full, so start is never -1; e.g. in "Don't have an
        // account? Register" start is 23 and endPos is 31.
        val start = full.indexOf(highlight)
        val endPos = start + highlight.length
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.primary)),
            start, endPos,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            start, endPos,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvToggleMode.text = spannable
    }

    // ── Auth ─────────────────────────────────────────────────────────────

    private fun attemptAuth() {
        // All three fields are trimmed, so input made only of spaces counts as empty.
        val name = binding.etName.text.toString().trim()
        val email = binding.etEmail.text.toString().trim()
        val password = binding.etPassword.text.toString().trim()

        // Email and password are checked first, so a form with all fields empty in register mode
        // shows the email message, not the name one.
        when {
            email.isEmpty() || password.isEmpty() -> {
                showError("Email and password are required")
                return
            }
            isRegisterMode && name.isEmpty() -> {
                showError("Please enter your full name")
                return
            }
        }

        setLoading(true)

        lifecycleScope.launch {
            // Chooses registerEmail or loginEmail from isRegisterMode; name is only sent when
            // registering.
            val result = if (isRegisterMode) {
                repository.registerEmail(name, email, password)
            } else {
                repository.loginEmail(email, password)
            }
            result
                .onSuccess { response ->
                    setLoading(false)
                    if (response.success && response.token != null) {
                        onAuthSuccess(repository, response.user?.id ?: "", response.isProfileComplete)
                    } else {
                        val msg = response.message
                            ?: if (isRegisterMode) "Registration failed" else "Login failed"
                        showError(msg)
                    }
                }
                .onFailure { e ->
                    setLoading(false)
                    showError(ApiErrorParser.parse(e))
                }
        }
    }

    /**
     * Used for the email path only; the Google path uses setGoogleLoading.
     */
    private fun setLoading(loading: Boolean) {
        binding.btnLogin.isEnabled = !loading
        binding.btnLogin.text = when {
            // While loading, the button shows a progress label; afterwards it gets back the label
            // for the current mode.
            loading -> if (isRegisterMode) "Creating account…" else "Signing in…"
            isRegisterMode -> "Create Account"
            else -> "Sign In"
        }
        // Tie progress indicator visibility to loading state
        binding.btnLoginProgress.visibility = if (loading) View.VISIBLE else View.GONE
        // Runs both when loading starts and when it ends, so showError must come after
        // setLoading(false) for the message to stay visible.
        binding.tvError.visibility = View.GONE
    }

    /**
     * The error stays visible until setLoading or toggleMode hides it.
     */
    private fun showError(message: String) {
        binding.tvError.text = message
        binding.tvError.visibility = View.VISIBLE
    }
}

/** Where a sign-in goes on from, by email here or by phone code in OtpVerifyA. */
internal fun AppCompatActivity.onAuthSuccess(repository: AuthRepository, userId: String, isProfileComplete: Boolean) {
    // The socket is connected before registerVendor sends the user id over it; an empty id is
    // passed through unchanged.
    SocketManager.connect()
    SocketManager.registerVendor(userId)
    // FCM token registration runs in the background; any exception is only printed and never holds
    // up navigation.
    lifecycleScope.launch {
        try {
            val token = FirebaseMessaging.getInstance().token.await()
            repository.registerFcmToken(token)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // An incomplete profile sends the user to ProfileSetupA instead of MainActivity.
    if (isProfileComplete) {
        startActivity(Intent(this, MainActivity::class.java))
    } else {
        startActivity(Intent(this, ProfileSetupA::class.java))
    }
    // finishAffinity closes this activity and those below it in the task, so Back from the next
    // screen does not reach the auth screens.
    finishAffinity()
}
