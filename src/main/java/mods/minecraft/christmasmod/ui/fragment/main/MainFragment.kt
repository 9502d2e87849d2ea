/*
 * Hosts the mods, favorites and guide tabs in a ViewPager that cannot be swiped, linked to a
 * TabLayout. The adapter must be attached before the tabs are built, and each tab then gets a
 * custom icon-and-title view. The selected tab is painted #FFFFFF and the others #1F3B22. Back
 * presses go to the fragment on the current page.
 */
package mods.minecraft.christmasmod.ui.fragment.main

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_main.*
import kotlinx.android.synthetic.main.tab_item.view.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import mods.minecraft.christmasmod.R
import mods.minecraft.christmasmod.ui.activity.main.MainViewModel
import mods.minecraft.christmasmod.ui.fragment.base.BaseViewPagerFragment
import mods.minecraft.christmasmod.ui.fragment.base.OnBackPressListener
import mods.minecraft.christmasmod.ui.fragment.main.adapter.TabsFragmentAdapter
import mods.minecraft.christmasmod.ui.fragment.tabs.favorite.FavoriteFragment
import mods.minecraft.christmasmod.ui.fragment.tabs.guide.GuideFragment
import mods.minecraft.christmasmod.ui.fragment.tabs.mods.ModsFragment
import mods.minecraft.christmasmod.ui.view.NoSwipableViewPager

class MainFragment : BaseViewPagerFragment() {

    val viewModel: MainViewModel by sharedViewModel()
     override val layoutId: Int = R.layout.fragment_main
    var adapter: TabsFragmentAdapter? = null

    /**
     * Set on each tab selection.
     */
    var currentPosition = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUI()

    }
    /**
     * Order matters: setupViewPager attaches the adapter, setupWithViewPager creates one tab per
     * page, and changeTabsFont then decorates those tabs.
     */
    private fun initUI() {
        adapter = TabsFragmentAdapter(childFragmentManager, arrayListOf())
        tabLayout.setupWithViewPager(setupViewPager())
        changeTabsFont(tabLayout, 12f)

        // With swiping off, pages change only through tab taps.
        viewPager.setSwipeable(false)
        // Keeps the tab indicator in step when the pager's page changes in code.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
                currentPosition = tab.position

                drawTabIcon(tab, "#FFFFFF")
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

                drawTabIcon(tab, "#1F3B22")

            }
        })
    }

    /**
     * The page order here must match the titles and icons indices in changeTabsFont.
     */
    private fun setupViewPager(): ViewPager {
        adapter = TabsFragmentAdapter(
            childFragmentManager,
            arrayListOf(
                ModsFragment(),
                FavoriteFragment(),
                GuideFragment()
            )
        )
        viewPager.adapter = adapter
        return viewPager
    }


    /**
     * Gives each tab an inflated tab_item view with its title and icon and paints every tab
     * unselected. It then paints tab 0 as selected, since the pager starts on the first page. The
     * arrays hold three entries, one for each page.
     */
    private fun changeTabsFont(tabBar: TabLayout, textSize: Float) {
        val ctx = requireContext()
        tabBar.tabIconTint = ContextCompat.getColorStateList(ctx, R.color.colorWhite)

        val titles = arrayOf("Моды", "Избранные", "Гайд")

        val icons = arrayOf(
            R.drawable.mods,
            R.drawable.favorite,
            R.drawable.guide
        )


        for (i in 0 until tabBar.tabCount) {
            val view = LayoutInflater.from(ctx).inflate(R.layout.tab_item, null)

            view.text1.apply {
                this@apply.textSize = textSize
                text = titles[i]

            }

            view.imgIco.apply {
                setImageDrawable(ContextCompat.getDrawable(ctx, icons[i]))
                setColorFilter(R.color.colorWhite, PorterDuff.Mode.SRC_IN)

            }

            // The custom view must be set before drawTabIcon, which reads it.
            tabBar.getTabAt(i)!!.customView = view
            drawTabIcon(tabBar.getTabAt(i)!!, "#1F3B22")
        }


        val tab = tabBar.getTabAt(0)!!
        drawTabIcon(tab, "#FFFFFF")

    }

    /**
     * Expects a ConstraintLayout with the icon at child 0 and the title at child 1, as inflated
     * from tab_item. The color is a #RRGGBB string for Color.parseColor.
     */
    private fun drawTabIcon(tab: TabLayout.Tab, color: String) {
        val tabsLayout = tab.customView as ConstraintLayout?
        val pic = tabsLayout?.getChildAt(0) as ImageView
        val title = tabsLayout.getChildAt(1) as TextView
        pic.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
        title.setTextColor(Color.parseColor(color))
    }

    /**
     * Gives false while there is no adapter. Otherwise it requires the current page's fragment to
     * implement OnBackPressListener and returns its answer.
     */
    override fun onBackPress(): Boolean = adapter?.let {
        (it.getRegisteredFragment(viewPager.currentItem) as OnBackPressListener).onBackPress()
    } ?: false
}
