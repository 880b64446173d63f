/*
 * Splits the card number across four SecureInput parts in a row and joins their raw values back in
 * getCardNumber. A PartWatcher on each part asks the InteractionController to move focus to the
 * next part once a part shows four characters and the next part is empty. The middle two parts are
 * shown through HidingFormatter and, with this class as their FocusChangeListener, are cleared
 * whenever they take focus. setValid sets the same validity on all four parts.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.controllers.InteractionController;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.widget.input.HidingFormatter;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.widget.input.Validatable;
import com.pelvenia.psa.dex.common.ui.PageTheme;
import com.pelvenia.psa.dex.design.widget.Widget;

public class SeparatedCardNumberInput extends LinearLayout implements Widget, Validatable, FocusChangeListener {
    // View ids of the four card number parts
    private static final int FIRST_4 = 0;
    private static final int SECOND_4 = 1;
    private static final int THRID_4 = 2;
    private static final int LAST_4 = 3;
    /**
     * Maximum length of each of the first three parts, and the displayed length that triggers a
     * focus move.
     */
    private static final int NO_FORMAT_LEGTH = 4;
    /**
     * The last part takes up to 7 digits, so the joined number is at most 19 characters.
     */
    private static final int LAST_PART_MAX_LENGTH = 7;
    /**
     * Placeholder of every part; a part showing it holds no value, so the watcher ignores it.
     */
    private static final String DASH = "####";

    private PageTheme theme;
    private InteractionController interactionController;
    private SecureInputFactory inputFactory;
    private int leftMarginDp = 0;

    public SeparatedCardNumberInput(
            Context context,
            PageTheme theme,
            int leftMarginDp,
            InteractionController interactionController,
            SecureInputFactory inputFactory) {
        super(context);
        this.theme = theme;
        this.leftMarginDp = leftMarginDp;
        this.interactionController = interactionController;
        this.inputFactory = inputFactory;
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // With each part weighted 0.25, the four parts together fill the row exactly.
        setWeightSum(1.0f);
        initParts();
    }

    private void addFourthPart() {
        addView(createPart(LAST_4, LAST_PART_MAX_LENGTH, leftMarginDp));
    }

    private void initParts() {
        addFirstPart();
        addSecondPart();
        addThirdPart();
        addFourthPart();
    }

    private void addSecondPart() {
        addView(createFocusablePart(SECOND_4, NO_FORMAT_LEGTH, leftMarginDp));
    }

    private void addThirdPart() {
        addView(createFocusablePart(THRID_4, NO_FORMAT_LEGTH, leftMarginDp));
    }

    public String getCardNumber() {
        // Joins raw part values, not their hidden or placeholder display.
        return getPartText(FIRST_4) + getPartText(SECOND_4) + getPartText(THRID_4) + getPartText(LAST_4);
    }

    @Override
    public void onFocusing(int id) {
        // Only the two hidden middle parts are emptied on focus, so their masked content is
        // replaced rather than edited.
        if (id == SECOND_4 || id == THRID_4) {
            SecureInput part = getPart(id);
            if (part != null) {
                part.setValue("");
            }
        }
    }

    @Override
    public void setValid(boolean valid) {
        setPartValid(FIRST_4, valid);
        setPartValid(SECOND_4, valid);
        setPartValid(THRID_4, valid);
        setPartValid(LAST_4, valid);
    }

    private void addFirstPart() {
        addView(createPart(FIRST_4, NO_FORMAT_LEGTH, 0));
    }

    /**
     * Ids 0 to 3 serve both as PartWatcher indexes and as keys for getPart.
     */
    private SecureInput createPart(int id, int maxLength, int leftMarginDp) {
        SecureInput secureInput = inputFactory.createCardNumberInputPart(id, maxLength, leftMarginDp, theme);
        if (secureInput != null) {
            // The watcher sees the displayed text, which also changes when updateView restores the
            // placeholder.
            secureInput.addTextChangedListener(new PartWatcher(id));
        }
        return secureInput;
    }

    private SecureInput createFocusablePart(int id, int maxLength, int leftMarginDp) {
        SecureInput secureInput = createPart(id, maxLength, leftMarginDp);
        if (secureInput != null) {
            secureInput.setInputFormatter(new HidingFormatter());
            // Lets onFocusing clear this part just before it takes focus.
            secureInput.setFocusChangeListener(this);
        }
        return secureInput;
    }

    private String getPartText(int id) {
        SecureInput part = getPart(id);
        return part != null ? part.getText().toString() : null;
    }

    private void setPartValid(int id, boolean valid) {
        SecureInput part = getPart(id);
        if (part != null) {
            part.setValid(valid);
        }
    }

    /**
     * Example: when the fourth digit goes into part 0, the text is 4 long, and if part 1 is empty
     * focus moves there; if part 1 already holds text, focus stays put.
     */
    private void moveFocusIfFull(Editable editable, int nextPartId) {
        SecureInput part = getPart(nextPartId);
        if (part != null
                && editable.length() == NO_FORMAT_LEGTH
                && TextUtils.isEmpty(part.getText())) {
            interactionController.focus(part);
        }
    }

    private SecureInput getPart(int id) {
        // Finds the child by its view id; null means no child has that id.
        return (SecureInput) findViewById(id);
    }

    @Override
    public View getRoot() {
        return this;
    }

    private class PartWatcher implements TextWatcher {
        private int partIndex;

        PartWatcher(int partIndex) {
            this.partIndex = partIndex;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The four-character placeholder would otherwise count as a full part and move focus.
            if (s.toString().equals(DASH)) {
                return;
            }

            // The last part has no next part, so it is not handled.
            switch (partIndex) {
                case FIRST_4:
                    moveFocusIfFull(s, SECOND_4);
                    break;
                case SECOND_4:
                    moveFocusIfFull(s, THRID_4);
                    break;
                case THRID_4:
                    moveFocusIfFull(s, LAST_4);
                    break;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
