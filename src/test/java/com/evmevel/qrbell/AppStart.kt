package com.evmevel.qrbell

import com.evmevel.qrbell.activities.SplashA
import java.io.File
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not one of the tests): with the backend stand-in up, launches the
 * launcher activity, lets it route, prints the screen it opens and saves a screenshot of it to
 * target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTest() {

    @Test
    fun start() {
        // setup() runs the activity through resume, so its routing has already started another
        // screen.
        val splash = Robolectric.buildActivity(SplashA::class.java).setup().get()
        // The screen is whatever the splash chose, so its class is only known at run time.
        val screen = launch<android.app.Activity>(nextStarted(splash))
        val shot = File("target/start.png")
        screenshot(screen, shot)
        println("Backend stand-in: ${backend.baseUrl}")
        println("QRBell started: ${screen.javaClass.simpleName} is showing; screenshot ${shot.absolutePath}")
    }
}
