package com.zenleza.mockup.widget.validation

import android.app.Activity
import android.view.ContextThemeWrapper
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewRulesTest {

    private val context = ContextThemeWrapper(
        Robolectric.buildActivity(Activity::class.java).setup().get(),
        com.google.android.material.R.style.Theme_MaterialComponents_Light
    )

    private fun field(): Pair<TextInputLayout, BaseTextInputEditText> {
        val layout = TextInputLayout(context)
        val edit = BaseTextInputEditText(context)
        layout.addView(edit)
        return layout to edit
    }

    @Test
    fun validateShowsTheFailingRuleErrorAndClearsItOnceTheTextPasses() {
        val (layout, edit) = field()
        val rules = ViewRuleManager()
        rules.apply {
            rulesFor(edit) {
                addRule(RequiredTextValidator("Required"))
                addRule(RegexValidator("\\d{4}", "Four digits"))
            }
        }

        assertFalse(rules.validate())
        assertEquals("Required", layout.error)

        edit.setText("12a")
        assertFalse(rules.validate())
        assertEquals("Four digits", layout.error)

        edit.setText("1234")
        assertTrue(rules.validate())
        assertNull(layout.error)
    }

    @Test
    fun emptyFieldInAHiddenLayoutPassesAndFocusLossShowsTheError() {
        val (layout, edit) = field()
        val rules = ViewRuleManager()
        rules.apply { rulesFor(edit) { addRule(RequiredTextValidator("Required")) } }

        layout.visibility = View.GONE
        assertTrue(rules.validate())

        // The rule set up on apply validates when focus leaves the field.
        layout.visibility = View.VISIBLE
        edit.onFocusChangeListener.onFocusChange(edit, false)
        assertEquals("Required", layout.error)
    }
}
