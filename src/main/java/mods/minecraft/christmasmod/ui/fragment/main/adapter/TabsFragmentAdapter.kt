/*
 * Supplies a ViewPager with pages taken straight from a fixed list of fragments, and uses each
 * fragment's toString as its tab title. It also records which fragment is attached at each
 * position in a SparseArray. instantiateItem fills that array and destroyItem clears it, so
 * callers can reach a live page by its index. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only
 * the page being shown.
 */
package mods.minecraft.christmasmod.ui.fragment.main.adapter

import android.util.SparseArray
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import java.util.ArrayList

import mods.minecraft.christmasmod.ui.fragment.base.BaseViewPagerFragment

class TabsFragmentAdapter(fm: FragmentManager, private var tabs: ArrayList<BaseViewPagerFragment>) :
    FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    var registeredFragments: SparseArray<Fragment> = SparseArray()

    override fun getPageTitle(position: Int): CharSequence = tabs[position].toString()

    override fun getItem(position: Int): Fragment {
        return tabs[position]
    }

    override fun getCount(): Int {
        return tabs.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The FragmentManager may hand back a fragment it restored instead of calling getItem, so
        // the returned instance is the one recorded.
        val fragment = super.instantiateItem(container, position) as Fragment
        registeredFragments.put(position, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        registeredFragments.remove(position)
        super.destroyItem(container, position, `object`)
    }

    fun getRegisteredFragment(position: Int): Fragment {
        return registeredFragments.get(position)
    }
}
