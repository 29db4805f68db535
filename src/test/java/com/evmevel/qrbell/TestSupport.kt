package com.evmevel.qrbell

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [done] holds: work that the app hands to other threads (DataStore,
 * OkHttp, the socket) comes back to the main thread, which Robolectric only runs when asked. The
 * looper's clock moves on 50 ms each round, so delays posted there come due as well.
 */
fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return
        // Checked after done(), so a condition met on the last round still passes.
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        // Gives the other threads real time to post their results back.
        Thread.sleep(10)
    }
}

/** Keeps the main looper running for [ms] of real time, for checking that something does not happen. */
fun settle(ms: Long = 500) {
    val end = System.currentTimeMillis() + ms
    // idleUntil keeps its 10 000 ms default here, so an ms near or above that fails its check.
    idleUntil { System.currentTimeMillis() >= end }
}

/** Waits for [from] to start another activity and returns that intent. */
fun nextStarted(from: Activity): Intent {
    var next: Intent? = null
    // Each read takes the intent off the queue, so a second call waits for a later start.
    idleUntil { next = shadowOf(from).nextStartedActivity; next != null }
    return next!!
}

/** Starts the activity [intent] names, as the system would after startActivity. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> launch(intent: Intent): T {
    // Only an explicit intent works; one with no component throws here.
    val cls = Class.forName(intent.component!!.className)
    return Robolectric.buildActivity(cls as Class<T>, intent).setup().get()
}

/** Draws the activity's window into a PNG file. */
fun screenshot(activity: Activity, file: File) {
    val root = activity.window.decorView
    // Throws until the window is laid out, since a bitmap cannot be 0 pixels wide.
    val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bmp))
    file.parentFile?.mkdirs()
    file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
