/*
 * Adapts Animator.AnimatorListener so that only the end of an animation runs the given callback;
 * start, repeat and cancel events are ignored, but Android also reports an end after a cancel.
 */
package com.zenleza.mockup.support.ticketchat

import android.animation.Animator

class AnimationEndCallbackListener(private val callback:() -> Unit) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {
        // no implementation
    }

    override fun onAnimationEnd(animation: Animator?) {
        callback.invoke()
    }

    override fun onAnimationCancel(animation: Animator?) {
        // no implementation
    }

    override fun onAnimationStart(animation: Animator?) {
        // no implementation
    }
}
