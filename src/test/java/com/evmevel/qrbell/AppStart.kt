package com.evmevel.qrbell

import com.evmevel.qrbell.activities.SplashA
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not one of the tests): launches the launcher activity, lets it
 * route, prints the screen it opens and saves a screenshot of it to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashA::class.java).setup().get()
        val screen = launch<android.app.Activity>(nextStarted(splash))
        val shot = File("target/start.png")
        screenshot(screen, shot)
        println("QRBell started: ${screen.javaClass.simpleName} is showing; screenshot ${shot.absolutePath}")
    }
}
