/*
 * Builds one fragment transaction on the activity's support fragment manager: it applies the style
 * and custom animations, replaces the container's content, optionally adds a back-stack entry
 * named by the tag, then chooses the commit by checking whether the state is already saved.
 */
package mods.minecraft.christmasmod

import androidx.annotation.AnimRes
import androidx.annotation.AnimatorRes
import androidx.annotation.IdRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Replaces the fragment in [containerViewId]. Once the state is saved the
 * transaction is only committed when [allowStateLoss] is set.
 */
fun AppCompatActivity.replaceFragmentSafely(
    fragment: Fragment,
    tag: String,
    allowStateLoss: Boolean = false,
    addToBackStack: Boolean = false,
    @IdRes containerViewId: Int,
    @StyleRes style: Int = 0,
    @AnimatorRes @AnimRes enterAnimation: Int = 0,
    @AnimatorRes @AnimRes exitAnimation: Int = 0,
    @AnimatorRes @AnimRes popEnterAnimation: Int = 0,
    @AnimatorRes @AnimRes popExitAnimation: Int = 0
) {
    val ft = supportFragmentManager.beginTransaction()
    ft.setTransitionStyle(style)
    ft.setCustomAnimations(
        enterAnimation,
        exitAnimation,
        popEnterAnimation,
        popExitAnimation
    )
    ft.replace(containerViewId, fragment, tag)
    if (addToBackStack) ft.addToBackStack(tag)
    // When the state is saved and allowStateLoss is false, neither branch runs and the replacement
    // never takes effect.
    if (!supportFragmentManager.isStateSaved) {
        ft.commit()
    } else if (allowStateLoss) {
        ft.commitAllowingStateLoss()
    }
}
