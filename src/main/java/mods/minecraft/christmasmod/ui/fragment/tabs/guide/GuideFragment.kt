/*
 * A tab page with no logic of its own, showing only the fragment_guide layout.
 */
package mods.minecraft.christmasmod.ui.fragment.tabs.guide

import mods.minecraft.christmasmod.R
import mods.minecraft.christmasmod.ui.fragment.base.BaseViewPagerFragment

class GuideFragment : BaseViewPagerFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_guide

}
