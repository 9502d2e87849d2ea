/*
 * Checks the start of the app: App as the application with Koin already started, then a splash
 * that shows its background, fills its bar and hands over to MainActivity.
 */
package mods.minecraft.christmasmod

import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import mods.minecraft.christmasmod.ui.activity.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @After
    fun tearDown() = AppHost.stopApp()

    @Test
    fun splashFillsItsBarThenOpensMainActivityAndFinishes() {
        assertTrue(AppHost.app is App)
        assertNotNull(GlobalContext.getOrNull())

        val (splash, intent) = AppHost.runSplash()

        val activity = splash.get()
        AppHost.waitFor { activity.requireViewById<AppCompatImageView>(R.id.imgBackground).drawable != null }
        val progressBar = activity.requireViewById<ProgressBar>(R.id.progressBar)
        assertEquals(2000, progressBar.max)
        // The bar's maximum is 2000, and it must have reached it by the time the Intent was sent.
        assertTrue(progressBar.progress >= 2000)
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // Finishing may follow the start on a later looper pass, hence the wait.
        AppHost.waitFor { activity.isFinishing }
    }
}
