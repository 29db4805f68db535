/*
 * Shows one support ticket's conversation and lets the user post replies to it. onCreate reads the
 * ticket id from the intent, sets up the list and send button, then loadTicket fetches the ticket
 * from SupportRepository and fills the title, number, status chip and the messages list. sendReply
 * posts the typed text and, on success, appends a local copy of the message to that same list. The
 * activity and MessageAdapter share one mutable list by reference, so every change to it is
 * followed by an adapter notify call. MessageAdapter draws each message as a bubble whose side,
 * corners and colour depend on whether its role is "vendor".
 */
package com.evmevel.qrbell.activities

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmevel.qrbell.R
import com.evmevel.qrbell.data.remote.dto.TicketMessageDto
import com.evmevel.qrbell.data.repository.SupportRepository
import com.evmevel.qrbell.databinding.ActivityTicketDetailBinding
import com.evmevel.qrbell.utils.LocaleHelper
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch

class TicketDetailA : AppCompatActivity() {
    private lateinit var binding: ActivityTicketDetailBinding
    private val repo = SupportRepository()
    /**
     * Passed as-is to MessageAdapter, which reads it on every bind, so this is the list the screen
     * shows.
     */
    private val messages = mutableListOf<TicketMessageDto>()
    private lateinit var adapter: MessageAdapter
    private lateinit var ticketId: String

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTicketDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // With no "ticket_id" extra the activity finishes and returns before any view is wired or
        // any load starts, leaving ticketId unset.
        ticketId = intent.getStringExtra("ticket_id") ?: run {
            finish(); return
        }

        binding.btnBack.setOnClickListener { finish() }

        adapter = MessageAdapter(messages)
        binding.rvMessages.apply {
            // stackFromEnd keeps a short conversation pinned to the bottom of the list, as in a
            // chat.
            layoutManager = LinearLayoutManager(this@TicketDetailA).apply { stackFromEnd = true }
            adapter = this@TicketDetailA.adapter
        }

        binding.btnSend.setOnClickListener { sendReply() }

        loadTicket()
    }

    private fun loadTicket() {
        binding.progressBar.visibility = View.VISIBLE
        lifecycleScope.launch {
            val result = repo.getTicketDetail(ticketId)
            if (result.isSuccess) {
                binding.progressBar.visibility = View.GONE
                // A successful response with a null ticket ends the coroutine here with the
                // spinner hidden and the header and list left as they were.
                val ticket = result.getOrThrow().ticket ?: return@launch
                binding.tvTitle.text = ticket.subject
                binding.tvTicketNumber.text = "#${ticket.ticketNumber}"

                val (label, color) = statusStyle(ticket.status)
                binding.tvStatusChip.text = label
                binding.tvStatusChip.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    // 12dp converted to pixels; at density 2.0 the radius is 24px.
                    cornerRadius = 12 * resources.displayMetrics.density
                    setColor(Color.parseColor(color))
                }

                // Hide the reply box once the ticket is resolved or closed
                if (ticket.status == "resolved" || ticket.status == "closed") {
                    binding.layoutReply.visibility = View.GONE
                }

                // The list is cleared and refilled in place rather than replaced, so the adapter
                // keeps seeing it. A null message list from the server shows as an empty
                // conversation.
                messages.clear()
                messages.addAll(ticket.messages ?: emptyList())
                adapter.notifyDataSetChanged()
                if (messages.isNotEmpty()) binding.rvMessages.scrollToPosition(messages.lastIndex)
            }
            if (result.isFailure) {
                binding.progressBar.visibility = View.GONE
                Toast.makeText(this@TicketDetailA, "Failed to load ticket", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun sendReply() {
        // Null text becomes an empty string, and the trim makes input of only spaces count as
        // blank.
        val body = binding.etReply.text?.toString()?.trim() ?: ""
        if (body.isBlank()) { binding.etReply.error = "Enter a message"; return }

        // Disabled while the request runs so a second tap cannot send the same reply twice; it is
        // turned back on after either outcome.
        binding.btnSend.isEnabled = false
        lifecycleScope.launch {
            val result = repo.replyToTicket(ticketId, body)
            if (result.isSuccess) {
                binding.etReply.text?.clear()
                hideKeyboard()
                // A local copy with role "vendor" makes the adapter style it as the user's own
                // message. Its null createdAt gives an empty time label.
                messages.add(TicketMessageDto(body = body, fromRole = "vendor", authorName = "You", createdAt = null))
                adapter.notifyItemInserted(messages.lastIndex)
                binding.rvMessages.scrollToPosition(messages.lastIndex)
                Toast.makeText(this@TicketDetailA, "Reply sent", Toast.LENGTH_SHORT).show()
            }
            if (result.isFailure) {
                Toast.makeText(this@TicketDetailA, "Failed to send reply", Toast.LENGTH_SHORT).show()
            }
            binding.btnSend.isEnabled = true
        }
    }

    private fun hideKeyboard() {
        (getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(binding.etReply.windowToken, 0)
    }

    /**
     * Maps a status code to a chip label and hex colour. An unknown code such as "pending" shows
     * its raw text on the gray used for "closed".
     */
    private fun statusStyle(status: String): Pair<String, String> = when (status) {
        "open"        -> "Open"        to "#6366F1"
        "in_progress" -> "In Progress" to "#F59E0B"
        "resolved"    -> "Resolved"    to "#10B981"
        "closed"      -> "Closed"      to "#6B7280"
        else          -> status        to "#6B7280"
    }

    class MessageAdapter(private val items: List<TicketMessageDto>) :
        RecyclerView.Adapter<MessageAdapter.VH>() {

        inner class VH(view: View) : RecyclerView.ViewHolder(view) {
            val tvAuthor: TextView = view.findViewById(R.id.tvAuthor)
            val tvBody: TextView   = view.findViewById(R.id.tvBody)
            val tvTime: TextView   = view.findViewById(R.id.tvTime)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_ticket_message, parent, false)
            return VH(v)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val msg = items[position]
            val isVendor = msg.fromRole == "vendor"

            // A server-supplied author name wins; only when it is null does the role choose
            // between "You" and "Support".
            holder.tvAuthor.text = msg.authorName ?: if (isVendor) "You" else "Support"
            holder.tvBody.text   = msg.body
            holder.tvTime.text   = formatTime(msg.createdAt)

            // The cast relies on the RecyclerView parent having given the item margin-capable
            // layout params.
            val params = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            val density = holder.itemView.resources.displayMetrics.density
            val r = 12 * density

            if (isVendor) {
                // Mirroring the row's direction swaps start and end for the views inside it, so
                // vendor rows lay out from the opposite side.
                holder.itemView.layoutDirection = View.LAYOUT_DIRECTION_RTL
                holder.tvBody.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    // Radii go clockwise from top-left as x,y pairs, so this bubble has a square
                    // top-right corner and rounds the other three.
                    cornerRadii = floatArrayOf(r, r, 0f, 0f, r, r, r, r)
                    setColor(Color.parseColor("#EEF2FF"))
                }
                holder.tvBody.setTextColor(Color.parseColor("#1F2937"))
                // Both margins are set on every bind because recycled holders keep the values from
                // their last message. The 60 is in raw pixels, not dp.
                params.marginStart = 60; params.marginEnd = 0
            } else {
                holder.itemView.layoutDirection = View.LAYOUT_DIRECTION_LTR
                holder.tvBody.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    // Here the top-left corner is the square one.
                    cornerRadii = floatArrayOf(0f, 0f, r, r, r, r, r, r)
                    setColor(Color.parseColor("#F3F4F6"))
                }
                holder.tvBody.setTextColor(Color.parseColor("#1F2937"))
                params.marginStart = 0; params.marginEnd = 60
            }
        }

        override fun getItemCount() = items.size

        private fun formatTime(iso: String?): String {
            // A missing timestamp shows as an empty label.
            if (iso.isNullOrBlank()) return ""
            return try {
                // Parses UTC timestamps that carry milliseconds and a literal Z. Any other shape
                // throws, which the catch turns into an empty string.
                val inFmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
                // The output uses the device locale and default time zone, e.g. day, short month
                // name, then hours and minutes.
                val outFmt = SimpleDateFormat("dd MMM, HH:mm", Locale.getDefault())
                inFmt.parse(iso)?.let { outFmt.format(it) } ?: ""
            } catch (e: Exception) { "" }
        }
    }
}
