/*
 * Shows a help screen with contact shortcuts, a support-ticket form and a collapsible FAQ list
 * built in code. onCreate inflates the binding, wires each button and then calls buildFaqList,
 * which walks the static faqCategories list in order and appends one header TextView per category
 * and one inflated row per question to faqContainer. submitTicket validates the two form fields,
 * locks the submit button and sends the ticket through SupportRepository in a coroutine tied to
 * the activity lifecycle. Every result path restores the button, and only a successful response
 * clears the form and hides the keyboard.
 */
package com.evmevel.qrbell.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope

import com.evmevel.qrbell.R
import com.evmevel.qrbell.data.repository.SupportRepository
import com.evmevel.qrbell.databinding.ActivityHelpSupportBinding
import com.evmevel.qrbell.utils.LocaleHelper

import kotlinx.coroutines.launch

/**
 * Screen for FAQs, contact options and new support tickets. It keeps no state beyond the view
 * binding, the repository and the fixed FAQ data.
 */
class HelpSupportA : AppCompatActivity() {

    private lateinit var binding: ActivityHelpSupportBinding
    private val supportRepo = SupportRepository()

    /**
     * The wrapped context is handed to super before onCreate runs, so resources and strings
     * resolved later go through whatever LocaleHelper.wrap returns.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    /**
     * Ordered pairs of category title and questions, so display order follows list order.
     * buildFaqList flattens this list to find the single last item overall, so adding or moving
     * entries changes which row loses its divider.
     */
    private val faqCategories = listOf(
        "GETTING STARTED" to listOf(
            FaqItem("How does QRBell work?",
                "QRBell generates a unique QR code for your door or gate. When a visitor scans it with their phone camera, they can instantly video call you — no app required on their end."),
            FaqItem("How do I install QRBell?",
                "Clean the surface, peel the sticker backing, and paste at eye level near your entrance. No tools or drilling required. Setup takes less than five minutes."),
            FaqItem("Do visitors need to download an app?",
                "No app needed. Visitors simply scan the QR code using their phone camera, Paytm, or Google Lens to call you instantly."),
            FaqItem("Can I use QRBell on multiple doors?",
                "Yes! You can create multiple QR codes (e.g. Front Door, Back Gate, Office). The number of active codes depends on your subscription plan."),
            FaqItem("Can I use QRBell if I am renting?",
                "Absolutely. Since QRBell is a removable sticker, there is no drilling or permanent installation required — perfect for rented homes and offices.")
        ),
        "TROUBLESHOOTING" to listOf(
            FaqItem("I am not receiving notifications. Why?",
                "Check your internet connection and verify that notification permissions are enabled in your phone settings. Also ensure the app is not restricted by battery optimization."),
            FaqItem("What if my sticker gets damaged or stolen?",
                "You can instantly print a temporary QR code from your dashboard to use right away, then order a replacement sticker."),
            FaqItem("Does QRBell work at night?",
                "Yes, QRBell works at night. However, adequate lighting near your door will ensure clear video quality after dark."),
            FaqItem("Does QRBell work without internet?",
                "Both the visitor and you need an active internet connection to place and receive calls. The app requires connectivity to function."),
            FaqItem("What if I miss a visitor's call?",
                "You will receive a missed-call notification. Paid plans include visitor logs and full call history so you can see who came and when.")
        ),
        "BILLING & SUBSCRIPTIONS" to listOf(
            FaqItem("Is the Rs. 365 plan for one month?",
                "No. The Rs. 365 plan covers a full year — that works out to just Rs. 1 per day for a complete smart doorbell solution."),
            FaqItem("Can I get a refund?",
                "Yes. We offer a 30-Day Money-Back Guarantee. If you are not satisfied for any reason, email us at support@helpdesk.example."),
            FaqItem("How do I renew my plan?",
                "You will receive reminders 7 days before your plan expires. Renewal is available via UPI or card on the QRBell website."),
            FaqItem("What is included in the free plan?",
                "The free plan includes one QR code, instant video calls, core features, and email support. Upgrade to unlock more QR codes, full call history, and priority support."),
            FaqItem("Can I use QRBell for my business?",
                "Yes! The Business Pro plan includes multiple QR codes, team access, and custom branding — ideal for offices, shops, and delivery hubs."),
            FaqItem("How do I claim a warranty?",
                "Contact our support team within 7 days of delivery with your Order ID and photos of the defect. All tags include a 7-day manufacturing warranty.")
        ),
        "PRIVACY & SAFETY" to listOf(
            FaqItem("Can the visitor see my mobile number?",
                "Never. Your mobile number is completely masked. Visitors can only reach you through the QRBell system — your personal details stay private."),
            FaqItem("Who can see my visitor logs?",
                "Only you and the family members you have explicitly authorized can view your visitor history. Your data is never shared with third parties."),
            FaqItem("Can I block unwanted visitors?",
                "Yes. You can block specific visitors directly from your dashboard or call history. Blocked IPs cannot scan your QR code."),
            FaqItem("Can I add family members to my account?",
                "Yes. The Smart Home plan allows adding up to four family members so everyone at home can receive visitor calls.")
        )
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHelpSupportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Passing false asks for light status-bar icons, which suits a dark bar background.
        WindowCompat.getInsetsController(window, binding.root)
            .isAppearanceLightStatusBars = false

        binding.btnBack.setOnClickListener { finish() }

        binding.btnEmail.setOnClickListener {
            // ACTION_SENDTO with a mailto URI restricts matching activities to email handlers.
            // When none is installed, startActivity throws and the catch shows a toast instead of
            // crashing.
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:support@helpdesk.example")
                putExtra(Intent.EXTRA_SUBJECT, "QRBell Support Request")
            }
            try { startActivity(intent) } catch (e: Exception) {
                Toast.makeText(this, "No email app found", Toast.LENGTH_SHORT).show()
            }
        }

        // The same catch-and-toast pattern covers devices where no app can open the link.
        binding.btnWhatsApp.setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/15550100000")))
            } catch (e: Exception) {
                Toast.makeText(this, "WhatsApp not installed", Toast.LENGTH_SHORT).show()
            }
        }

        binding.btnViewTickets.setOnClickListener {
            startActivity(Intent(this, TicketListA::class.java))
        }

        binding.btnSubmitTicket.setOnClickListener { submitTicket() }

        buildFaqList()
    }

    /**
     * Validates both fields before any network work. A null or whitespace-only field becomes an
     * empty string after trim and orEmpty, so it fails the check. Validation stops at the first
     * failure, so only one field error shows at a time.
     */
    private fun submitTicket() {
        val subject = binding.etTicketSubject.text?.toString()?.trim().orEmpty()
        val message = binding.etTicketMessage.text?.toString()?.trim().orEmpty()

        if (subject.isEmpty()) {
            binding.etTicketSubject.error = "Subject is required"
            return
        }
        if (message.isEmpty()) {
            binding.etTicketMessage.error = "Describe your issue"
            return
        }

        // Disabling the button before launching blocks repeat taps while the request is in flight.
        // Every branch below must re-enable it, or the form stays locked.
        binding.btnSubmitTicket.isEnabled = false
        binding.btnSubmitTicket.text = "Submitting…"

        // lifecycleScope cancels the request when the activity is destroyed. Its callbacks run on
        // the main thread, so they can touch views directly.
        lifecycleScope.launch {
            // createTicket returns a Result. onFailure handles thrown errors, while onSuccess can
            // still carry a rejected response, reported through resp.success.
            supportRepo.createTicket(subject, message)
                .onSuccess { resp ->
                    binding.btnSubmitTicket.isEnabled = true
                    binding.btnSubmitTicket.text = "Submit Ticket"
                    // Fields are cleared only on an accepted ticket, so a rejected one leaves the
                    // user's text in place for a retry. A missing ticketNumber shows an empty
                    // reference rather than the word null.
                    if (resp.success) {
                        binding.etTicketSubject.text?.clear()
                        binding.etTicketMessage.text?.clear()
                        hideKeyboard()
                        Toast.makeText(this@HelpSupportA,
                            "Ticket submitted! Ref: ${resp.ticketNumber ?: ""}",
                            Toast.LENGTH_LONG).show()
                    } else {
                        // Prefers the response's own message and falls back to a generic one when
                        // it is null.
                        Toast.makeText(this@HelpSupportA, resp.message ?: "Submission failed",
                            Toast.LENGTH_SHORT).show()
                    }
                }
                .onFailure {
                    binding.btnSubmitTicket.isEnabled = true
                    binding.btnSubmitTicket.text = "Submit Ticket"
                    Toast.makeText(this@HelpSupportA,
                        "Failed to submit ticket. Try again.",
                        Toast.LENGTH_SHORT).show()
                }
        }
    }

    /**
     * hideSoftInputFromWindow needs the window token of a focused view. When nothing has focus,
     * the call is skipped.
     */
    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
        currentFocus?.let { imm?.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    /**
     * globalIndex runs across every category rather than restarting in each one. With the current
     * data of 5, 5, 6 and 4 questions, allItems has 20 entries and globalLastIndex is 19, so only
     * the fourth question under the final category matches.
     */
    private fun buildFaqList() {
        val allItems = faqCategories.flatMap { it.second }
        val globalLastIndex = allItems.lastIndex
        var globalIndex = 0

        faqCategories.forEach { (category, items) ->
            val categoryView = TextView(this).apply {
                text = category
                textSize = 11f
                setTypeface(typeface, android.graphics.Typeface.BOLD)
                setTextColor(ContextCompat.getColor(this@HelpSupportA, R.color.primary))
                letterSpacing = 0.1f
                // Pixel sizes come from dp times screen density, truncated by toInt. At density
                // 2.0 this gives 40, 28 and 12 pixels of padding.
                val dp20 = (20 * resources.displayMetrics.density).toInt()
                val dp14 = (14 * resources.displayMetrics.density).toInt()
                val dp6 = (6 * resources.displayMetrics.density).toInt()
                setPadding(dp20, dp14, dp20, dp6)
            }
            binding.faqContainer.addView(categoryView)

            items.forEach { item ->
                val view = LayoutInflater.from(this).inflate(R.layout.item_faq, binding.faqContainer, false)
                val tvQuestion = view.findViewById<TextView>(R.id.tvQuestion)
                val tvAnswer = view.findViewById<TextView>(R.id.tvAnswer)
                val ivChevron = view.findViewById<ImageView>(R.id.ivChevron)
                val faqHeader = view.findViewById<LinearLayout>(R.id.faqHeader)
                val faqDivider = view.findViewById<View>(R.id.faqDivider)

                tvQuestion.text = item.question
                tvAnswer.text = item.answer

                // No divider after the very last FAQ item across all categories
                if (globalIndex == globalLastIndex) faqDivider.visibility = View.GONE

                // Open state lives only in the answer's visibility, so each tap reads it and flips
                // it. The chevron rotates to 270 degrees when opening and back to 90 when closing.
                // Its look before the first tap comes from the layout.
                faqHeader.setOnClickListener {
                    val isOpen = tvAnswer.visibility == View.VISIBLE
                    tvAnswer.visibility = if (isOpen) View.GONE else View.VISIBLE
                    ivChevron.rotation = if (isOpen) 90f else 270f
                }

                binding.faqContainer.addView(view)
                // Incremented after the divider check so the check compares the current item's
                // zero-based position.
                globalIndex++
            }
        }
    }

    /**
     * Holds one question and its answer text. Rows read it once while they are being built.
     */
    private data class FaqItem(val question: String, val answer: String)
}
