/*
 * Supplies a two-page pager of card previews: a real card with the user's name and a plain
 * membership card. Each card sits in a full-size FrameLayout. That frame is both the view added to
 * the pager and the key returned from instantiateItem, which is what isViewFromObject and
 * destroyItem expect.
 */
package com.zenleza.mockup.cardorder

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zenleza.mockup.card.widget.mastercard.BaseMasterCardView
import com.zenleza.mockup.card.widget.mastercard.NpPlainMasterCardView
import com.zenleza.mockup.card.widget.mastercard.RealMasterCardView
import com.zenleza.mockup.cardorder.R
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.utils.DeviceUtils

class MasterCardPagerAdapter(private val userRepository: ProfileSource) : PagerAdapter() {

    private companion object {
        const val PAGE_COUNT = 2
        const val DEFAULT_PAN_CODE = "0000000000000000"
        const val DEFAULT_DATE = "00/00"
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The key from instantiateItem is the page's frame itself, so it equals the view that
        // holds the page.
        return view == `object`
    }

    override fun getCount(): Int {
        return PAGE_COUNT
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val card: BaseMasterCardView
        val resources = container.context.resources
        val cardWidth = resources.getDimension(R.dimen.card_status_mastercard_width).toInt()
        val frameLayout = FrameLayout(container.context)
        frameLayout.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Only positions 0 and 1 occur while getCount returns 2; any other position throws.
        when (position) {
            0 -> {
                card = RealMasterCardView(container.context)
                // Without a profile, the real card is left with no holder name.
                userRepository.profile?.let { user ->
                    card.setCardHolderName("${user.firstName} ${user.lastName}")
                }
            }
            1 -> {
                card = NpPlainMasterCardView(container.context)
                card.setCardHolderName("MEMBERSHIP CARD")
            }
            else -> throw IllegalStateException("Unknown view")
        }
        // The card has a fixed width from resources and is centered horizontally in the frame.
        card.layoutParams = FrameLayout.LayoutParams(cardWidth, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL)
        // 4 dp is converted to pixels for the device's density.
        card.elevation = DeviceUtils.dpToPx(container.context, 4).toFloat()
        // Both pages get the same fixed PAN and date strings.
        card.setPanCode(DEFAULT_PAN_CODE)
        card.setDate(DEFAULT_DATE)
        frameLayout.addView(card)
        // PagerAdapter requires instantiateItem to add its own page to the container.
        container.addView(frameLayout)
        return frameLayout
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (container as ViewPager).removeView(`object` as View)
    }
}
