/*
 * Stands in for the device around the app under Robolectric, whose main looper runs only when told
 * to. waitFor drains that looper between short real sleeps, because images and the splash complete
 * on other threads. stopApp clears the Glide and Koin singletons, and a test must call it at its
 * end so the next test in the JVM starts fresh.
 */
package mods.minecraft.christmasmod

import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import mods.minecraft.christmasmod.ui.activity.splash.SplashScreenActivity
import org.junit.Assert.assertTrue
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.TimeUnit

/**
 * The host's part: what Android does around the app, for the tests and the README's start.
 */
object AppHost {

    /** Runs the main looper, also for what Glide's and the splash's threads post, until [done]. */
    fun waitFor(done: () -> Boolean) {
        // Ten seconds of wall-clock time; once past, the assertion fails the test rather than
        // looping forever.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /** Starts the launcher and lets the splash run out; returns it and the intent it sent. */
    fun runSplash(): Pair<ActivityController<SplashScreenActivity>, Intent> {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        // Moves the looper clock a second ahead, running tasks posted with delays up to then,
        // before polling for the started activity.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        waitFor { shadowOf(splash.get()).peekNextStartedActivity() != null }
        return splash to shadowOf(splash.get()).nextStartedActivity
    }

    /** Whether each row shown in [list] has its image. */
    fun imagesShown(list: RecyclerView) =
        list.childCount > 0 && list.children.all { it.requireViewById<ImageView>(R.id.imgMod).drawable != null }

    /** What ends with the process on a device, but stays in the test JVM. */
    fun stopApp() {
        Glide.tearDown()
        stopKoin()
    }

    val app get() = RuntimeEnvironment.getApplication()
}
