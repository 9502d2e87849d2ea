/*
 * Back handling contract: true means consumed, false passes it on.
 */
package mods.minecraft.christmasmod.ui.fragment.base

interface OnBackPressListener {
    fun onBackPress(): Boolean
}
