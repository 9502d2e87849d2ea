/*
 * Robolectric UI tests that start MainActivity and wait until the first tab's rows show images.
 * They then tap tabs, rows and hearts, and check texts, colours and the ModsModel rows held in
 * Realm. Pages come from the pager adapter's registered fragments, and rows are scrolled into view
 * before use. A heart's state is read from the colour of its centre pixel, and every test ends
 * with AppHost.stopApp.
 */
package mods.minecraft.christmasmod

import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import io.realm.Realm
import mods.minecraft.christmasmod.ui.activity.main.MainActivity
import mods.minecraft.christmasmod.ui.fragment.tabs.mods.adapter.ModsModel
import mods.minecraft.christmasmod.ui.fragment.tabs.mods.details.DetailsFragment
import mods.minecraft.christmasmod.utils.Utils
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenTest {

    /**
     * Centre-pixel colours of the heart image for a favourite mod and for one that is not.
     */
    private val fav = Color.parseColor("#E53935")
    private val unfav = Color.parseColor("#BDBDBD")
    private lateinit var activity: MainActivity

    @After
    fun tearDown() = AppHost.stopApp()

    /**
     * With recreate, the activity is rebuilt once after setup, as on a configuration change, and
     * get() then gives the new instance.
     */
    private fun start(recreate: Boolean = false) {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().apply { if (recreate) recreate() }.get()
        AppHost.waitFor { AppHost.imagesShown(list(0)) }
    }

    private val tabs get() = activity.requireViewById<TabLayout>(R.id.tabLayout)

    private fun page(position: Int) = activity.mainFragment.adapter!!.getRegisteredFragment(position)

    private fun list(position: Int) = page(position).requireView().requireViewById<RecyclerView>(R.id.rvMods)

    /**
     * Waits for a holder, since a RecyclerView binds one only after laying out the scrolled-to
     * position.
     */
    private fun row(position: Int, index: Int): View {
        list(position).scrollToPosition(index)
        AppHost.waitFor { list(position).findViewHolderForAdapterPosition(index) != null }
        return list(position).findViewHolderForAdapterPosition(index)!!.itemView
    }

    private fun name(view: View) = view.requireViewById<TextView>(R.id.tvName).text.toString()

    /**
     * Reads the colour at the image's centre, which the tests compare with fav and unfav.
     */
    private fun heart(row: View) =
        row.requireViewById<ImageView>(R.id.imgFavorite).drawable.toBitmap().let { it.getPixel(it.width / 2, it.height / 2) }

    private fun tapHeart(position: Int, index: Int) {
        row(position, index).requireViewById<View>(R.id.imgFavorite).performClick()
        // A condition that is true at once makes waitFor drain the looper just once, running what
        // the click posted.
        AppHost.waitFor { true }
    }

    private fun select(position: Int) {
        tabs.getTabAt(position)!!.select()
        AppHost.waitFor { true }
    }

    private fun stored() = Realm.getDefaultInstance().where(ModsModel::class.java).findAll().map { it.file }

    private val unselected = Color.parseColor("#1F3B22")

    private fun tabTitle(position: Int) = tabs.getTabAt(position)!!.customView!!.requireViewById<TextView>(R.id.text1)

    @Test
    fun tabsChangeOnTapAndNotOnSwipe() {
        start()
        // The titles are Russian here even though no locale qualifier is set.
        assertEquals(listOf("Моды", "Избранные", "Гайд"), (0..2).map { tabTitle(it).text.toString() })
        assertEquals(listOf(Color.WHITE, unselected, unselected), (0..2).map { tabTitle(it).currentTextColor })

        val pager = activity.requireViewById<View>(R.id.viewPager)
        var time = 0L
        // A leftward drag from x 300 to 20 in steps 20 ms apart, ending at 60 ms; a swipeable
        // pager would move on, but page 0 must stay.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 200f,
                MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_UP to 20f)) {
            pager.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, 200f, 0))
            time += 20
        }
        AppHost.waitFor { true }
        assertEquals(0, tabs.selectedTabPosition)
        assertTrue(page(0).isResumed)

        select(1)
        assertTrue(page(1).isResumed)
        assertEquals(listOf(unselected, Color.WHITE, unselected), (0..2).map { tabTitle(it).currentTextColor })
    }

    @Test
    fun modsTabListsDataJsonInTheDefaultLanguage() {
        start()
        val mods = JSONArray(Utils.getJsonFromAssets(activity, "data.json"))
        // One row per entry of data.json, with the _def texts because the test device is not
        // Russian.
        assertEquals(mods.length(), list(0).adapter!!.itemCount)
        assertEquals(mods.getJSONObject(0).getString("title_def"), name(row(0, 0)))
        assertEquals(mods.getJSONObject(0).getString("desc_def"),
            row(0, 0).requireViewById<TextView>(R.id.tvDescription).text.toString())
        assertEquals(unfav, heart(row(0, 0)))

        activity.viewModel.isUpdate = true
        activity.viewModel.data = emptyList()
        activity.viewModel.getMods()
        AppHost.waitFor { true }
        assertEquals(0, list(0).childCount)
    }

    @Test
    @Config(qualifiers = "ru")
    fun russianDevicesGetRussianTextsInListAndDetails() {
        start()
        assertEquals("Снеговики", name(row(0, 0)))
        row(0, 0).performClick()
        AppHost.waitFor { page(0).childFragmentManager.fragments.isNotEmpty() }
        assertEquals("Снеговики", name(page(0).childFragmentManager.fragments[0].requireView()))
    }

    @Test
    fun heartOnModsTabStoresTheModAcrossARestartAndDeletesIt() {
        start()
        // Row 1 on the mods tab is the mod stored under christmas_tree.mcaddon.
        tapHeart(0, 1)
        assertEquals(listOf("christmas_tree.mcaddon"), stored())
        AppHost.waitFor { heart(row(0, 1)) == fav }

        // Reloads Realm's rows from the file in the app's files dir, as a new process would, so
        // the heart below must come from what was written.
        Realm.init(AppHost.app)
        start()
        assertEquals(fav, heart(row(0, 1)))
        tapHeart(0, 1)
        assertEquals(emptyList<String>(), stored())
        AppHost.waitFor { heart(row(0, 1)) == unfav }
    }

    @Test
    fun favouritesTabListsByFileAndItsHeartRemovesTheMod() {
        start()
        tapHeart(0, 0)
        tapHeart(0, 2)
        // Rows 0 and 2 must appear on the favourites tab as Gifts and Snowmen, in that order.
        select(1)
        AppHost.waitFor { AppHost.imagesShown(list(1)) }
        assertEquals(listOf("Gifts", "Snowmen"), (0..1).map { name(row(1, it)) })

        // Removes Gifts, which is row 2 on the mods tab, so there its heart must turn unfav while
        // Snowmen, row 0, stays fav.
        tapHeart(1, 0)
        assertEquals(1, list(1).adapter!!.itemCount)
        assertEquals(listOf("snowmen.mcaddon"), stored())
        select(0)
        AppHost.waitFor { heart(row(0, 2)) == unfav }
        assertEquals(fav, heart(row(0, 0)))
    }

    @Test
    fun rowOpensDetailsInItsTabAndBackClosesThemThenLeaves() {
        start()
        tapHeart(0, 3)
        for (position in 0..1) {
            select(position)
            AppHost.waitFor { AppHost.imagesShown(list(position)) }
            row(position, 0).performClick()
            AppHost.waitFor { page(position).childFragmentManager.fragments.isNotEmpty() }
            val details = page(position).childFragmentManager.fragments[0]
            assertTrue(details is DetailsFragment)
            assertEquals(name(row(position, 0)), name(details.requireView()))
            AppHost.waitFor { details.requireView().requireViewById<ImageView>(R.id.imgMod).drawable != null }

            // Back must close only the details, showing the list again and keeping the task in
            // front; with none open, the back below moves the task back.
            activity.onBackPressed()
            AppHost.waitFor { page(position).childFragmentManager.fragments.isEmpty() }
            assertTrue(list(position).isShown)
            assertFalse(shadowOf(activity).isTaskMovedToBack)
        }
        activity.onBackPressed()
        assertTrue(shadowOf(activity).isTaskMovedToBack)
    }

    @Test
    fun afterRecreationBackStillClosesDetails() {
        start(recreate = true)
        row(0, 0).performClick()
        AppHost.waitFor { page(0).childFragmentManager.fragments.isNotEmpty() }
        activity.onBackPressed()
        AppHost.waitFor { page(0).childFragmentManager.fragments.isEmpty() }
        assertFalse(shadowOf(activity).isTaskMovedToBack)
    }

    @Test
    fun guideTabShowsItsPage() {
        start()
        select(2)
        assertTrue(page(2).isResumed)
        assertTrue(page(2).requireView().isShown)
    }
}
