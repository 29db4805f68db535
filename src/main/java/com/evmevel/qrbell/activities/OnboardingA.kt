/*
 * Runs a three-slide onboarding pager in which each slide has a remote background image, a
 * placeholder colour, a button text colour and its own text. onCreate builds the slide list, gives
 * it to SlideAdapter for the ViewPager2, draws one indicator dot per slide, and registers a page
 * callback that restyles the dots, the Next button and Skip's visibility. Next moves forward one
 * page until the last page. From there, Next and Skip both call finishOnboarding, which saves a
 * flag, asks the application to set up its socket, starts MainActivity and closes this screen.
 */
package com.evmevel.qrbell.activities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import coil.Coil
import coil.request.ImageRequest
import com.evmevel.qrbell.MainActivity
import com.evmevel.qrbell.QRBellApp
import com.evmevel.qrbell.R
import com.evmevel.qrbell.databinding.ActivityOnboardingBinding
import com.evmevel.qrbell.utils.LocaleHelper

class OnboardingA : AppCompatActivity() {

    /**
     * Wraps the base context with LocaleHelper before the activity attaches it, so later resource
     * lookups here go through the wrapped context.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    /**
     * Assigned first thing in onCreate; the click listeners and page callback all read it
     * afterwards.
     */
    private lateinit var binding: ActivityOnboardingBinding

    data class SlideData(
        val imageUrl: String,
        val placeholderColor: Int,
        val btnTextColor: Int,
        val title: String,
        val subtitle: String,
        val pill1: String,
        val pill2: String
    )

    /**
     * Assigned in onCreate before the adapter and callback exist; the callback indexes it by the
     * pager position, which is valid because the adapter is built from this same list.
     */
    private lateinit var slides: List<SlideData>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        slides = listOf(
            SlideData(
                imageUrl         = "https://images.unsplash.com/photo-1558618666-fcd25c85cd64?w=900&q=85&fit=crop",
                placeholderColor = Color.parseColor("#312E81"),
                btnTextColor     = Color.parseColor("#4F46E5"),
                title            = "Smart Video Doorbell",
                subtitle         = "Place a QR sticker at your door. Visitors scan it to reach you instantly — no hardware, no wiring.",
                pill1            = "No Hardware",
                pill2            = "Instant Alerts"
            ),
            SlideData(
                imageUrl         = "https://images.unsplash.com/photo-1560518883-ce09059eeffa?w=900&q=85&fit=crop",
                placeholderColor = Color.parseColor("#064E3B"),
                btnTextColor     = Color.parseColor("#059669"),
                title            = "Print & Place Anywhere",
                subtitle         = "Choose from 3 premium sticker templates — compact sticker, metallic name plate or a classic plate.",
                pill1            = "3 Templates",
                pill2            = "High Quality"
            ),
            SlideData(
                imageUrl         = "https://images.unsplash.com/photo-1596526131083-e8c633c948d2?w=900&q=85&fit=crop",
                placeholderColor = Color.parseColor("#78350F"),
                btnTextColor     = Color.parseColor("#D97706"),
                title            = "Never Miss a Visitor",
                subtitle         = "Get a live video or audio call the moment someone scans your QR. Answer from anywhere in the world.",
                pill1            = "Video & Audio",
                pill2            = "Worldwide"
            )
        )

        // Setup ViewPager2
        binding.viewPager.adapter = SlideAdapter(slides)
        /**
         * A limit equal to the slide count (3) keeps every other page bound around the current
         * one, so each slide's image is requested up front rather than on swipe.
         */
        binding.viewPager.offscreenPageLimit = slides.size

        // Setup dots
        setupDots(slides.size)

        // Page change — update dots, button colour, skip visibility
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // On the last slide (index 2) the button reads "Get Started" and Skip becomes
            // INVISIBLE, which keeps its space so the layout does not shift.
            override fun onPageSelected(position: Int) {
                val slide = slides[position]
                updateDots(position, slides.size, slide.placeholderColor)
                binding.btnNext.setTextColor(slide.btnTextColor)
                binding.btnNext.text = if (position == slides.lastIndex) "Get Started" else "Next"
                binding.btnSkip.visibility = if (position == slides.lastIndex) View.INVISIBLE else View.VISIBLE
            }
        })

        // Next / Get Started
        binding.btnNext.setOnClickListener {
            // From page 0 or 1 this advances one page, which in turn fires onPageSelected; only at
            // lastIndex does it finish onboarding.
            val current = binding.viewPager.currentItem
            if (current < slides.lastIndex) {
                binding.viewPager.currentItem = current + 1
            } else {
                finishOnboarding()
            }
        }

        // Skip
        binding.btnSkip.setOnClickListener { finishOnboarding() }
    }

    /**
     * apply() writes the flag asynchronously. finish() removes this activity from the back stack,
     * so Back from MainActivity does not return here.
     */
    private fun finishOnboarding() {
        getSharedPreferences("qrbell_prefs", MODE_PRIVATE).edit()
            .putBoolean("onboarding_done", true)
            .apply()
        // Make sure the socket connection is set up before leaving onboarding
        (application as QRBellApp).ensureSocketInitialized()
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    // ── Dot setup ─────────────────────────────────────────────────────────────
    private fun setupDots(count: Int) {
        // Clearing first means repeated calls never duplicate dots; the first dot starts wide
        // because the pager opens on page 0.
        binding.dotsContainer.removeAllViews()
        for (i in 0 until count) {
            val dot = View(this)
            // Active dots are 28x8 dp and inactive ones 8x8 dp, each with a 6 dp end margin; at
            // density 2.0 the active dot is 56x16 px.
            val params = LinearLayout.LayoutParams(
                if (i == 0) dpToPx(28) else dpToPx(8),
                dpToPx(8)
            ).apply { marginEnd = dpToPx(6) }
            dot.layoutParams = params
            dot.background = dotDrawable(i == 0)
            binding.dotsContainer.addView(dot)
        }
    }

    private fun updateDots(active: Int, count: Int, color: Int) {
        for (i in 0 until count) {
            // Dot i is assumed to be child i of the container; an index with no child is skipped
            // instead of crashing.
            val dot = binding.dotsContainer.getChildAt(i) ?: continue
            val params = dot.layoutParams as LinearLayout.LayoutParams
            params.width = if (i == active) dpToPx(28) else dpToPx(8)
            // Reassigning the params triggers a relayout; changing the width field alone would not
            // resize the view.
            dot.layoutParams = params
            dot.background = dotDrawable(i == active)
        }
    }

    private fun dotDrawable(active: Boolean): GradientDrawable {
        return GradientDrawable().apply {
            // Active dots are rectangles with a 4 dp radius (half their 8 dp height), giving pill
            // ends; inactive 8x8 ovals are circles in white at alpha 100 of 255.
            shape        = if (active) GradientDrawable.RECTANGLE else GradientDrawable.OVAL
            if (active) cornerRadius = 4f * resources.displayMetrics.density
            setColor(if (active) Color.WHITE else Color.argb(100, 255, 255, 255))
        }
    }

    /**
     * Truncates toward zero: 8 dp at density 2.625 is 21 px, and 6 dp gives 15.75, stored as 15.
     */
    private fun dpToPx(dp: Int) = (dp * resources.displayMetrics.density).toInt()

    // ── ViewPager2 Adapter ────────────────────────────────────────────────────
    inner class SlideAdapter(private val slides: List<SlideData>) :
        RecyclerView.Adapter<SlideAdapter.VH>() {

        // Views are looked up once when the holder is created, so binding only assigns values.
        inner class VH(val root: View) : RecyclerView.ViewHolder(root) {
            val ivBackground : ImageView = root.findViewById(R.id.ivBackground)
            val tvTitle      : TextView  = root.findViewById(R.id.tvSlideTitle)
            val tvSubtitle   : TextView  = root.findViewById(R.id.tvSlideSubtitle)
            val pill1        : TextView  = root.findViewById(R.id.pill1)
            val pill2        : TextView  = root.findViewById(R.id.pill2)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val root = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_onboarding_slide, parent, false)
            return VH(root)
        }

        override fun getItemCount() = slides.size

        override fun onBindViewHolder(holder: VH, position: Int) {
            val slide = slides[position]

            // Placeholder colour shown while the image loads or if it fails
            val placeholder = GradientDrawable().apply {
                setColor(slide.placeholderColor)
            }

            // Queued asynchronously on Coil's shared loader; the 600 ms crossfade fades from the
            // placeholder into the loaded photo.
            Coil.imageLoader(holder.root.context).enqueue(
                ImageRequest.Builder(holder.root.context)
                    .data(slide.imageUrl)
                    .crossfade(600)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .target(holder.ivBackground)
                    .build()
            )

            holder.tvTitle.text    = slide.title
            holder.tvSubtitle.text = slide.subtitle
            holder.pill1.text      = slide.pill1
            holder.pill2.text      = slide.pill2
        }
    }
}
