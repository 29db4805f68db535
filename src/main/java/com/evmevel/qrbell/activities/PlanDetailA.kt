/*
 * Shows the signed-in vendor's current subscription and a catalog of purchasable plans on one
 * screen. onCreate inflates the binding, wires the buttons and starts two independent coroutines:
 * loadPlan fetches the profile and passes its subscription to bindPlan, while loadPlans fetches
 * the plan list and builds one card per plan with addPlanCard. Both coroutines write into the same
 * binding, and either may finish first. The upgrade button re-runs the plan fetch. It is hidden
 * once the status is "active" or once a non-empty plan list has been shown.
 */
package com.evmevel.qrbell.activities

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.evmevel.qrbell.R
import com.evmevel.qrbell.data.remote.dto.SubscriptionPlanDto
import com.evmevel.qrbell.data.remote.dto.SubscriptionStatusDto
import com.evmevel.qrbell.data.repository.SubscriptionRepository
import com.evmevel.qrbell.data.repository.VendorRepository
import com.evmevel.qrbell.databinding.ActivityPlanDetailBinding
import com.evmevel.qrbell.utils.LocaleHelper
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class PlanDetailA : AppCompatActivity() {

    /**
     * Assigned in onCreate before either coroutine starts. Every other method reads it, so none
     * may run before inflation.
     */
    private lateinit var binding: ActivityPlanDetailBinding
    private val repo = VendorRepository()
    private val subscriptionRepo = SubscriptionRepository()

    /**
     * Resources are resolved from the wrapped context, so locale wrapping has to happen here,
     * before the activity inflates any views.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlanDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener { finish() }
        binding.btnUpgrade.setOnClickListener { loadPlans() }

        // Both loads launch at once on lifecycleScope and are cancelled when the activity is
        // destroyed. Nothing orders their completion.
        loadPlan()
        loadPlans()
    }

    /**
     * On success the profile's user may be null, which passes a null subscription. A failed fetch
     * binds null too, so both cases fall back to the Free Plan presentation rather than leaving
     * the card empty.
     */
    private fun loadPlan() {
        lifecycleScope.launch {
            val result = repo.getProfile()
            if (result.isSuccess) {
                val user = result.getOrThrow().user
                bindPlan(user?.subscription)
            } else if (result.isFailure) {
                bindPlan(null)
            }
        }
    }

    /**
     * Maps the status string to a plan title, chip text and colour. A null status or any
     * unrecognised string takes the free-plan branch, so the screen always shows some plan.
     */
    private fun bindPlan(sub: SubscriptionStatusDto?) {
        val status = sub?.status

        val (planLabel, statusLabel, statusColor) = when (status) {
            "active"    -> Triple("Active Plan",  "Active",    "#10B981")
            "expired"   -> Triple("Expired Plan", "Expired",   "#EF4444")
            "trial"     -> Triple("Trial Plan",   "Trial",     "#F59E0B")
            "cancelled" -> Triple("Cancelled Plan", "Cancelled", "#6B7280")
            else        -> Triple("Free Plan",    "No subscription", "#6366F1")
        }

        binding.tvPlanStatus.text = planLabel
        binding.tvStatusChip.text = statusLabel
        binding.tvStatusChip.setTextColor(Color.parseColor(statusColor))
        binding.tvDetailStatus.text = statusLabel
        binding.tvDetailStatus.setTextColor(Color.parseColor(statusColor))

        val maxQr = sub?.maxQRCodes
        // A null limit reads "Unlimited" only on an active or trial plan; any other status gets the
        // single QR code that the checklist below lists.
        binding.tvMaxQr.text = when {
            maxQr != null -> "$maxQr"
            status == "active" || status == "trial" -> "Unlimited"
            else -> "1"
        }

        val expiry = sub?.expiresAt
        // A null or blank expiry shows a dash. Anything else goes through formatDate, which
        // returns the raw string if it cannot be parsed.
        binding.tvExpiry.text = if (expiry.isNullOrBlank()) "—" else formatDate(expiry)

        // ── Feature checklist ────────────────────────────────────────
        val features = buildFeatures(status, maxQr)
        // Clears earlier rows so that binding the plan again does not append a second checklist.
        binding.featuresContainer.removeAllViews()
        features.forEachIndexed { index, feature ->
            val row = layoutInflater.inflate(R.layout.item_feature_row, binding.featuresContainer, false)
            row.findViewById<TextView>(R.id.tvFeature).text = feature
            binding.featuresContainer.addView(row)
            // Divider between items
            if (index < features.lastIndex) {
                val divider = View(this)
                // Each divider is 1 px tall with 8 px top and bottom margins. These are raw
                // pixels, not scaled by display density as the plan cards are. With four features
                // this adds three dividers.
                divider.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1
                ).also { it.setMargins(0, 8, 0, 8) }
                divider.setBackgroundColor(Color.parseColor("#E5E7EB"))
                binding.featuresContainer.addView(divider)
            }
        }

        // Hide upgrade button if already on active plan
        if (status == "active") binding.btnUpgrade.visibility = View.GONE
    }

    /**
     * qrLine is used only for active and trial plans. For those, a null limit reads "Unlimited QR
     * codes" to match the Unlimited shown in tvMaxQr. A limit of 5 gives "Up to 5 QR codes". Every
     * other status ignores maxQr and lists the fixed free-tier lines.
     */
    private fun buildFeatures(status: String?, maxQr: Int?): List<String> {
        val qrLine = if (maxQr != null) "Up to $maxQr QR codes" else "Unlimited QR codes"
        return when (status) {
            "active" -> listOf(
                qrLine,
                "Unlimited incoming calls",
                "Audio & video calls",
                "Full call history",
                "Priority support"
            )
            "trial" -> listOf(
                qrLine,
                "Unlimited incoming calls (trial)",
                "Audio & video calls",
                "Full call history"
            )
            else -> listOf(                          // any other status
                "1 QR code",
                "Basic incoming calls",
                "Audio calls only",
                "7-day call history"
            )
        }
    }

    /**
     * The progress bar shows and the label and container hide until a result arrives. A successful
     * but null or empty plan list only hides the progress, so the label stays hidden and the
     * upgrade button stays visible. A failure also just hides the progress, with no message.
     */
    private fun loadPlans() {
        binding.plansProgress.visibility = View.VISIBLE
        binding.tvPlansLabel.visibility = View.GONE
        binding.plansContainer.visibility = View.GONE

        lifecycleScope.launch {
            val result = subscriptionRepo.getPlans()
            if (result.isSuccess) {
                binding.plansProgress.visibility = View.GONE
                val plans = result.getOrThrow().plans ?: emptyList()
                if (plans.isNotEmpty()) {
                    binding.tvPlansLabel.visibility = View.VISIBLE
                    binding.plansContainer.visibility = View.VISIBLE
                    // Removes cards from an earlier fetch before adding the new ones, since this
                    // method can be re-entered from the upgrade button.
                    binding.plansContainer.removeAllViews()
                    plans.forEach { plan -> addPlanCard(plan) }
                    binding.btnUpgrade.visibility = View.GONE
                }
            } else if (result.isFailure) {
                binding.plansProgress.visibility = View.GONE
            }
        }
    }

    /**
     * Builds one card in code. A vertical inner layout holds a header row (name plus optional
     * badge), the price line, feature bullets and a choose button. The finished card is appended
     * to plansContainer in list order.
     */
    private fun addPlanCard(plan: SubscriptionPlanDto) {
        val card = com.google.android.material.card.MaterialCardView(this).apply {
            // Sizes are given in dp and multiplied by density. For example, a 12 dp margin on a
            // density-2.0 screen becomes 24 px.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).also { it.bottomMargin = (12 * resources.displayMetrics.density).toInt() }
            radius = 16 * resources.displayMetrics.density
            cardElevation = 0f
            strokeWidth = (1 * resources.displayMetrics.density).toInt()
            strokeColor = Color.parseColor("#E5E7EB")
            setCardBackgroundColor(Color.WHITE)
        }

        val inner = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(
                (16 * resources.displayMetrics.density).toInt(),
                (16 * resources.displayMetrics.density).toInt(),
                (16 * resources.displayMetrics.density).toInt(),
                (16 * resources.displayMetrics.density).toInt()
            )
        }

        val header = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER_VERTICAL
        }
        val tvName = TextView(this).apply {
            // Zero width with weight 1 lets the name take all spare header width, which pushes the
            // Popular badge to the right edge.
            layoutParams = LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
            )
            text = plan.name
            textSize = 16f
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(Color.parseColor("#1F2937"))
        }
        header.addView(tvName)

        if (plan.isPopular) {
            val badge = TextView(this).apply {
                text = "Popular"
                textSize = 11f
                setTextColor(Color.WHITE)
                setBackgroundColor(Color.parseColor("#4F46E5"))
                // The badge padding is in raw pixels, not density-scaled.
                setPadding(16, 4, 16, 4)
            }
            header.addView(badge)
        }
        inner.addView(header)

        val tvPrice = TextView(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).also { it.topMargin = (8 * resources.displayMetrics.density).toInt() }
            // toLong() truncates rather than rounds, so a monthly price of 199.99 displays as
            // ₹199.
            text = "₹${plan.monthlyPrice.toLong()}/mo  •  ₹${plan.yearlyPrice.toLong()}/yr"
            textSize = 14f
            setTextColor(Color.parseColor("#4F46E5"))
        }
        inner.addView(tvPrice)

        // listOfNotNull drops absent lines. If features is null the card lists no bullets.
        // Otherwise the QR and history lines always appear, and the video and export lines appear
        // only when their flags are exactly true.
        val features = listOfNotNull(
            plan.features?.let { "Up to ${it.maxQRCodes} QR codes" },
            plan.features?.let { "${it.callHistoryDays}-day call history" },
            if (plan.features?.videoEnabled == true) "Video & audio calls" else null,
            if (plan.features?.exportEnabled == true) "Export enabled" else null
        )
        features.forEach { f ->
            val tvF = TextView(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).also { it.topMargin = (4 * resources.displayMetrics.density).toInt() }
                text = "• $f"
                textSize = 13f
                setTextColor(Color.parseColor("#6B7280"))
            }
            inner.addView(tvF)
        }

        val btn = Button(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).also { it.topMargin = (12 * resources.displayMetrics.density).toInt() }
            text = "Choose ${plan.name}"
            setBackgroundColor(Color.parseColor("#4F46E5"))
            setTextColor(Color.WHITE)
            // The click only shows a toast. No plan is selected or stored.
            setOnClickListener {
                // Payment gateway not integrated yet
                Toast.makeText(
                    this@PlanDetailA,
                    "Payment integration coming soon",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        inner.addView(btn)

        card.addView(inner)
        binding.plansContainer.addView(card)
    }

    /**
     * Parses only the exact form with milliseconds and a literal Z, read as UTC. Input without
     * milliseconds throws a ParseException, which the catch turns into the raw input. A null parse
     * result also returns the input unchanged.
     */
    private fun formatDate(iso: String): String {
        return try {
            val inFmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).also {
                it.timeZone = TimeZone.getTimeZone("UTC")
            }
            // The output uses the device locale and default time zone, so an instant near UTC
            // midnight can display as the neighbouring calendar day.
            val outFmt = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
            outFmt.format(inFmt.parse(iso) ?: return iso)
        } catch (e: Exception) { iso }
    }
}
