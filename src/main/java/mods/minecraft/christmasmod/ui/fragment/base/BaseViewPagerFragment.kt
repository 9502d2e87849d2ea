/*
 * Base for fragments that inflate the layout named by layoutId and open nested fragments in their
 * own child fragment manager. openChildFragment adds each nested fragment to the child back stack,
 * and onBackPress hands that stack to BackPressImpl so the back button unwinds nested screens
 * first.
 */
package mods.minecraft.christmasmod.ui.fragment.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import mods.minecraft.christmasmod.R

abstract class BaseViewPagerFragment : Fragment(), OnBackPressListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }
    /**
     * Read in onCreateView, so a subclass must have it set before its view is created.
     */
    abstract val layoutId: Int

    /**
     * Replaces whatever is in containerId with a slide animation. Adding the transaction to the
     * back stack is what lets BackPressImpl pop it later.
     */
    protected fun openChildFragment(fragment: BaseViewPagerFragment, containerId: Int) {
        childFragmentManager.beginTransaction()
            .addToBackStack(fragment.tag)
            .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
            .replace(containerId, fragment)
            .commit()
    }

    override fun onBackPress(): Boolean {
        return BackPressImpl(this).onBackPress()
    }

}
