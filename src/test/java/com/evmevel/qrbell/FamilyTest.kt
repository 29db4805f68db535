/*
 * Gives the tests a shared set of extension helpers: opening Home past its tour, opening a screen
 * from the drawer, reading a view's text, and reaching RecyclerView rows by adapter position.
 * Adding, editing, switching and deleting family members is then tested through the list screen
 * and its result intents, with the smart replies screen tested through its list, its local prefs
 * and the backend's call settings. Results are passed back by hand with receiveResult, so each
 * test decides when the list screen reloads.
 */
package com.evmevel.qrbell

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.evmevel.qrbell.activities.AddEditFamilyMemberA
import com.evmevel.qrbell.activities.FamilyMembersA
import com.evmevel.qrbell.activities.SmartRepliesA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.backend.Store

/** Home for the signed-in vendor, past the first-launch tour. */
fun AppTest.home(): MainActivity {
    // The flag is committed before MainActivity is built, because the spotlight check runs while
    // the activity is being set up.
    app.getSharedPreferences("qrbell_prefs", 0).edit().putBoolean("nav_intro_done", true).commit()
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/** Opens a screen from Home's drawer, as the vendor does. */
fun <T : Activity> AppTest.fromDrawer(item: Int): T {
    val main = home()
    // The drawer item's action runs without the drawer being opened, with flags 0, and the
    // activity it starts is launched as T.
    main.binding.navView.menu.performIdentifierAction(item, 0)
    return launch(nextStarted(main))
}

/**
 * Also works on an EditText, which is a TextView, as the edit screen's name field shows.
 */
fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

/** The row at adapter position [i], once laid out. */
fun RecyclerView.row(i: Int): View {
    // A RecyclerView only keeps holders for positions it has laid out, so the row is scrolled into
    // view and its holder is waited for before the item view is returned.
    scrollToPosition(i)
    idleUntil { findViewHolderForAdapterPosition(i) != null }
    return findViewHolderForAdapterPosition(i)!!.itemView
}

/**
 * Walks every adapter position through row(), scrolling each row in turn, so a long list is read
 * in full; it throws if no adapter is set.
 */
fun RecyclerView.texts(id: Int) = (0 until adapter!!.itemCount).map { row(it).findViewById<TextView>(id).text.toString() }

class FamilyTest : AppTest() {

    /**
     * Taps Save, waits for the screen to finish, and returns the result code it set.
     */
    private fun AddEditFamilyMemberA.save(): Int {
        findViewById<View>(R.id.btnSave).tap()
        idleUntil { isFinishing }
        return shadowOf(this).resultCode
    }

    @Test
    fun familyMembersAreAddedEditedToggledAndRemoved() {
        val user = signIn(vendor())
        val main = home()
        // Before any member exists, the Home card's subtitle starts with the empty-state text.
        idleUntil { main.text(R.id.tvFamilyMembersSub).startsWith("No members yet") }
        main.findViewById<View>(R.id.cardFamilyMembers).tap()
        val list = launch<FamilyMembersA>(nextStarted(main))
        val rv = list.findViewById<RecyclerView>(R.id.rvFamilyMembers)
        idleUntil { list.findViewById<View>(R.id.layoutEmpty).isShown }

        // Add: a name is required, the relation is not.
        list.findViewById<View>(R.id.fabAddMember).tap()
        // The intent is kept so that receiveResult can answer this request later.
        val addIntent = nextStarted(list)
        val add = launch<AddEditFamilyMemberA>(addIntent)
        add.findViewById<View>(R.id.btnSave).tap()
        // Saving with no name shows an error on the field, and the screen stays open.
        assertEquals("Name is required", add.findViewById<EditText>(R.id.etName).error)
        add.findViewById<EditText>(R.id.etName).type("Ravi")
        assertEquals(Activity.RESULT_OK, add.save())
        // The result is delivered by hand, and the list reloads only once it gets it.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null)
        idleUntil { rv.adapter!!.itemCount == 1 && rv.isShown }
        // The initial is the name's first letter, and a member saved with no relation is shown as
        // "Family member".
        assertEquals(listOf("R", "Ravi", "Family member"),
            listOf(R.id.tvInitial, R.id.tvName, R.id.tvRelation).map { rv.texts(it).single() })
        val member = store.familyOf(user).single()

        // Switching DND on here sets dnd on the store's member; the delete steps below depend on
        // this checked state.
        rv.row(0).findViewById<View>(R.id.switchDnd).tap()
        idleUntil { member.dnd }

        // Edit
        rv.row(0).findViewById<View>(R.id.btnEdit).tap()
        var editIntent = nextStarted(list)
        val edit = launch<AddEditFamilyMemberA>(editIntent)
        // Opening from a row's Edit button puts the screen in edit mode, filled in from the
        // member.
        assertEquals("Edit family member", edit.text(R.id.tvTitle))
        assertEquals("Ravi", edit.text(R.id.etName))
        edit.findViewById<EditText>(R.id.etRelation).type("Brother")
        assertEquals(Activity.RESULT_OK, edit.save())
        assertEquals("Brother", member.relation)
        shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, null)
        idleUntil { rv.texts(R.id.tvRelation) == listOf("Brother") }

        val main2 = home()
        // A new Home reads the count again and shows the singular form for one member.
        idleUntil { main2.text(R.id.tvFamilyMembersSub) == "1 member can answer visitor calls" }

        // Delete, after a confirmation
        rv.row(0).findViewById<View>(R.id.btnEdit).tap()
        editIntent = nextStarted(list)
        val del = launch<AddEditFamilyMemberA>(editIntent)
        del.findViewById<View>(R.id.btnDelete).tap()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { del.isFinishing }
        assertTrue(store.familyOf(user).isEmpty())

        // The list still shows the removed member: its DND switch fails on the backend and flips back.
        rv.row(0).findViewById<View>(R.id.switchDnd).tap()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Failed to update DND" }
        // The switch goes back to checked, the state set before the delete, after the backend
        // refused the change.
        idleUntil { rv.row(0).findViewById<android.widget.CompoundButton>(R.id.switchDnd).isChecked }

        // Only once the delete's result reaches the list does it reload: the empty view shows and
        // the list hides.
        shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, null)
        idleUntil { list.findViewById<View>(R.id.layoutEmpty).isShown && !rv.isShown }
    }

    @Test
    fun smartRepliesSetTheActiveReplyOnTheBackendAndOnHome() {
        val user = signIn(vendor())
        // The backend already has a reply saved; the screen is expected to show it as active when
        // it loads.
        user.callSettings = Store.CallSettings(autoReplyMessage = "Give me 5 minutes")
        val screen = fromDrawer<SmartRepliesA>(R.id.nav_smart_replies)
        val rv = screen.findViewById<RecyclerView>(R.id.rvReplies)
        val input = screen.findViewById<EditText>(R.id.etNewReply)
        // The screen's own load of the saved reply lands before anything is changed.
        idleUntil { rv.adapter!!.itemCount == 5 && screen.text(R.id.tvActiveReply) == "Active: Give me 5 minutes" }
        // Five default replies are listed in this order; the reply saved on the backend is among
        // them.
        assertEquals(listOf("I'll be right there!", "Give me 5 minutes", "Who is it?", "Not home right now",
            "Please leave it at the door"), rv.texts(R.id.tvReply))

        screen.findViewById<View>(R.id.btnAddReply).tap()
        // Tapping Add with an empty field sets an error on it and adds nothing.
        assertEquals("Enter a reply", input.error)
        input.type("Leave parcels with the guard")
        screen.findViewById<View>(R.id.btnAddReply).tap()
        // Row 2 ("Who is it?") is deleted after the sixth reply is added, leaving five with the
        // new reply last.
        rv.row(2).findViewById<View>(R.id.btnDelete).tap()
        idleUntil { rv.adapter!!.itemCount == 5 }
        assertEquals("Leave parcels with the guard", rv.texts(R.id.tvReply).last())

        // After that delete the new reply sits at position 4; tapping it makes it active both on
        // screen and on the backend.
        rv.row(4).tap()
        assertEquals("Active: Leave parcels with the guard", screen.text(R.id.tvActiveReply))
        idleUntil { user.callSettings.autoReplyMessage == "Leave parcels with the guard" }
        screen.findViewById<View>(R.id.switchAutoReply).tap()
        idleUntil { user.callSettings.autoReplyEnabled }

        // The next visit, even on a phone that kept nothing, reads both back from the profile, and
        // the switch's echo of them leaves the backend's reply in place.
        app.getSharedPreferences("smart_replies", 0).edit().clear().commit()
        backend.requests.clear()
        val again = Robolectric.buildActivity(SmartRepliesA::class.java).setup().get()
        idleUntil {
            again.findViewById<android.widget.CompoundButton>(R.id.switchAutoReply).isChecked &&
                again.text(R.id.tvActiveReply) == "Active: Leave parcels with the guard"
        }
        // The switch taking on the loaded state sends a PUT, and after it the backend's reply must
        // still be the same.
        idleUntil { "PUT /api/vendor/call-settings" in backend.requests }
        settle()
        assertEquals("Leave parcels with the guard", user.callSettings.autoReplyMessage)

        // An unavailable vendor gets Home's DND prompt card, which shows the active reply.
        user.isAvailable = false
        val main = home()
        idleUntil { main.findViewById<View>(R.id.cardSmartReplyPrompt).isShown }
        assertEquals("Active reply: Leave parcels with the guard", main.text(R.id.tvActiveReplyHome))
    }

    @Test
    fun replyLimitAndActiveReplyRules() {
        val user = signIn(vendor())
        val screen = Robolectric.buildActivity(SmartRepliesA::class.java).setup().get()
        val rv = screen.findViewById<RecyclerView>(R.id.rvReplies)
        val prefs = app.getSharedPreferences("smart_replies", 0)

        // At most ten replies: the five defaults and five more.
        for (i in 1..6) {
            screen.findViewById<EditText>(R.id.etNewReply).type("Reply $i")
            screen.findViewById<View>(R.id.btnAddReply).tap()
        }
        assertEquals(10, rv.adapter!!.itemCount)
        assertEquals("Maximum 10 replies allowed", ShadowToast.getTextOfLatestToast())
        assertEquals("Reply 6", screen.text(R.id.etNewReply))

        // Tapping the active reply again clears it.
        rv.row(0).tap()
        // The active reply is kept in the smart_replies prefs under active_reply, and the entry is
        // removed when the reply is cleared.
        assertEquals("I'll be right there!", prefs.getString("active_reply", null))
        rv.row(0).tap()
        assertEquals("Tap a reply below to activate", screen.text(R.id.tvActiveReply))
        assertNull(prefs.getString("active_reply", null))

        // Deleting the active reply clears it too, locally and on the backend.
        rv.row(1).tap()
        idleUntil { user.callSettings.autoReplyMessage == "Give me 5 minutes" }
        // Deleting the active reply clears it on screen at once and sets the backend's message to
        // null.
        rv.row(1).findViewById<View>(R.id.btnDelete).tap()
        assertEquals("Tap a reply below to activate", screen.text(R.id.tvActiveReply))
        idleUntil { user.callSettings.autoReplyMessage == null }

        // With none active, Home's DND prompt asks for one.
        user.isAvailable = false
        val main = home()
        idleUntil { main.findViewById<View>(R.id.cardSmartReplyPrompt).isShown }
        // With no active reply, the DND prompt asks for one.
        assertEquals("No reply set. Tap to choose one.", main.text(R.id.tvActiveReplyHome))
    }
}
