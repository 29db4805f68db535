/*
 * Creates or edits one family member. A member_id extra switches to edit mode, fills in the name
 * and relation and shows Delete; without it the screen creates a member. save and confirmDelete
 * call FamilyRepository in lifecycleScope. On success they set RESULT_OK and finish, which tells
 * the caller to reload. A failure keeps the screen open with a toast.
 */
package com.evmevel.qrbell.activities

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.evmevel.qrbell.R
import com.evmevel.qrbell.data.repository.FamilyRepository
import com.evmevel.qrbell.utils.ApiErrorParser
import com.evmevel.qrbell.utils.LocaleHelper
import kotlinx.coroutines.launch

/**
 * Adds a family member, or with the member_* extras edits or deletes one. Returns RESULT_OK when
 * something changed, so the list reloads.
 */
class AddEditFamilyMemberA : AppCompatActivity() {

    private val repo = FamilyRepository()
    /**
     * null means create mode; a value from the member_id extra means edit mode.
     */
    private var memberId: String? = null

    private lateinit var etName: EditText
    private lateinit var etRelation: EditText
    private lateinit var btnSave: Button

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_edit_family_member)

        etName = findViewById(R.id.etName)
        etRelation = findViewById(R.id.etRelation)
        btnSave = findViewById(R.id.btnSave)
        // A plain View lookup is enough because the code only changes its visibility and click
        // listener.
        val btnDelete = findViewById<View>(R.id.btnDelete)

        memberId = intent.getStringExtra("member_id")
        if (memberId != null) {
            findViewById<TextView>(R.id.tvTitle).text = "Edit family member"
            etName.setText(intent.getStringExtra("member_name") ?: "")
            etRelation.setText(intent.getStringExtra("member_relation") ?: "")
            btnDelete.visibility = View.VISIBLE
        } else {
            btnDelete.visibility = View.GONE
        }

        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }
        btnSave.setOnClickListener { save() }
        btnDelete.setOnClickListener { confirmDelete() }
    }

    private fun save() {
        val name = etName.text.toString().trim()
        // Relation may be empty; only the name is required.
        val relation = etRelation.text.toString().trim()
        if (name.isEmpty()) {
            etName.error = "Name is required"
            return
        }
        // Disabled so a second tap cannot send a duplicate request while the first is pending;
        // re-enabled on either kind of failure.
        btnSave.isEnabled = false
        lifecycleScope.launch {
            // Copied into a local val so the null check can smart-cast inside the coroutine; a
            // mutable property could not be smart-cast.
            val id = memberId
            val result = if (id == null) repo.createMember(name, relation) else repo.updateMember(id, name, relation)
            // Two kinds of failure: a failed Result, turned into text by ApiErrorParser, and a
            // response whose success is false, shown with its message or a default.
            result
                .onSuccess { response ->
                    if (response.success) {
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        btnSave.isEnabled = true
                        Toast.makeText(this@AddEditFamilyMemberA, response.message ?: "Could not save member", Toast.LENGTH_SHORT).show()
                    }
                }
                .onFailure { e ->
                    btnSave.isEnabled = true
                    Toast.makeText(this@AddEditFamilyMemberA, ApiErrorParser.parse(e), Toast.LENGTH_SHORT).show()
                }
        }
    }

    private fun confirmDelete() {
        // Runs only in edit mode, where Delete is visible; otherwise it returns.
        val id = memberId ?: return
        AlertDialog.Builder(this)
            .setTitle("Remove family member?")
            .setMessage("${etName.text} will no longer receive visitor calls.")
            .setPositiveButton("Remove") { _, _ ->
                lifecycleScope.launch {
                    // Any successful Result closes the screen with RESULT_OK.
                    repo.deleteMember(id)
                        .onSuccess {
                            setResult(RESULT_OK)
                            finish()
                        }
                        .onFailure { e ->
                            Toast.makeText(this@AddEditFamilyMemberA, ApiErrorParser.parse(e), Toast.LENGTH_SHORT).show()
                        }
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }
}
