/*
 * Lists the user's QR codes from QrRepository in a RecyclerView and lets each row be switched on
 * or off, renamed, opened in a call-settings screen, or previewed as a printable sticker. The
 * fragment and QrAdapter share one mutable list; every load, toggle or rename changes that list
 * and then notifies the adapter. A cached copy is shown as soon as the view exists, and
 * loadQrCodes refreshes it on every resume and whenever the create or settings activity returns
 * RESULT_OK. Sharing and saving a sticker work by drawing the chosen template card into a bitmap.
 * A one-time spotlight tour, remembered in shared preferences, points at the first row's controls.
 */
package com.evmevel.qrbell.fragments

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.evmevel.qrbell.R
import com.evmevel.qrbell.activities.QrEditA
import com.evmevel.qrbell.activities.QrGenerateA
import com.evmevel.qrbell.data.remote.dto.QrCodeDto
import com.evmevel.qrbell.data.repository.QrRepository
import com.evmevel.qrbell.databinding.FragmentMyQrBinding
import java.io.File
import kotlinx.coroutines.launch

class MyQrF : Fragment() {
    /**
     * Holds the view binding only between onCreateView and onDestroyView. Async callbacks check
     * this field rather than binding, because the binding getter throws once it is null.
     */
    private var _binding: FragmentMyQrBinding? = null
    private val binding get() = _binding!!

    /**
     * A new repository per fragment instance; the cache read in onViewCreated is reached through
     * the class (QrRepository.cache), not through this instance.
     */
    private val repository = QrRepository()
    /**
     * Assigned in onViewCreated, which runs before onResume, so loadQrCodes always finds it set.
     */
    private lateinit var adapter: QrAdapter
    /**
     * The same list object is handed to QrAdapter, so the adapter reads every change made here;
     * each mutation must be followed by a notify call or the rows go stale.
     */
    private val items = mutableListOf<QrCodeDto>()

    /**
     * Lives on the fragment instance, not in the saved-state bundle, so it survives view
     * recreation but a recreated fragment starts at false again.
     */
    private var autoCreateLaunched = false

    /**
     * Registered as a property initializer so registration happens while the fragment is being
     * constructed, before it is created. Only RESULT_OK triggers a reload; cancelling the settings
     * screen leaves the list as it is.
     */
    private val editLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == android.app.Activity.RESULT_OK) {
            loadQrCodes()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMyQrBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments map by position to onToggle, onDownload, onShare, onEdit, onSettings,
        // onPreview: the download, share and thumbnail taps all open the sticker sheet, and the
        // edit icon opens the rename dialog.
        adapter = QrAdapter(
            items,
            { pos -> toggleQr(pos) },
            { qr -> showQrPreview(qr) },
            { qr -> showQrPreview(qr) },
            { qr -> showRenameDialog(qr) },
            { qr -> openSettingsScreen(qr) },
            { qr -> showQrPreview(qr) }
        )

        binding.rvQrList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvQrList.adapter = adapter

        binding.btnAddQr.setOnClickListener { openCreateScreen() }
        binding.btnAddQrEmpty.setOnClickListener { openCreateScreen() }

        // Show cached data instantly — no delay on navigation
        QrRepository.cache?.let { cached ->
            items.clear(); items.addAll(cached)
            // Because items is now non-empty, the loadQrCodes call from onResume refreshes
            // silently, without showing the progress bar.
            adapter.notifyDataSetChanged()
            updateCountText()
            binding.rvQrList.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        loadQrCodes()
    }

    private fun loadQrCodes() {
        // Guards calls that arrive from an activity result after the view has been destroyed.
        if (_binding == null || !isAdded) return
        // The spinner and hidden list appear only on a cold load; with rows already on screen the
        // old rows stay visible until the response arrives.
        if (items.isEmpty()) {
            binding.progressBar.visibility = View.VISIBLE
            binding.layoutEmpty.visibility = View.GONE
            binding.rvQrList.visibility = View.GONE
        }

        viewLifecycleOwner.lifecycleScope.launch {
            val result = repository.listQrCodes()
            // Checked again after the suspend call, since the view can be destroyed while the
            // request is in flight.
            if (isAdded && _binding != null) {
                result.onSuccess { data ->
                    binding.progressBar.visibility = View.GONE
                    // An empty server result clears any cached rows, so the empty-state layout is
                    // never shown on top of stale rows.
                    if (data.qrCodes.isEmpty()) {
                        items.clear()
                        adapter.notifyDataSetChanged()
                        binding.rvQrList.visibility = View.GONE
                        binding.layoutEmpty.visibility = View.VISIBLE
                        // Auto-open create flow once when new user has no QR codes
                        if (!autoCreateLaunched) {
                            autoCreateLaunched = true
                            openCreateScreen()
                        }
                    } else {
                        items.clear()
                        items.addAll(data.qrCodes)
                        adapter.notifyDataSetChanged()
                        updateCountText()
                        binding.rvQrList.visibility = View.VISIBLE
                        binding.layoutEmpty.visibility = View.GONE
                        
                        // Called only on the non-empty branch because the tour targets views
                        // inside the first row.
                        showIntroSpotlightIfNeeded()
                    }
                }
                result.onFailure {
                    binding.progressBar.visibility = View.GONE
                    // On failure, rows that are already shown (for example from the cache) are
                    // kept and the empty layout appears only if there is nothing to show.
                    if (items.isEmpty()) binding.layoutEmpty.visibility = View.VISIBLE
                    Toast.makeText(requireContext(), "Failed to load QR codes", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Sets the flag even on cancel, so a user who backs out of the create screen with no QR codes
     * is not sent back into it on the next resume.
     */
    private val createLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == android.app.Activity.RESULT_OK) loadQrCodes()
        // No further auto-opens after returning from the create screen
        autoCreateLaunched = true
    }

    private fun openCreateScreen() {
        createLauncher.launch(Intent(requireContext(), QrGenerateA::class.java))
    }


    /**
     * position comes from the adapter at click time; the item is read right away, before the
     * network call, so qr is the row that was toggled.
     */
    private fun toggleQr(position: Int) {
        val qr = items[position]
        viewLifecycleOwner.lifecycleScope.launch {
            val result = repository.toggleQrCode(qr.id)
            result.onSuccess { data ->
                if (isAdded && _binding != null) {
                    // Only isActive is taken from the server response; the rest of the row is kept
                    // from the local copy. The row is found again by id, since a reload during the
                    // call can change which item sits at the clicked position.
                    val index = items.indexOfFirst { it.id == qr.id }
                    if (index >= 0) {
                        items[index] = qr.copy(isActive = data.isActive)
                        adapter.notifyItemChanged(index)
                    }
                }
            }
            result.onFailure {
                if (isAdded) {
                    // Rebinding the row resets the switch to the stored isActive, undoing the
                    // visual flip made by the user's tap.
                    adapter.notifyItemChanged(position)
                    Toast.makeText(requireContext(), "Failed to update QR status", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The rename dialog keeps itself open until a non-blank label is entered.
     */
    private fun showRenameDialog(qr: QrCodeDto) {
        if (!isAdded || context == null) return
        val input = EditText(requireContext()).apply {
            setText(qr.label)
            hint = "e.g. Front Door, Main Gate"
            inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            // Places the cursor after the existing label; setText has already run, so the length
            // matches the text.
            setSelection(qr.label.length)
            // Padding values are raw pixels, not dp.
            setPadding(48, 32, 48, 32)
        }

        val dialog = androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setTitle("Rename QR Code")
            .setView(input)
            .setPositiveButton("Save", null)
            .setNegativeButton("Cancel", null)
            .create()

        // The button only exists once the dialog is shown. Replacing its click listener stops the
        // default auto-dismiss, so an empty label can show an error and leave the dialog open.
        dialog.setOnShowListener {
            dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                // Trimmed first, so "  " counts as empty and "Front Door " is saved as "Front
                // Door".
                val newLabel = input.text.toString().trim()
                if (newLabel.isEmpty()) {
                    input.error = "Label is required"
                    return@setOnClickListener
                }
                dialog.dismiss()
                renameQr(qr, newLabel)
            }
        }
        dialog.show()
    }

    private fun renameQr(qr: QrCodeDto, newLabel: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            repository.updateQrLabel(qr.id, newLabel).onSuccess {
                // Looked up by id rather than position, since the list may have been reloaded
                // while the request ran; if the item is gone, only the toast appears.
                val idx = items.indexOfFirst { item -> item.id == qr.id }
                if (idx >= 0) {
                    items[idx] = items[idx].copy(label = newLabel)
                    adapter.notifyItemChanged(idx)
                    updateCountText()
                }
                Toast.makeText(requireContext(), "Renamed to \"$newLabel\"", Toast.LENGTH_SHORT).show()
            }.onFailure {
                Toast.makeText(requireContext(), "Failed to rename: ${it.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Passes the row's current values to QrEditA as extras. When callSettings is null the defaults
     * are audio and video on, mode "audio", mode switching allowed, auto-reply off with an empty
     * message.
     */
    private fun openSettingsScreen(qr: QrCodeDto) {
        val cs = qr.callSettings
        val intent = Intent(requireContext(), QrEditA::class.java).apply {
            putExtra(QrEditA.EXTRA_QR_ID, qr.id)
            putExtra(QrEditA.EXTRA_QR_LABEL, qr.label)
            putExtra(QrEditA.EXTRA_QR_ACTIVE, qr.isActive)
            putExtra(QrEditA.EXTRA_AUDIO, cs?.audioEnabled ?: true)
            putExtra(QrEditA.EXTRA_VIDEO, cs?.videoEnabled ?: true)
            putExtra(QrEditA.EXTRA_MODE, cs?.defaultMode ?: "audio")
            putExtra(QrEditA.EXTRA_ALLOW_SWITCH, cs?.allowModeSwitch ?: true)
            putExtra(QrEditA.EXTRA_AUTO_REPLY, cs?.autoReplyEnabled ?: false)
            putExtra(QrEditA.EXTRA_AUTO_MSG, cs?.autoReplyMessage ?: "")
        }
        // Launched through editLauncher, so a RESULT_OK from the settings screen reloads the whole
        // list.
        editLauncher.launch(intent)
    }

    private fun downloadQr(qr: QrCodeDto) {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val bitmap = fetchBitmap(qr.qrImageUrl)
                saveBitmapToGallery(bitmap, "QRBell_${qr.label}")
                Toast.makeText(requireContext(), "QR sticker saved to gallery", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Download failed: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun shareQr(qr: QrCodeDto) {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val bitmap = fetchBitmap(qr.qrImageUrl)
                val cachePath = File(requireContext().cacheDir, "shared_qr_sticker.png")
                cachePath.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

                val uri = FileProvider.getUriForFile(requireContext(), "${requireContext().packageName}.provider", cachePath)
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "image/png"
                    putExtra(Intent.EXTRA_STREAM, uri)
                    putExtra(Intent.EXTRA_TEXT, "Scan this QR code to ring my doorbell!\n${qr.callUrl}")
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                startActivity(Intent.createChooser(shareIntent, "Share QR Code"))

            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Share failed: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Pluralises by count: 1 gives "1 QR code", while 0 and 3 give "0 QR codes" and "3 QR codes".
     */
    private fun updateCountText() {
        if (_binding == null) return
        val count = items.size
        binding.tvQrCount.text = "$count QR code${if (count != 1) "s" else ""}"
    }

    private fun showFallback() {
        if (_binding == null) return
        if (items.isNotEmpty()) binding.rvQrList.visibility = View.VISIBLE
        else binding.layoutEmpty.visibility = View.VISIBLE
    }

    private suspend fun fetchBitmap(url: String): Bitmap {
        val request = ImageRequest.Builder(requireContext()).data(url).build()
        val drawable = (requireContext().imageLoader.execute(request).drawable as? BitmapDrawable)
        val bitmap = drawable?.bitmap ?: throw Exception("Could not decode image")
        return if (bitmap.config == Bitmap.Config.HARDWARE) bitmap.copy(Bitmap.Config.ARGB_8888, false) else bitmap

    }

    /**
     * Writes a PNG into the shared image collection and throws if the MediaStore row cannot be
     * created; callers catch and toast.
     */
    private fun saveBitmapToGallery(bitmap: Bitmap, name: String) {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "$name.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            // From Android Q on, the file goes under Pictures/QRBell and is marked pending so
            // other apps do not see it half-written; older versions get only the name and MIME
            // type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/QRBell")
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
        }
        val resolver = requireContext().contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: throw Exception("Failed to create media entry")
        resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Clearing IS_PENDING after the stream is closed makes the finished image visible in the
        // gallery.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.clear(); values.put(MediaStore.Images.Media.IS_PENDING, 0)
            resolver.update(uri, values, null, null)
        }
    }

    // ─── QR Sticker Dialog ──────────────────────────────────────────────────

    private fun showQrPreview(qr: QrCodeDto) {
        // Builds a bottom sheet holding three sticker styles, each in a vertical and a horizontal
        // card. Only the card matching the selected style and orientation is visible, and that
        // card is what share and download capture.
        if (!isAdded || context == null) return
        val ctx: Context = requireContext()
        val sheet = BottomSheetDialog(ctx)
        val v = LayoutInflater.from(ctx).inflate(R.layout.dialog_qr_sticker, null)
        sheet.setContentView(v)

        // Template selection chips
        val chipT1 = v.findViewById<MaterialCardView>(R.id.chipT1)
        val chipT2 = v.findViewById<MaterialCardView>(R.id.chipT2)
        val chipT3 = v.findViewById<MaterialCardView>(R.id.chipT3)
        val chipV  = v.findViewById<MaterialCardView>(R.id.chipVertical)
        val chipH  = v.findViewById<MaterialCardView>(R.id.chipHorizontal)

        // Template cards
        val t1v = v.findViewById<MaterialCardView>(R.id.templateT1V)
        val t1h = v.findViewById<MaterialCardView>(R.id.templateT1H)
        val t2v = v.findViewById<MaterialCardView>(R.id.templateT2V)
        val t2h = v.findViewById<MaterialCardView>(R.id.templateT2H)
        val t3v = v.findViewById<MaterialCardView>(R.id.templateT3V)
        val t3h = v.findViewById<MaterialCardView>(R.id.templateT3H)
        val allTemplates = listOf(t1v, t1h, t2v, t2h, t3v, t3h)

        // QR images in each template
        val ivT1v = v.findViewById<ImageView>(R.id.ivT1VQr)
        val ivT1h = v.findViewById<ImageView>(R.id.ivT1HQr)
        val ivT2v = v.findViewById<ImageView>(R.id.ivT2VQr)
        val ivT2h = v.findViewById<ImageView>(R.id.ivT2HQr)
        val ivT3v = v.findViewById<ImageView>(R.id.ivT3VQr)
        val ivT3h = v.findViewById<ImageView>(R.id.ivT3HQr)

        // QR code labels in each template
        val tvT1vLabel = v.findViewById<TextView>(R.id.tvT1VLabel)
        val tvT1hLabel = v.findViewById<TextView>(R.id.tvT1HLabel)
        val tvT2vLabel = v.findViewById<TextView>(R.id.tvT2VLabel)
        val tvT2hLabel = v.findViewById<TextView>(R.id.tvT2HLabel)
        val tvT3vLabel = v.findViewById<TextView>(R.id.tvT3VLabel)
        val tvT3hLabel = v.findViewById<TextView>(R.id.tvT3HLabel)

        // Action buttons
        val btnShare = v.findViewById<MaterialButton>(R.id.btnStickerShare)
        val btnDownload = v.findViewById<MaterialButton>(R.id.btnStickerDownload)

        val primary = ContextCompat.getColor(ctx, R.color.primary)
        val divColor = ContextCompat.getColor(ctx, R.color.divider)

        // Set QR label in all templates
        val qrLabel = qr.label.uppercase()
        listOf(tvT1vLabel, tvT1hLabel, tvT2vLabel, tvT2hLabel, tvT3vLabel, tvT3hLabel).forEach {
            it.text = qrLabel
        }

        // Load QR image into all 6 template ImageViews
        val allIvs = listOf(ivT1v, ivT1h, ivT2v, ivT2h, ivT3v, ivT3h)
        // Every card gets its own request so any of them can be captured at once.
        // allowHardware(false) keeps the bitmaps drawable into the software Canvas used by
        // captureAndAct, and the view-lifecycle binding stops requests when the fragment's view
        // goes away.
        allIvs.forEach { iv ->
            ctx.imageLoader.enqueue(
                ImageRequest.Builder(ctx)
                    .data(qr.qrImageUrl)
                    .target(iv)
                    .allowHardware(false)
                    .crossfade(true)
                    .lifecycle(viewLifecycleOwner)
                    .build()
            )
        }

        // Selection state captured by the local functions and chip listeners below; the sheet
        // opens on style 1, vertical.
        var selStyle = 1
        var selOrientation = "V"

        // Maps the pair to one card; for example style 2 with "H" gives t2h. The else branch
        // covers style 3 horizontal and would also catch any other value.
        fun currentTemplate(): MaterialCardView = when {
            selStyle == 1 && selOrientation == "V" -> t1v
            selStyle == 1 && selOrientation == "H" -> t1h
            selStyle == 2 && selOrientation == "V" -> t2v
            selStyle == 2 && selOrientation == "H" -> t2h
            selStyle == 3 && selOrientation == "V" -> t3v
            else                                    -> t3h
        }

        // Resets every chip stroke to the divider colour before highlighting the two chosen chips,
        // so exactly one style chip and one orientation chip are marked. It then hides all six
        // cards and shows only the current one.
        fun updateSelection() {
            listOf(chipT1, chipT2, chipT3).forEach { it.strokeColor = divColor }
            listOf(chipV, chipH).forEach { it.strokeColor = divColor }
            when (selStyle) {
                1 -> chipT1.strokeColor = primary
                2 -> chipT2.strokeColor = primary
                3 -> chipT3.strokeColor = primary
            }
            if (selOrientation == "V") chipV.strokeColor = primary else chipH.strokeColor = primary
            allTemplates.forEach { it.visibility = View.GONE }
            currentTemplate().visibility = View.VISIBLE
        }

        // Run once before any click so the sheet opens with the first template visible and its
        // chips highlighted.
        updateSelection()
        chipT1.setOnClickListener { selStyle = 1; updateSelection() }
        chipT2.setOnClickListener { selStyle = 2; updateSelection() }
        chipT3.setOnClickListener { selStyle = 3; updateSelection() }
        chipV.setOnClickListener  { selOrientation = "V"; updateSelection() }
        chipH.setOnClickListener  { selOrientation = "H"; updateSelection() }

        btnShare.setOnClickListener {
            // The bitmap is taken before the sheet is dismissed, so dismissing cannot blank the
            // capture.
            captureAndAct(currentTemplate()) { bmp ->
                sheet.dismiss()
                try {
                    // A fixed file name in the app cache, overwritten on every share.
                    val file = File(ctx.cacheDir, "qr_template_share.png")
                    file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    // FileProvider needs a provider declared with the authority
                    // "<packageName>.provider"; otherwise it throws, and the catch below turns
                    // that into a toast.
                    val uri = FileProvider.getUriForFile(ctx, "${ctx.packageName}.provider", file)
                    startActivity(Intent.createChooser(
                        Intent(Intent.ACTION_SEND).apply {
                            type = "image/png"
                            putExtra(Intent.EXTRA_STREAM, uri)
                            putExtra(Intent.EXTRA_TEXT, "Scan this QR code to ring my doorbell!\n${qr.callUrl}")
                            // Lets the receiving app read the content URI without any storage
                            // permission.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }, "Share QR"
                    ))
                } catch (e: Exception) {
                    Toast.makeText(ctx, "Share failed: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }

        btnDownload.setOnClickListener {
            captureAndAct(currentTemplate()) { bmp ->
                sheet.dismiss()
                try {
                    // The display name becomes "QRBell_<label>.png", using the label as typed, not
                    // the upper-cased text on the sticker.
                    saveBitmapToGallery(bmp, "QRBell_${qr.label}")
                    Toast.makeText(ctx, "Saved to gallery", Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    Toast.makeText(ctx, "Download failed: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }

        sheet.show()
    }

    /**
     * Renders the card exactly as laid out on screen into a new ARGB_8888 bitmap and passes it to
     * action on the main thread.
     */
    private fun captureAndAct(template: MaterialCardView, action: (Bitmap) -> Unit) {
        // Post ensures the view is measured before we draw it.
        template.post {
            // Width and height must be above zero or createBitmap throws; the posted run happens
            // after the layout pass that sizes the newly visible card.
            val bmp = Bitmap.createBitmap(template.width, template.height, Bitmap.Config.ARGB_8888)
            template.draw(Canvas(bmp))
            action(bmp)
        }
    }

    // ── First-time spotlight walkthrough ─────────────────────────────────────
    private fun showIntroSpotlightIfNeeded() {
        // Returns at once when the tour has already been finished or cancelled.
        if (!isAdded || activity == null) return
        val prefs = requireContext().getSharedPreferences("qrbell_prefs", Context.MODE_PRIVATE)
        if (prefs.getBoolean("intro_done", false)) return

        // Posted so the RecyclerView has laid out rows after notifyDataSetChanged. If the first
        // row or any of its three views is not there yet, the tour is skipped without setting the
        // flag, so it is tried again on the next successful load.
        binding.rvQrList.post {
            if (!isAdded || activity == null || _binding == null) return@post
            val vh = binding.rvQrList.findViewHolderForAdapterPosition(0) ?: return@post
            val thumb    = vh.itemView.findViewById<View>(R.id.ivQrThumb)      ?: return@post
            val shareBtn = vh.itemView.findViewById<View>(R.id.btnShare)       ?: return@post
            val settBtn  = vh.itemView.findViewById<View>(R.id.btnSettings)    ?: return@post

            // Render the thumbnail with a software layer
            thumb.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

            // The three targets are shown one after another in the order given: thumbnail, share,
            // then settings. Each target can be cancelled.
            TapTargetSequence(requireActivity()).targets(
                // 1. QR thumbnail — template chooser
                TapTarget.forView(thumb,
                    "Preview Print Templates",
                    "Tap your QR thumbnail to choose a branded sticker template, then share or download it.")
                    .outerCircleColorInt(requireContext().getColor(R.color.primary))
                    .outerCircleAlpha(0.94f).targetCircleColor(android.R.color.white)
                    .titleTextColor(android.R.color.white).descriptionTextColor(android.R.color.white)
                    .titleTextSize(18).descriptionTextSize(13).drawShadow(true).cancelable(true).tintTarget(false),

                // 2. Share button
                TapTarget.forView(shareBtn,
                    "Share with Visitors",
                    "Send your branded QR sticker via WhatsApp, email or any app.")
                    .outerCircleColorInt(requireContext().getColor(R.color.secondary))
                    .outerCircleAlpha(0.94f).targetCircleColor(android.R.color.white)
                    .titleTextColor(android.R.color.white).descriptionTextColor(android.R.color.white)
                    .titleTextSize(18).descriptionTextSize(13).drawShadow(true).cancelable(true).tintTarget(false),

                // 3. Settings gear — per-QR call settings
                TapTarget.forView(settBtn,
                    "Customise Call Behaviour",
                    "Control audio/video defaults, auto-replies and more for this QR code.")
                    .outerCircleColorInt(requireContext().getColor(R.color.icon_amber))
                    .outerCircleAlpha(0.94f).targetCircleColor(android.R.color.white)
                    .titleTextColor(android.R.color.white).descriptionTextColor(android.R.color.white)
                    .titleTextSize(18).descriptionTextSize(13).drawShadow(true).cancelable(true).tintTarget(false)
            ).listener(object : TapTargetSequence.Listener {
                // Finishing or cancelling both set the flag, so the tour runs at most once per
                // install; single steps are ignored.
                override fun onSequenceFinish()                        { markIntroDone() }
                override fun onSequenceStep(t: TapTarget, clicked: Boolean) {}
                override fun onSequenceCanceled(t: TapTarget)          { markIntroDone() }
            }).start()
        }
    }

    /**
     * Stores the flag with apply(), which writes asynchronously; showIntroSpotlightIfNeeded reads
     * the same file and key.
     */
    fun markIntroDone() {
        requireContext().getSharedPreferences("qrbell_prefs", Context.MODE_PRIVATE)
            .edit().putBoolean("intro_done", true).apply()
    }

    /**
     * Clearing the binding here is what makes the _binding checks in async callbacks return early.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }

    // ─── Adapter ────────────────────────────────────────────────────────────

    class QrAdapter(
        private val items: List<QrCodeDto>,
        private val onToggle: (Int) -> Unit,
        private val onDownload: (QrCodeDto) -> Unit,
        private val onShare: (QrCodeDto) -> Unit,
        private val onEdit: (QrCodeDto) -> Unit,
        private val onSettings: (QrCodeDto) -> Unit,
        private val onPreview: (QrCodeDto) -> Unit
    ) : RecyclerView.Adapter<QrAdapter.VH>() {

        inner class VH(view: View) : RecyclerView.ViewHolder(view) {
            val ivQrThumb: ImageView = view.findViewById(R.id.ivQrThumb)
            val tvLabel: TextView = view.findViewById(R.id.tvLabel)
            val tvCallUrl: TextView = view.findViewById(R.id.tvCallUrl)
            val tvStatus: TextView = view.findViewById(R.id.tvStatus)
            val switchActive: com.google.android.material.switchmaterial.SwitchMaterial = view.findViewById(R.id.switchActive)
            val btnDownload: ImageView = view.findViewById(R.id.btnDownload)
            val btnShare: ImageView = view.findViewById(R.id.btnShare)
            val btnEdit: ImageView = view.findViewById(R.id.btnEdit)
            val btnSettings: ImageView = view.findViewById(R.id.btnSettings)
        }

        /**
         * Inflated against the parent with attachToRoot false, so the card gets RecyclerView
         * layout params without being added twice.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VH(
            LayoutInflater.from(parent.context).inflate(R.layout.item_qr_card, parent, false)
        )

        override fun onBindViewHolder(holder: VH, position: Int) {
            val qr = items[position]
            holder.tvLabel.text = qr.label
            holder.tvCallUrl.text = qr.callUrl

            // Both states use white text; only the label and the badge background differ.
            if (qr.isActive) {
                holder.tvStatus.text = "● Active"
                holder.tvStatus.setTextColor(Color.WHITE)
                holder.tvStatus.setBackgroundResource(R.drawable.badge_answered)
            } else {
                holder.tvStatus.text = "● Inactive"
                holder.tvStatus.setTextColor(Color.WHITE)
                holder.tvStatus.setBackgroundResource(R.drawable.badge_missed)
            }

            // The listener is removed before setting isChecked so that binding a recycled row does
            // not fire the previous row's toggle.
            holder.switchActive.setOnCheckedChangeListener(null)
            holder.switchActive.isChecked = qr.isActive
            // The new checked value is ignored: the position is read at tap time and the fragment
            // asks the server to flip the state. NO_POSITION, seen while the row is being removed
            // or re-laid out, drops the tap.
            holder.switchActive.setOnCheckedChangeListener { _, _ ->
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) onToggle(pos)
            }

            // The thumbnail shows a placeholder until the image loads; the request is tied to the
            // view as its target.
            holder.ivQrThumb.apply {
                context.imageLoader.enqueue(
                    ImageRequest.Builder(context)
                        .data(qr.qrImageUrl)
                        .target(this)
                        .crossfade(true)
                        .placeholder(R.drawable.ic_qr_placeholder)
                        .allowHardware(false)  // hardware bitmaps can't be drawn into a Canvas
                        .build()
                )
            }
            // Each listener captures the qr bound here; after notifyItemChanged the row is rebound
            // and the listeners capture the updated copy.
            holder.ivQrThumb.setOnClickListener    { onPreview(qr) }
            holder.btnDownload.setOnClickListener   { onDownload(qr) }
            holder.btnShare.setOnClickListener      { onShare(qr) }
            holder.btnEdit.setOnClickListener       { onEdit(qr) }
            holder.btnSettings.setOnClickListener   { onSettings(qr) }
        }

        /**
         * Reads the shared list's current size, so it is right only after the fragment has
         * notified changes.
         */
        override fun getItemCount() = items.size
    }
}
