/*
 * The main activity gets the exact Intent the splash fired, so it starts as it would after the
 * splash on a device. The test calls AppHost.stopApp itself because the class has no @After, and
 * each PNG is drawn from the window's decor view into an ARGB bitmap.
 */
package mods.minecraft.christmasmod

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import mods.minecraft.christmasmod.ui.activity.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start: runs the app from its launcher as a user would, with Robolectric as the
 * host, and saves what its two screens show under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val (splash, intent) = AppHost.runSplash()
        save(splash.get(), "splash")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        AppHost.waitFor { AppHost.imagesShown(main.get().requireViewById(R.id.rvMods)) }
        save(main.get(), "main")
        AppHost.stopApp()
    }

    private fun save(activity: Activity, name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Relative to the working directory; if target/ does not exist there, outputStream throws.
        val file = File("target/$name.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved $file")
    }
}
