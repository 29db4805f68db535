/*
 * The activity keeps up to ten canned reply strings in private SharedPreferences, lets the user
 * pick one as the active auto-reply, and mirrors that choice and an on/off switch to the vendor
 * API. On create it loads the stored list or the defaults and builds an adapter around that same
 * mutable list. It then fetches the profile, whose settings can overwrite the active reply and the
 * switch state. Selecting, deleting and toggling all go through setActiveReply or
 * syncAutoReplyToApi, which write prefs before launching an API update. The adapter only reads the
 * list, while the activity mutates it and sends the matching notify calls.
 */
package com.evmevel.qrbell.activities

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmevel.qrbell.R
import com.evmevel.qrbell.data.repository.VendorRepository
import com.evmevel.qrbell.databinding.ActivitySmartRepliesBinding
import com.evmevel.qrbell.utils.LocaleHelper
import kotlinx.coroutines.launch

class SmartRepliesA : AppCompatActivity() {

    private lateinit var binding: ActivitySmartRepliesBinding
    private lateinit var adapter: RepliesAdapter

    private val vendorRepo = VendorRepository()
    /**
     * Created lazily on first use; it holds the replies joined with "||" under KEY_REPLIES and the
     * active text under KEY_ACTIVE_REPLY.
     */
    private val prefs: SharedPreferences by lazy { getSharedPreferences("smart_replies", MODE_PRIVATE) }

    companion object {
        private const val KEY_REPLIES = "replies"
        private const val KEY_ACTIVE_REPLY = "active_reply"

        /**
         * loadReplies falls back to these whenever the stored string is missing or blank, so
         * deleting every reply saves "" and the five defaults return on the next launch.
         */
        private val DEFAULT_REPLIES = listOf(
            "I'll be right there!",
            "Give me 5 minutes",
            "Who is it?",
            "Not home right now",
            "Please leave it at the door"
        )
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySmartRepliesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener { finish() }

        // This one mutable list is shared with the adapter, so the add and delete handlers change
        // what it displays and must then send notify calls.
        val replies = loadReplies().toMutableList()
        val activeReply = prefs.getString(KEY_ACTIVE_REPLY, null)

        adapter = RepliesAdapter(
            items = replies,
            activeReply = activeReply,
            onSelect = { reply ->
                setActiveReply(reply)
            },
            onDelete = { pos ->
                val removed = replies[pos]
                replies.removeAt(pos)
                adapter.notifyItemRemoved(pos)
                saveReplies(replies)

                // If deleted reply was active, deactivate
                if (removed == prefs.getString(KEY_ACTIVE_REPLY, null)) {
                    // The removed text is compared with the stored active value, and clearing it
                    // also sends a null message to the API with the current switch state.
                    setActiveReply(null)
                }
            }
        )

        binding.rvReplies.layoutManager = LinearLayoutManager(this)
        binding.rvReplies.adapter = adapter

        // Load current auto-reply settings from API
        loadAutoReplySetting()

        // This fires on user taps and also on the programmatic isChecked change in
        // loadAutoReplySetting, but only when the checked state actually changes; it sends
        // whatever active reply is stored at that moment.
        binding.switchAutoReply.setOnCheckedChangeListener { _, isChecked ->
            val currentActive = prefs.getString(KEY_ACTIVE_REPLY, null)
            syncAutoReplyToApi(isChecked, currentActive)
        }

        binding.btnAddReply.setOnClickListener {
            val text = binding.etNewReply.text?.toString()?.trim().orEmpty()
            if (text.isBlank()) {
                binding.etNewReply.error = "Enter a reply"
                return@setOnClickListener
            }
            // The limit is checked before inserting, so this button never grows the list past 10
            // entries.
            if (replies.size >= 10) {
                Toast.makeText(this, "Maximum 10 replies allowed", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            replies.add(text)
            // After append the new item sits at lastIndex, for example at index 5 when there were
            // five replies; it is notified there and persisted last.
            adapter.notifyItemInserted(replies.lastIndex)
            binding.rvReplies.scrollToPosition(replies.lastIndex)
            binding.etNewReply.text?.clear()
            saveReplies(replies)
            hideKeyboard()
        }

        // Update UI for active reply badge
        updateActiveBadge(activeReply)
    }

    /**
     * A non-blank server message replaces the local active reply, while a null or blank one keeps
     * it. A null user or callSettings skips both the message and the switch, and a failed result
     * changes nothing.
     */
    private fun loadAutoReplySetting() {
        lifecycleScope.launch {
            val result = vendorRepo.getProfile()
            result.onSuccess { data ->
                val settings = data.user?.callSettings ?: return@onSuccess
                val apiMsg = settings.autoReplyMessage
                if (!apiMsg.isNullOrBlank()) {
                    prefs.edit().putString(KEY_ACTIVE_REPLY, apiMsg).apply()
                    adapter.setActiveReply(apiMsg)
                    updateActiveBadge(apiMsg)
                }
                // Set after the message is stored, so the switch listener's echo sends it back.
                binding.switchAutoReply.isChecked = settings.autoReplyEnabled
            }
            // fail silently
        }
    }

    private fun setActiveReply(reply: String?) {
        // Blank text becomes null, and putString with null removes the key, so badge, adapter and
        // API all see "no active reply".
        val cleaned = reply?.takeIf { it.isNotBlank() }
        prefs.edit().putString(KEY_ACTIVE_REPLY, cleaned).apply()
        adapter.setActiveReply(cleaned)
        updateActiveBadge(cleaned)

        // Sync to API
        syncAutoReplyToApi(binding.switchAutoReply.isChecked, cleaned)
    }

    /**
     * Each call launches its own coroutine, so rapid toggles send separate requests; the user
     * hears about a failure only through a toast.
     */
    private fun syncAutoReplyToApi(enabled: Boolean, message: String?) {
        lifecycleScope.launch {
            vendorRepo.updateAutoReply(enabled = enabled, message = message).onFailure {
                Toast.makeText(this@SmartRepliesA, "Failed to update auto-reply", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun updateActiveBadge(reply: String?) {
        binding.tvActiveReply.text =
            if (reply != null) "Active: $reply" else "Tap a reply below to activate"
    }

    private fun loadReplies(): List<String> {
        val raw = prefs.getString(KEY_REPLIES, null)
        if (raw.isNullOrBlank()) return DEFAULT_REPLIES
        // Example: "a||||b" splits into "a", "", "b", and the empty piece is dropped by the
        // filter.
        return raw.split("||").filter { it.isNotBlank() }
    }

    private fun saveReplies(replies: List<String>) {
        prefs.edit().putString(KEY_REPLIES, replies.joinToString("||")).apply()
    }

    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(binding.etNewReply.windowToken, 0)
    }

    /**
     * Highlighting is by string equality, so duplicate reply texts would all show as active.
     */
    class RepliesAdapter(
        private val items: List<String>,
        private var activeReply: String?,
        private val onSelect: (String?) -> Unit,
        private val onDelete: (Int) -> Unit
    ) : RecyclerView.Adapter<RepliesAdapter.VH>() {

        fun setActiveReply(reply: String?) {
            // Both indices are read before activeReply changes; indexOf(null) gives -1, so a null
            // side triggers no rebind, and only the first duplicate is refreshed.
            val oldActiveIdx = items.indexOf(activeReply)
            val newActiveIdx = items.indexOf(reply)
            activeReply = reply
            if (oldActiveIdx >= 0) notifyItemChanged(oldActiveIdx)
            if (newActiveIdx >= 0) notifyItemChanged(newActiveIdx)
        }

        inner class VH(view: View) : RecyclerView.ViewHolder(view) {
            val tvReply: TextView = view.findViewById(R.id.tvReply)
            val btnDelete: ImageView = view.findViewById(R.id.btnDelete)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_smart_reply, parent, false)
            return VH(v)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val item = items[position]
            val isActive = item == activeReply

            holder.tvReply.text = item
            // The alphas are reset because holders are recycled between rows.
            holder.tvReply.alpha = 1f
            holder.itemView.alpha = 1f

            // Highlight active reply
            holder.itemView.setBackgroundColor(
                if (isActive) android.graphics.Color.parseColor("#E0E7FF")
                else android.graphics.Color.TRANSPARENT
            )

            // Click to activate/deactivate
            holder.itemView.setOnClickListener {
                // Tapping the row that is already active passes null, which deactivates it.
                onSelect(if (item == activeReply) null else item)
            }

            holder.btnDelete.setOnClickListener {
                // The live position is used instead of the captured one because rows shift after
                // deletions; NO_POSITION during a pending layout is ignored.
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    onDelete(pos)
                }
            }
        }

        override fun getItemCount() = items.size
    }
}
