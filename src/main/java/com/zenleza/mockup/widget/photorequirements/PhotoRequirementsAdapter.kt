/*
 * Feeds a fixed grid of example photos, each with a caption, a photo and a pass or fail marker,
 * and picks one of two built-in lists by mode. Mode 1 selects exteriorRequirements, and every
 * other value selects identityRequirements. Both onBindViewHolder and getItemCount read mode, so
 * they agree on the list. Each list has six entries, and in each only the last is marked passed.
 */
package com.zenleza.mockup.widget.photorequirements

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.resources4.ColorRes
import com.zenleza.mockup.resources4.DrawableIds
import com.zenleza.mockup.resources4.LayoutResources
import com.zenleza.mockup.resources4.StringResources2 as StringResources
import com.zenleza.mockup.resources4.ViewIds
import com.google.android.material.card.MaterialCardView

class PhotoRequirementsAdapter :
    RecyclerView.Adapter<PhotoRequirementsAdapter.RequirementViewHolder>() {

    /**
     * Bind and count treat any value other than 1 as the identity list.
     */
    private var mode = 1 // 1 - address document, 2 - identity document

    fun setMode(newMode: Int) {
        // Setting the current mode again does nothing. A real change redraws every row, because
        // both the items and the count may differ.
        if (newMode != mode) {
            mode = newMode
            notifyDataSetChanged()
        }
    }

    /**
     * Built on first use, so a list whose mode is never selected is never created.
     */
    private val exteriorRequirements by lazy {
        listOf(
            PhotoRequirement(false, StringResources.verification_help_four_corners, DrawableIds.img_address_four_corners),
            PhotoRequirement(false, StringResources.verification_help_blur, DrawableIds.img_address_not_blured),
            PhotoRequirement(false, StringResources.verification_help_darken, DrawableIds.img_address_darken),
            PhotoRequirement(false, StringResources.verification_help_lighten, DrawableIds.img_address_lighten),
            PhotoRequirement(false, StringResources.verification_help_not_covered, DrawableIds.img_address_not_covered),
            PhotoRequirement(true, StringResources.verification_help_ok, DrawableIds.img_address_ok)
        )
    }

    private val identityRequirements by lazy {
        listOf(
            PhotoRequirement(false, StringResources.verification_photo_requirements_about_color, DrawableIds.identity_color_requirement),
            PhotoRequirement(false, StringResources.verification_help_blur, DrawableIds.identity_not_blurred_requirement),
            PhotoRequirement(false, StringResources.verification_help_four_corners, DrawableIds.identity_all_corners_shown_requirement),
            PhotoRequirement(false, StringResources.verification_photo_requirements_about_darkness, DrawableIds.identity_darkness_requirement),
            PhotoRequirement(false, StringResources.verification_help_not_covered, DrawableIds.identity_not_covered_requirement),
            PhotoRequirement(true, StringResources.verification_help_ok, DrawableIds.identity_example_photo)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequirementViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutResources.ui_photo_requirement_item, parent, false)
        return RequirementViewHolder(view)
    }

    override fun onBindViewHolder(holder: RequirementViewHolder, position: Int) {
        val requirements = if (mode == 1) exteriorRequirements else identityRequirements
        holder.bind(requirements[position])
    }

    /**
     * Must use the same mode test as onBindViewHolder, or positions could index past the chosen
     * list.
     */
    override fun getItemCount() = if (mode == 1) exteriorRequirements.size else identityRequirements.size

    class RequirementViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The views are looked up once per holder and reused on every bind.
         */
        private val cardView: MaterialCardView = view.findViewById(ViewIds.card)
        private val descriptionView: TextView = view.findViewById(ViewIds.description)
        private val iconView: ImageView = view.findViewById(ViewIds.icon)
        private val photoView: ImageView = view.findViewById(ViewIds.photo)

        fun bind(requirement: PhotoRequirement) {
            // passed drives three things together: the text and the card stroke share one color,
            // and the icon switches between the done and warning drawables.
            val color = ResourceUtils.getColor(if (requirement.passed) ColorRes.malachite else ColorRes.cardinal)
            descriptionView.setText(requirement.textResId)
            descriptionView.setTextColor(color)
            cardView.strokeColor = color

            val iconRes = if (requirement.passed) DrawableIds.ic_done_green_circle else DrawableIds.ic_warning_red_rounded
            iconView.setImageDrawable(AppCompatResources.getDrawable(itemView.context, iconRes))

            photoView.setImageDrawable(ResourceUtils.getDrawable(requirement.photoResId))
        }
    }

    /**
     * textResId and photoResId hold resource ids that go straight to setText and
     * ResourceUtils.getDrawable.
     */
    class PhotoRequirement(val passed: Boolean, val textResId: Int, val photoResId: Int)
}
