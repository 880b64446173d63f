/*
 * Marks a checkbox invalid by recolouring it. showError paints the box tint and the label in the
 * error colour, and clearError restores the default tint and label colour. All colours are read
 * through ResourceUtils when the validator is constructed.
 */
package com.zenleza.mockup.widget.validation

import android.content.res.ColorStateList
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.widget.R

class TermsCheckBoxValidator : CheckBoxValidator<AppCompatCheckBox>() {
    private val errorColor = ResourceUtils.getColor(R.color.cardinal)
    private val errorTints = ColorStateList.valueOf(errorColor)

    private val defaultTints = ColorStateList.valueOf(ResourceUtils.getColor(R.color.b600_blue))

    override fun validate(view: AppCompatCheckBox): Boolean {
        // A hidden checkbox always passes, even when unchecked.
        return view.visibility != View.VISIBLE || view.isChecked
    }

    override fun showError(view: AppCompatCheckBox) {
        view.buttonTintList = errorTints
        view.setTextColor(errorColor)
    }

    override fun clearError(view: AppCompatCheckBox) {
        // Colours are reset only while the error tint is set, so clearError leaves the tint of a
        // box it never flagged as it was.
        if (view.buttonTintList == errorTints) {
            view.buttonTintList = defaultTints
            view.setTextColor(ResourceUtils.getColor(R.color.ebony_clay))
        }
    }
}
