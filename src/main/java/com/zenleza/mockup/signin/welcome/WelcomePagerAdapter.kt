/*
 * Supplies three welcome slides to a ViewPager, each an inflated page whose icon and title are
 * picked by position. instantiateItem adds the page to the container and returns the view itself
 * as the key. isViewFromObject matches that key by equality, and destroyItem removes it.
 */
package com.zenleza.mockup.signin.welcome

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.viewpager.widget.PagerAdapter
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.signin.Drawables
import com.zenleza.mockup.signin.LayoutIds
import com.zenleza.mockup.signin.SignInArrayIds
import com.zenleza.mockup.signin.ViewIds

/**
 * Adapter to create 3 welcome slides
 */
class WelcomePagerAdapter : PagerAdapter() {
    private val iconResIds = listOf(Drawables.welcome_transfer, Drawables.welcome_paraplane, Drawables.welcome_payment)
    /**
     * Loaded once at construction. The array needs at least 3 entries, since positions 0 to 2
     * index it.
     */
    private val titles = ResourceUtils.getStringArray(SignInArrayIds.welcome_slide_titles)

    override fun isViewFromObject(view: View, item: Any) = view == item

    /**
     * Fixed count that matches the three entries in iconResIds and the wrap at index 2 in
     * WelcomeFragment.
     */
    override fun getCount() = 3

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layout = LayoutInflater.from(container.context)
                .inflate(LayoutIds.sign_in_welcome_page, container, false)
        val icon = AppCompatResources.getDrawable(container.context, iconResIds[position])
        val imageView = layout.findViewById<ImageView>(ViewIds.image)
        imageView.setImageDrawable(icon)
        val textView = layout.findViewById<TextView>(ViewIds.description)
        textView.text = titles[position]
        container.addView(layout)
        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
