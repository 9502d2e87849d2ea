/*
 * While setSwipeable(false) holds, both touch hooks return false before reaching ViewPager, so
 * drags never change the page and touches go on to the children. It starts swipeable, and pages
 * can still be changed in code.
 */
package mods.minecraft.christmasmod.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that takes no swipe while it is not swipeable.
 */
class NoSwipableViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    private var swipeable = true

    fun setSwipeable(swipeable: Boolean) {
        this.swipeable = swipeable
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = swipeable && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean = swipeable && super.onTouchEvent(ev)
}
