/*
 * Shows the user's support tickets, optionally filtered by status, and opens a detail screen for
 * the tapped one. The status chip group sets currentStatus and calls loadTickets, which shows the
 * progress bar, asks SupportRepository for tickets inside lifecycleScope, and then shows either
 * the empty layout or a new TicketsAdapter. The adapter binds each TicketDto to an item_ticket row
 * with a coloured status badge and a formatted creation date, and hands clicks back through its
 * callback.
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
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmevel.qrbell.R
import com.evmevel.qrbell.data.remote.dto.TicketDto
import com.evmevel.qrbell.data.repository.SupportRepository
import com.evmevel.qrbell.databinding.ActivityTicketListBinding
import com.evmevel.qrbell.utils.LocaleHelper
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch

class TicketListA : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    private lateinit var binding: ActivityTicketListBinding
    private val repo = SupportRepository()

    /**
     * Null means no filter. Only the chip listener changes it, and the load coroutine reads it
     * after its network call.
     */
    private var currentStatus: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTicketListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener { finish() }

        // Only the first checked id counts, so with no chip checked, or an unmatched one, all
        // statuses are requested. For example, checking chipResolved sends "resolved".
        binding.chipGroupStatus.setOnCheckedStateChangeListener { _, checkedIds ->
            currentStatus = when (checkedIds.firstOrNull()) {
                R.id.chipOpen       -> "open"
                R.id.chipInProgress -> "in_progress"
                R.id.chipResolved   -> "resolved"
                else                -> null
            }
            loadTickets()
        }

        binding.rvTickets.layoutManager = LinearLayoutManager(this)
        loadTickets()
    }

    private fun loadTickets() {
        binding.progressBar.visibility = View.VISIBLE
        binding.rvTickets.visibility   = View.GONE
        binding.layoutEmpty.visibility = View.GONE

        // The status is copied before the suspending call, so the check after it can tell whether
        // the chip selection changed in the meantime.
        val status = currentStatus
        lifecycleScope.launch {
            val result = repo.getTickets(1, status)
            // A reply for a filter that has since changed is dropped; the newer request fills the list.
            if (status != currentStatus) return@launch
            result.onSuccess { response ->
                binding.progressBar.visibility = View.GONE
                // A null data field is treated like an empty list and shows the empty layout.
                val tickets = response.data ?: emptyList()
                if (tickets.isEmpty()) {
                    binding.layoutEmpty.visibility = View.VISIBLE
                } else {
                    binding.rvTickets.visibility = View.VISIBLE
                    // Each load builds a new adapter instead of updating the old one. A row click
                    // opens TicketDetailA with the ticket's id under "ticket_id".
                    binding.rvTickets.adapter = TicketsAdapter(tickets) { ticket ->
                        val i = Intent(this@TicketListA, TicketDetailA::class.java)
                        i.putExtra("ticket_id", ticket.id)
                        startActivity(i)
                    }
                }
            }.onFailure {
                // A failed request shows the same empty layout as a reply with no tickets, and no
                // error text is shown.
                binding.progressBar.visibility = View.GONE
                binding.layoutEmpty.visibility = View.VISIBLE
            }
        }
    }

    class TicketsAdapter(
        private val items : List<TicketDto>,
        private val onClick: (TicketDto) -> Unit
    ) : RecyclerView.Adapter<TicketsAdapter.VH>() {

        inner class VH(view: View) : RecyclerView.ViewHolder(view) {
            val tvTicketNumber: TextView = view.findViewById(R.id.tvTicketNumber)
            val tvStatus      : TextView = view.findViewById(R.id.tvStatus)
            val tvSubject     : TextView = view.findViewById(R.id.tvSubject)
            val tvDate        : TextView = view.findViewById(R.id.tvDate)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_ticket, parent, false)
            return VH(v)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val t = items[position]
            holder.tvTicketNumber.text = "#${t.ticketNumber}"
            holder.tvSubject.text      = t.subject

            // The label and the hex colour both come from statusStyle. For example, "in_progress"
            // gives "In Progress" on #F59E0B.
            val (label, color) = statusStyle(t.status)
            holder.tvStatus.text = label
            holder.tvStatus.background = GradientDrawable().apply {
                shape        = GradientDrawable.RECTANGLE
                // Converts 12 dp to pixels, so a density of 2.0 gives a 24 px corner radius.
                cornerRadius = 12 * holder.itemView.resources.displayMetrics.density
                setColor(Color.parseColor(color))
            }

            holder.tvDate.text = formatDate(t.createdAt)
            holder.itemView.setOnClickListener { onClick(t) }
        }

        override fun getItemCount() = items.size

        /**
         * An unknown status shows its raw string as the label, on the same grey as "closed".
         */
        private fun statusStyle(status: String): Pair<String, String> =
            when (status) {
                "open"        -> Pair("Open",        "#6366F1")
                "in_progress" -> Pair("In Progress", "#F59E0B")
                "resolved"    -> Pair("Resolved",    "#10B981")
                "closed"      -> Pair("Closed",      "#6B7280")
                else          -> Pair(status,         "#6B7280")
            }

        // Falls back to the raw string when it can't be parsed
        private fun formatDate(iso: String?): String {
            // A null or blank timestamp leaves the date empty.
            if (iso.isNullOrBlank()) return ""
            return try {
                // The input must match this pattern exactly, including milliseconds and a literal
                // Z. A value without milliseconds fails to parse, and the catch returns it
                // unchanged.
                val inFmt  = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                inFmt.timeZone = TimeZone.getTimeZone("UTC")
                val outFmt = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                // The instant is parsed as UTC but formatted in the device's default time zone and
                // locale, so the shown day can differ from the UTC day.
                outFmt.format(inFmt.parse(iso)!!)
            } catch (e: Exception) { iso }
        }
    }
}
