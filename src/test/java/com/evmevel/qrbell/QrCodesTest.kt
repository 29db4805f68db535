/*
 * Robolectric tests of the QR code screens and the repository behind them. They cover the My QR
 * list with its toggles and renames, the sticker sheet with share and save, the generate screen
 * and its plan limit, the edit screen, and QrRepository's shared cache. Each test sets up users
 * and codes in the stub store, opens the screens through MainActivity's MY_QR tab, and reads
 * results back from both the store and the rendered views. Drawn views and PNG bytes are turned
 * into bitmaps and decoded with ZXing, so the checks look at the real QR content rather than at
 * view state.
 */
package com.evmevel.qrbell

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.evmevel.qrbell.activities.PlanDetailA
import com.evmevel.qrbell.activities.QrEditA
import com.evmevel.qrbell.activities.QrGenerateA
import com.evmevel.qrbell.data.repository.QrRepository
import com.getkeepsafe.taptargetview.TapTargetView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.backend.Routes
import stub.backend.Store

/**
 * NATIVE graphics mode makes views draw real pixels, which the ZXing decoding in qrText needs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrCodesTest : AppTest() {

    /**
     * Sets each named flag to true. commit() writes synchronously, so the flags are in place
     * before the activity reads them.
     */
    private fun prefs(vararg done: String) =
        app.getSharedPreferences("qrbell_prefs", 0).edit().apply { done.forEach { putBoolean(it, true) } }.commit()

    /** A signed-in vendor whose plan allows [labels] QR codes, holding them. */
    private fun vendorWith(vararg labels: String): Store.User = signIn(vendor()).also { user ->
        user.maxQRCodes = maxOf(1, labels.size)
        // The limit set just above is never below 1, so vendorWith() with no labels gives an empty
        // list on a one-code plan.
        labels.forEach { store.createQr(user, it) }
    }

    /**
     * The nav and edit intro flags are set, but intro_done is not, so the list spotlight can still
     * appear unless a test sets it.
     */
    private fun myQr(): ActivityController<MainActivity> {
        prefs("nav_intro_done", "edit_intro_done")
        // setup() takes the activity through resume, so the MY_QR tab starts loading before this
        // returns.
        return Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("OPEN_TAB", "MY_QR")).setup()
    }

    private fun Activity.list(): RecyclerView = findViewById(R.id.rvQrList)
    /**
     * Only rows the RecyclerView has attached are searched, so this gives null for a label that is
     * not bound yet.
     */
    private fun RecyclerView.row(label: String) = children.firstOrNull { it.text(R.id.tvLabel) == label }
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.text(id: Int) = window.decorView.text(id)
    private fun Store.User.qr(label: String) = store.qrCodesOf(this).first { it.label == label }
    private fun callUrl(qr: Store.QrCode) = Routes.callUrl(backend, qr)

    /** The text of the QR code drawn in this view or bitmap, or null when none can be read. */
    private fun View.qrText() = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }.qrText()
    private fun ByteArray.png() = BitmapFactory.decodeByteArray(this, 0, size)
    /**
     * runCatching turns ZXing's failure to find or read a code into null, so idleUntil can keep
     * polling until the image is drawn.
     */
    private fun Bitmap.qrText(): String? = runCatching {
        // getPixels fills packed ARGB ints row by row with a stride of width, which is the layout
        // RGBLuminanceSource expects.
        val px = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
        QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, px)))).text
    }.getOrNull()

    @Test
    fun myQrListsTogglesAndRenamesTheCodes() {
        val user = vendorWith()
        val screen = myQr()
        val main = screen.get()
        // An empty list opens the create screen by itself, so the first started intent is the
        // create screen.
        val create = nextStarted(main)
        assertEquals(QrGenerateA::class.java.name, create.component?.className)
        assertTrue(main.findViewById<View>(R.id.layoutEmpty).isShown)
        // Back without creating: the empty list does not open the create screen again.
        shadowOf(main).receiveResult(create, Activity.RESULT_CANCELED, null)
        // Pause and resume make the tab load its list again. The test waits for the progress bar
        // to go before it checks the queue.
        screen.pause().resume()
        idleUntil { !main.findViewById<View>(R.id.progressBar).isShown }
        assertNull(shadowOf(main).nextStartedActivity)

        // The limit is raised to 2 before two codes are added directly in the store.
        user.maxQRCodes = 2
        store.createQr(user, "Front Door")
        store.createQr(user, "Garage")
        screen.pause().resume()
        val list = main.list()
        idleUntil { list.childCount == 2 }
        assertEquals("2 QR codes", main.text(R.id.tvQrCount))
        val garage = user.qr("Garage")
        val row = list.row("Garage")!!
        assertEquals(callUrl(garage), row.text(R.id.tvCallUrl))
        assertEquals("● Active", row.text(R.id.tvStatus))
        // The row's thumbnail must decode to the same call URL that the row prints as text.
        idleUntil { row.findViewById<View>(R.id.ivQrThumb).qrText() == callUrl(garage) }

        // The first list with codes starts the spotlight once; dismissing it marks it done.
        var spot: TapTargetView? = null
        // The local spot is reassigned inside the condition, so the poll both finds the view and
        // keeps it.
        idleUntil { spot = (main.window.decorView as ViewGroup).children.filterIsInstance<TapTargetView>().firstOrNull(); spot != null }
        spot!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        spot!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idleUntil { app.getSharedPreferences("qrbell_prefs", 0).getBoolean("intro_done", false) }

        // The switch is looked up again on every use, because the row view can be rebound after
        // each status change.
        fun switch() = list.row("Garage")!!.findViewById<SwitchMaterial>(R.id.switchActive)
        switch().tap()
        // Garage starts out active, so the first tap turns it inactive in the list and in the
        // store.
        idleUntil { list.row("Garage")?.text(R.id.tvStatus) == "● Inactive" }
        assertFalse(garage.isActive)
        // A toggle the backend refuses puts the switch back.
        synchronized(store) { store.qrCodes.remove(garage) }
        switch().tap()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Failed to update QR status" }
        // The refused tap tried to turn it back on, so the switch must return to unchecked.
        idleUntil { !switch().isChecked }

        list.row("Front Door")!!.findViewById<View>(R.id.btnEdit).tap()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        idleUntil { dialog.isShowing }
        // The rename field is the first child of the alert's custom frame.
        val input = dialog.findViewById<FrameLayout>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as EditText
        // A label of only spaces counts as empty.
        input.type("  ")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).tap()
        assertEquals("Label is required", input.error)
        // The dialog stays open after the error, so a corrected label can be sent from the same
        // dialog.
        assertTrue(dialog.isShowing)
        input.type("Side Door")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).tap()
        idleUntil { list.row("Side Door") != null }
        // Garage was removed from the store above, so the renamed code is the only one left.
        assertEquals(listOf("Side Door"), store.qrCodesOf(user).map { it.label })
    }

    @Test
    fun stickerPreviewSharesAndSavesTheRenderedSticker() {
        val user = vendorWith("Front Door")
        // intro_done is set, so no spotlight covers the list in this test.
        prefs("intro_done")
        val main = myQr().get()
        val list = main.list()
        idleUntil { list.childCount == 1 }
        val url = callUrl(user.qr("Front Door"))
        // Taps the icon on the only row and returns the bottom sheet it opened, once that sheet is
        // showing.
        fun open(icon: Int) = list.getChildAt(0).findViewById<View>(icon).tap().let {
            (ShadowDialog.getLatestDialog() as BottomSheetDialog).also { sheet -> idleUntil { sheet.isShowing } }
        }
        // The thumbnail also opens the sheet. It is dismissed here so the share button opens a
        // fresh one.
        open(R.id.ivQrThumb).dismiss()

        var sheet = open(R.id.btnShare)
        // Three template styles, each in a vertical and a horizontal form, of which only one
        // should show at a time.
        val templates = listOf(R.id.templateT1V, R.id.templateT1H, R.id.templateT2V, R.id.templateT2H, R.id.templateT3V, R.id.templateT3H)
        fun shown() = templates.filter { sheet.findViewById<View>(it)!!.isShown }
        // The sheet opens on template T1 in vertical form.
        assertEquals(listOf(R.id.templateT1V), shown())
        sheet.findViewById<View>(R.id.chipT2)!!.tap()
        sheet.findViewById<View>(R.id.chipHorizontal)!!.tap()
        assertEquals(listOf(R.id.templateT2H), shown())
        // The horizontal T2 template shows the label in upper case.
        assertEquals("FRONT DOOR", sheet.findViewById<TextView>(R.id.tvT2HLabel)!!.text.toString())
        val card = sheet.findViewById<View>(R.id.templateT2H)!!
        // The card is decoded only once its QR image has been drawn.
        idleUntil { card.qrText() == url }
        sheet.findViewById<View>(R.id.btnStickerShare)!!.tap()
        // The share goes through a chooser, so the actual send intent is the one under
        // EXTRA_INTENT.
        val send = nextStarted(main).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(url))
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The image is shared through the app's FileProvider authority.
        assertEquals("com.evmevel.qrbell.provider", uri.authority)
        // The provider's "shared" path is the cache directory (xml/file_provider_paths).
        val png = File(main.cacheDir, uri.path!!.removePrefix("/shared/")).readBytes().png()
        // The PNG is rendered at the card's own width, and it still decodes to the call URL.
        assertEquals(card.width, png.width)
        assertEquals(url, png.qrText())
        // Sharing closes the sheet.
        assertFalse(sheet.isShowing)

        // The gallery's storage is the device's part: here a stream that the test holds.
        val saved = ByteArrayOutputStream()
        val media = shadowOf(app.contentResolver)
        // The app's insert into the images collection is expected to return this URI, so whatever
        // it writes to the stream ends up in saved.
        media.registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), saved)
        sheet = open(R.id.btnDownload)
        val vertical = sheet.findViewById<View>(R.id.templateT1V)!!
        idleUntil { vertical.qrText() == url }
        sheet.findViewById<View>(R.id.btnStickerDownload)!!.tap()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Saved to gallery" }
        // The last insert holds the metadata: the display name uses the label with a QRBell_
        // prefix and the file goes into Pictures/QRBell.
        val entry = media.insertStatements.last().contentValues
        assertEquals("QRBell_Front Door.png", entry.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
        assertEquals("Pictures/QRBell", entry.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        // The image is inserted as pending and then updated with IS_PENDING set to 0 once the
        // bytes are written, which is the MediaStore pattern for publishing a file.
        assertEquals(0, media.updateStatements.last().contentValues.getAsInteger(MediaStore.Images.Media.IS_PENDING))
        // The bytes saved to the gallery must decode to the call URL.
        assertEquals(url, saved.toByteArray().png().qrText())
    }

    @Test
    fun generateCreatesTheCodeAndAsksForAnUpgradeOverThePlansLimit() {
        val user = vendorWith()
        val main = myQr().get()
        // The empty list opens the create screen. Its intent is kept so its result can be
        // delivered to main later.
        val request = nextStarted(main)
        val create = launch<QrGenerateA>(request)
        val label = create.findViewById<EditText>(R.id.etLabel)
        val generate = create.findViewById<View>(R.id.btnGenerateQr)
        generate.tap()
        assertEquals("Label is required", label.error)
        // The Main Gate chip fills in the label field.
        create.findViewById<View>(R.id.chipMainGate).tap()
        assertEquals("Main Gate", label.text.toString())
        generate.tap()
        idleUntil { create.findViewById<View>(R.id.layoutQrResult).isShown }
        assertEquals("Main Gate", create.text(R.id.tvQrLabel))
        val url = callUrl(user.qr("Main Gate"))
        idleUntil { create.findViewById<View>(R.id.ivQrCode).qrText() == url }
        create.findViewById<View>(R.id.btnShareQr).tap()
        val send = nextStarted(create).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(url))

        // vendorWith() left a limit of 1, and Main Gate already uses it, so a second code goes
        // over the plan.
        label.type("Garage")
        generate.tap()
        var message: CharSequence? = null
        // The message is polled until a dialog shows the plan text. message is kept from inside
        // the condition.
        idleUntil { message = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text; message?.contains("Free") == true }
        assertEquals("Your Free plan allows a maximum of 1 QR code. Upgrade your plan to add more.", message.toString())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).tap()
        assertEquals(PlanDetailA::class.java.name, nextStarted(create).component?.className)

        // This button finishes the screen with RESULT_OK.
        create.findViewById<View>(R.id.btnDownloadQr).tap()
        assertTrue(create.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(create).resultCode)
        // Handing RESULT_OK back to main makes the list reload and show the new code.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null)
        idleUntil { main.list().row("Main Gate") != null }
    }

    @Test
    fun editSavesLabelSettingsAndStateAndTheListShowsThem() {
        val user = vendorWith("Front Door")
        prefs("intro_done")
        val main = myQr().get()
        val list = main.list()
        idleUntil { list.childCount == 1 }
        // Opens the edit screen from the first row and returns the started intent along with the
        // launched screen, so the caller can send the result back.
        fun edit(): Pair<Intent, QrEditA> {
            list.getChildAt(0).findViewById<View>(R.id.btnSettings).tap()
            return nextStarted(main).let { it to launch<QrEditA>(it) }
        }
        var (request, screen) = edit()
        screen.findViewById<EditText>(R.id.etLabel).type("Shop Door")
        // Each tap flips one control from its loaded state. The expected CallSettings below is
        // what these flips give.
        listOf(R.id.switchQrActive, R.id.switchAudio, R.id.switchAllowSwitch, R.id.switchAutoReply, R.id.rbVideo)
            .forEach { screen.findViewById<View>(it).tap() }
        // Switching auto-reply on shows the message field.
        assertTrue(screen.findViewById<View>(R.id.layoutAutoReplyMsg).isShown)
        screen.findViewById<EditText>(R.id.etAutoReplyMsg).type("Back in ten minutes")
        screen.findViewById<View>(R.id.btnSave).tap()
        idleUntil { screen.isFinishing }
        val qr = user.qr("Shop Door")
        assertFalse(qr.isActive)
        assertEquals(Store.CallSettings(false, true, "video", false, true, "Back in ten minutes"), qr.callSettings)
        // The edit screen's own result code is passed back, and main then reloads the row with the
        // new label and status.
        shadowOf(main).receiveResult(request, shadowOf(screen).resultCode, null)
        idleUntil { list.getChildAt(0)?.text(R.id.tvLabel) == "Shop Door" }
        assertEquals("● Inactive", list.getChildAt(0).text(R.id.tvStatus))

        // Saved again as it came: the settings come back in, and the state is not toggled.
        screen = edit().second
        // The saved video choice and message are loaded back into the form.
        assertTrue(screen.findViewById<RadioButton>(R.id.rbVideo).isChecked)
        assertEquals("Back in ten minutes", screen.findViewById<EditText>(R.id.etAutoReplyMsg).text.toString())
        screen.findViewById<View>(R.id.btnSave).tap()
        idleUntil { screen.isFinishing }
        // Saving again leaves the inactive state unchanged.
        assertFalse(qr.isActive)
        assertEquals("Back in ten minutes", qr.callSettings.autoReplyMessage)

        // The code is deleted on another phone between the label and the settings request: the
        // save stops there, with Save ready again and the screen open.
        screen = edit().second
        screen.findViewById<EditText>(R.id.etLabel).type("Side Door")
        screen.findViewById<View>(R.id.btnSave).tap()
        // Save sends the label first. Once the new label reaches the store, the code is removed
        // before the settings request arrives.
        while (qr.label != "Side Door") Thread.sleep(10)
        synchronized(store) { store.qrCodes.remove(qr) }
        idleUntil { ShadowToast.getTextOfLatestToast() == "Failed to update settings" }
        // A failed settings update keeps the screen open and enables Save again.
        assertFalse(screen.isFinishing)
        assertTrue(screen.findViewById<View>(R.id.btnSave).isEnabled)
    }

    @Test
    fun repositoryCacheFollowsCreateListToggleAndRename() = runBlocking {
        val user = signIn(vendor()).apply { maxQRCodes = 3 }
        val repo = QrRepository()
        // The cache belongs to the QrRepository class, not to this instance. Each entry is reduced
        // to label:isActive for comparison.
        fun cached() = QrRepository.cache!!.map { "${it.label}:${it.isActive}" }
        // Nothing listed yet: the created code is all the cache holds.
        repo.createQrCode("Gate").getOrThrow()
        assertEquals(listOf("Gate:true"), cached())
        // A code added straight to the store reaches the cache only once the list is fetched
        // again.
        store.createQr(user, "Shed")
        repo.listQrCodes().getOrThrow()
        assertEquals(setOf("Gate:true", "Shed:true"), cached().toSet())
        repo.createQrCode("Porch").getOrThrow()
        // A newly created code is placed at the front of the cache.
        assertEquals("Porch:true", cached().first())

        val gate = user.qr("Gate")
        repo.toggleQrCode(gate.id).getOrThrow()
        repo.updateQrLabel(gate.id, "Main Gate").getOrThrow()
        // The toggle and the rename are both applied to the Gate entry in the cache.
        assertEquals(setOf("Porch:true", "Main Gate:false", "Shed:true"), cached().toSet())
        // Refused calls leave it as it was.
        val before = QrRepository.cache
        // Gate, Shed and Porch already fill the limit of 3, so a fourth create is refused.
        assertTrue(repo.createQrCode("Fourth").isFailure)
        assertTrue(repo.toggleQrCode("no-such-id").isFailure)
        // assertSame checks that the cache is still the same object, not merely an equal one.
        assertSame(before, QrRepository.cache)
        // The DELETE route is replaced so the backend answers with success false.
        backend.route("DELETE", "api/qrcode/{id}") { mapOf("success" to false, "message" to "QR code is in use") }
        // The call itself succeeds, but its body reports failure, and the cache is kept as it was.
        assertFalse(repo.deleteQrCode(gate.id).getOrThrow().success)
        assertSame(before, QrRepository.cache)
    }
}
