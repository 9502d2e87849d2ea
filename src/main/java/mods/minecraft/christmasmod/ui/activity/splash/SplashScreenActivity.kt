/*
 * Shows a splash image and, after a one second delay, fills a progress bar on a background thread
 * with random steps until it reaches 2000, then opens the main screen and closes itself. onCreate
 * posts mRunnable to delayHandler. mRunnable starts the worker thread, and the worker calls
 * launchMainActivity when the loop ends. onDestroy cancels a still-pending runnable and interrupts
 * the worker, so leaving early never opens the main screen.
 */
package mods.minecraft.christmasmod.ui.activity.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import mods.minecraft.christmasmod.R
import mods.minecraft.christmasmod.ui.activity.main.MainActivity

class SplashScreenActivity : AppCompatActivity() {

    // Splash screen timer
    private val SPLASH_DELAY = 1000L
    private var delayHandler: Handler? = null
    var progressTotal = 0;
    internal var progressBarStatus = 0
    private var worker: Thread? = null

    /**
     * Runs on the main thread after SPLASH_DELAY. Each step adds 1 to 100, about 50 on average,
     * every 70 ms, so 2000 is reached in roughly 40 steps, about 2.8 seconds.
     */
    private val mRunnable = Runnable {

        val progressBar = findViewById<ProgressBar>(R.id.progressBar)!!
        progressBar.setMax(2000)
        worker = Thread(Runnable {
            while (progressBarStatus < 2000) {
                try {
                    progressTotal += (1..100).random()
                    Thread.sleep(70)
                } catch (e: InterruptedException) {
                    // Interrupted by onDestroy: the user left, so the main screen is not opened.
                    return@Runnable
                }

                // The loop condition reads progressBarStatus, not progressTotal, so it only
                // advances once the sleep has finished.
                progressBarStatus = progressTotal
                progressBar.setProgress(progressBarStatus);
            }
            // Reached only when the progress hits 2000 without an interrupt.
            launchMainActivity();
        }).apply { start() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        Glide.with(this).load(R.drawable.splash).into(findViewById<AppCompatImageView>(R.id.imgBackground)!!);
        //Initialize the Handler
        delayHandler = Handler()

        //Navigate with delay
        delayHandler!!.postDelayed(mRunnable, SPLASH_DELAY)
    }

    internal fun launchMainActivity() {
        val i = Intent(this, MainActivity::class.java)

        // If a MainActivity is already in the task, the activities above it are cleared instead of
        // stacking a new copy.
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

        startActivity(i)
        finish()
        delayHandler!!.removeCallbacks(mRunnable)
    }

    override fun onDestroy() {

        if (delayHandler != null) {
            delayHandler!!.removeCallbacks(mRunnable)
        }
        // Interrupting makes Thread.sleep throw, and the worker then returns before
        // launchMainActivity.
        worker?.interrupt()

        super.onDestroy()
    }
}
