/*
 * Lets a fragment with nested fragments consume a back press. It returns false when there is no
 * parent or its child back stack is empty. Otherwise it offers the press to the first child and
 * pops the child back stack if that child declines, returning true either way.
 */
package mods.minecraft.christmasmod.ui.fragment.base

import androidx.fragment.app.Fragment

class BackPressImpl(private val parentFragment: Fragment?) : OnBackPressListener {

    override fun onBackPress(): Boolean {
        parentFragment ?: return false

        if (parentFragment.childFragmentManager.backStackEntryCount == 0) {
            return false
        }

        val childFragmentManager = parentFragment.childFragmentManager
        // Expects the first child fragment to implement OnBackPressListener, so nested levels
        // handle the press before this one pops.
        if (!(childFragmentManager.fragments[0] as OnBackPressListener).onBackPress()) {
            childFragmentManager.popBackStackImmediate()
        }
        return true
    }
}
