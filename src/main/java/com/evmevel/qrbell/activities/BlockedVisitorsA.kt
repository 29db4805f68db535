/*
 * Shows the visitors the server reports as blocked and lets the user unblock them one at a time.
 * onCreate connects the adapter to the activity's own `items` list and then starts `loadBlocked`,
 * which fills that list in a lifecycle coroutine and switches between the progress, list and empty
 * views. The adapter reads that same list and passes the clicked row position back to `unblock`.
 * `unblock` removes the row only after the repository reports success.
 */
package com.evmevel.qrbell.activities

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmevel.qrbell.R
import com.evmevel.qrbell.data.remote.dto.BlockedVisitorDto
import com.evmevel.qrbell.data.repository.BlockedRepository
import com.evmevel.qrbell.databinding.ActivityBlockedVisitorsBinding
import com.evmevel.qrbell.utils.LocaleHelper
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch

class BlockedVisitorsA : AppCompatActivity() {

    /**
     * Passes the base context through `LocaleHelper.wrap` before the activity attaches it, so
     * every resource lookup here goes through the wrapped context.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    private lateinit var binding: ActivityBlockedVisitorsBinding
    private val repo = BlockedRepository()
    /**
     * The adapter holds this same list object rather than a copy, so every change made here must
     * be followed by a notify call before the RecyclerView shows it.
     */
    private val items = mutableListOf<BlockedVisitorDto>()
    private lateinit var adapter: BlockedAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBlockedVisitorsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener { finish() }

        // The adapter has to be assigned before `loadBlocked` runs, because the success path calls
        // `adapter.notifyDataSetChanged` on this lateinit field.
        adapter = BlockedAdapter(items) { pos -> unblock(pos) }
        binding.rvBlocked.layoutManager = LinearLayoutManager(this)
        binding.rvBlocked.adapter = adapter

        loadBlocked()
    }

    private fun loadBlocked() {
        // Only the spinner is visible while the request runs; each outcome branch hides it again.
        binding.progressBar.visibility = View.VISIBLE
        binding.rvBlocked.visibility   = View.GONE
        binding.layoutEmpty.visibility = View.GONE

        lifecycleScope.launch {
            repo.getBlockedVisitors()
                .onSuccess { response ->
                    binding.progressBar.visibility = View.GONE
                    // A null `blocked` field is treated the same as an empty list, so the empty
                    // layout is shown.
                    val list = response.blocked ?: emptyList()
                    if (list.isEmpty()) {
                        binding.layoutEmpty.visibility = View.VISIBLE
                    } else {
                        items.clear()
                        items.addAll(list)
                        adapter.notifyDataSetChanged()
                        binding.rvBlocked.visibility = View.VISIBLE
                    }
                }
                .onFailure {
                    // A failed load shows the empty layout along with a toast, so the screen never
                    // stays stuck on the spinner.
                    binding.progressBar.visibility = View.GONE
                    binding.layoutEmpty.visibility = View.VISIBLE
                    Toast.makeText(this@BlockedVisitorsA, "Failed to load blocked list", Toast.LENGTH_SHORT).show()
                }
        }
    }

    /**
     * `position` is the adapter position read at click time, so it indexes `items` as the list
     * stood at that moment.
     */
    private fun unblock(position: Int) {
        // Take the visitor before launching so the toasts can still name it after the row has
        // been removed.
        val visitor = items[position]
        val ip = visitor.ip
        lifecycleScope.launch {
            repo.unblockVisitor(ip)
                .onSuccess {
                    // The row is looked up again once the server confirms the unblock, since an
                    // earlier unblock may have moved it since the click; the list is left
                    // unchanged on failure.
                    val index = items.indexOf(visitor)
                    if (index >= 0) {
                        items.removeAt(index)
                        adapter.notifyItemRemoved(index)
                    }
                    if (items.isEmpty()) {
                        binding.rvBlocked.visibility   = View.GONE
                        binding.layoutEmpty.visibility = View.VISIBLE
                    }
                    Toast.makeText(this@BlockedVisitorsA, "$ip unblocked", Toast.LENGTH_SHORT).show()
                }
                .onFailure {
                    Toast.makeText(this@BlockedVisitorsA, "Failed to unblock $ip", Toast.LENGTH_SHORT).show()
                }
        }
    }

    class BlockedAdapter(
        private val items: List<BlockedVisitorDto>,
        private val onUnblock: (Int) -> Unit
    ) : RecyclerView.Adapter<BlockedAdapter.VH>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_blocked_visitor, parent, false)
            return VH(v)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val visitor = items[position]
            holder.tvIp.text   = visitor.ip
            // A null note, or one that is only whitespace, shows the fixed fallback text instead.
            holder.tvNote.text = visitor.note?.takeIf { it.isNotBlank() } ?: "No reason given"
            holder.tvDate.text = formatDate(visitor.createdAt)
            holder.btnUnblock.setOnClickListener {
                // The position is read when the click happens, not when the row is bound, so it
                // reflects rows removed since the last bind.
                val pos = holder.bindingAdapterPosition
                // Ignore clicks while the holder is detached from a position
                if (pos != RecyclerView.NO_POSITION) onUnblock(pos)
            }
        }

        override fun getItemCount() = items.size

        /**
         * A null or blank value gives an empty string. Input must match the pattern exactly,
         * including milliseconds and a trailing Z. Any other shape, such as one without
         * milliseconds, throws and the raw string is shown unchanged. A successful parse prints
         * day, abbreviated month and year in the device locale.
         */
        private fun formatDate(iso: String?): String {
            if (iso.isNullOrBlank()) return ""
            return try {
                // The trailing Z is matched as a literal character, not parsed as a zone. Without
                // setting UTC here, the time would be read in the device's zone and the printed
                // day could shift.
                val inFmt  = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
                val outFmt = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                outFmt.format(inFmt.parse(iso) ?: return iso)
            } catch (e: Exception) { iso }
        }

        /**
         * The four views are looked up once, when the holder is created, so each bind only sets
         * text and the click listener.
         */
        inner class VH(view: View) : RecyclerView.ViewHolder(view) {
            val tvIp      : TextView = view.findViewById(R.id.tvIp)
            val tvNote    : TextView = view.findViewById(R.id.tvNote)
            val tvDate    : TextView = view.findViewById(R.id.tvDate)
            val btnUnblock: Button   = view.findViewById(R.id.btnUnblock)
        }
    }
}
