/*
 * Shows the user's family members in a list, lets them flip each member's DND switch, and opens an
 * add/edit screen for new or existing members. loadMembers fetches from FamilyRepository and fills
 * `items`. The adapter reads that same list by reference, so a refill plus a notify call is enough
 * to redraw it. Adapter callbacks pass row positions back to toggleDnd and openEdit, which index
 * the same list. An OK result from the edit screen triggers a fresh load.
 */
package com.evmevel.qrbell.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.evmevel.qrbell.R
import com.evmevel.qrbell.data.remote.dto.FamilyMemberDto
import com.evmevel.qrbell.data.repository.FamilyRepository
import com.evmevel.qrbell.databinding.ActivityFamilyMembersBinding
import com.evmevel.qrbell.utils.LocaleHelper
import kotlinx.coroutines.launch

class FamilyMembersA : AppCompatActivity() {

    /**
     * The base context is wrapped before super runs, so this activity's resources and strings
     * resolve through LocaleHelper's context.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    private lateinit var binding: ActivityFamilyMembersBinding
    private val repo = FamilyRepository()
    /**
     * This list is the adapter's backing list. Mutate it only together with a matching adapter
     * notify call, or the visible rows and their positions drift out of sync.
     */
    private val items = mutableListOf<FamilyMemberDto>()
    private lateinit var adapter: FamilyAdapter

    /**
     * Registered as a field initialiser because result launchers must be registered before the
     * activity starts. A cancelled or non-OK return leaves the current list untouched.
     */
    private val editLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
        if (res.resultCode == RESULT_OK) loadMembers()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFamilyMembersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener { finish() }

        // The adapter has to exist before loadMembers runs below, because a successful load calls
        // notifyDataSetChanged on it.
        adapter = FamilyAdapter(items, onDndToggle = { position -> toggleDnd(position) }, onEdit = { position -> openEdit(position) })
        binding.rvFamilyMembers.layoutManager = LinearLayoutManager(this)
        binding.rvFamilyMembers.adapter = adapter

        binding.fabAddMember.setOnClickListener {
            val intent = Intent(this, AddEditFamilyMemberA::class.java)
            editLauncher.launch(intent)
        }

        loadMembers()
    }

    private fun loadMembers() {
        binding.progressBar.visibility = View.VISIBLE
        binding.rvFamilyMembers.visibility = View.GONE
        binding.layoutEmpty.visibility = View.GONE

        lifecycleScope.launch {
            val result = repo.listMembers()
            result.onSuccess { res ->
                binding.progressBar.visibility = View.GONE
                val list = res.members ?: emptyList()
                // An empty result only shows the empty view. `items` is not cleared, and the
                // recycler stays hidden from the reset at the top of this method.
                if (list.isEmpty()) {
                    binding.layoutEmpty.visibility = View.VISIBLE
                } else {
                    items.clear()
                    items.addAll(list)
                    adapter.notifyDataSetChanged()
                    binding.rvFamilyMembers.visibility = View.VISIBLE
                }
            }.onFailure {
                binding.progressBar.visibility = View.GONE
                binding.layoutEmpty.visibility = View.VISIBLE
                Toast.makeText(this@FamilyMembersA, "Failed to load family members", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun toggleDnd(position: Int) {
        // The member is read before the coroutine starts, so the request id and the toast name
        // belong to the row that was tapped.
        val member = items[position]
        lifecycleScope.launch {
            val res = repo.toggleDnd(member.id)
            res.onSuccess { dto ->
                items[position] = items[position].copy(dnd = dto.dnd)
                adapter.notifyItemChanged(position)
                Toast.makeText(this@FamilyMembersA,
                    if (dto.dnd) "${member.name} set to DND" else "${member.name} removed from DND",
                    Toast.LENGTH_SHORT).show()
            }.onFailure {
                // Rebinding the row resets the switch to the stored, unchanged dnd value, which
                // undoes the user's flip on screen.
                adapter.notifyItemChanged(position)
                Toast.makeText(this@FamilyMembersA, "Failed to update DND", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun openEdit(position: Int) {
        val member = items[position]
        val intent = Intent(this, AddEditFamilyMemberA::class.java)
        intent.putExtra("member_id", member.id)
        intent.putExtra("member_name", member.name)
        // A null relation is sent to the edit screen as an empty string.
        intent.putExtra("member_relation", member.relation ?: "")
        editLauncher.launch(intent)
    }

    // ── Adapter ────────────────────────────────────────────────────────────

    class FamilyAdapter(
        private val items: List<FamilyMemberDto>,
        private val onDndToggle: (Int) -> Unit,
        private val onEdit: (Int) -> Unit
    ) : RecyclerView.Adapter<FamilyAdapter.VH>() {

        inner class VH(view: View) : RecyclerView.ViewHolder(view) {
            val tvInitial: TextView = view.findViewById(R.id.tvInitial)
            val tvName: TextView = view.findViewById(R.id.tvName)
            val tvRelation: TextView = view.findViewById(R.id.tvRelation)
            val switchDnd: SwitchMaterial = view.findViewById(R.id.switchDnd)
            val btnEdit: ImageView = view.findViewById(R.id.btnEdit)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_family_member, parent, false)
            return VH(v)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val m = items[position]
            // For example, "maria" shows "M", and an empty name shows "?".
            holder.tvInitial.text = m.name.firstOrNull()?.toString()?.uppercase() ?: "?"
            holder.tvName.text = m.name
            // Both a null and a whitespace-only relation fall back to "Family member".
            holder.tvRelation.text = m.relation?.takeIf { it.isNotBlank() } ?: "Family member"

            // Set switch without triggering listener
            holder.switchDnd.setOnCheckedChangeListener(null)
            holder.switchDnd.isChecked = m.dnd
            holder.switchDnd.setOnCheckedChangeListener { _, _ ->
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) onDndToggle(pos)
            }

            holder.btnEdit.setOnClickListener {
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) onEdit(pos)
            }
        }

        /**
         * The count always follows the shared list, including changes made by the activity.
         */
        override fun getItemCount() = items.size
    }
}
