package com.zenleza.mockup.widget.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.AttributeSet;

import com.zenleza.mockup.widget.BaseTextInputEditText;
import com.zenleza.mockup.widget.currency.AmountParser;

import kotlin.Pair;

/**
 * Amount field: the amount is kept as digits with '.' as the decimal point (at most
 * maxDecimalNumbers decimals), a subclass lays it out in formatEditable, and every edit reports the
 * new amount to onAmountChanged.
 */
public abstract class AmountEditable extends BaseTextInputEditText {

    private static final char[] DIGITS = "0123456789".toCharArray();

    private final AmountParser parser = new AmountParser();
    private final char[] supportedSymbolsWithDecimalSeparator = "0123456789.".toCharArray();
    private final char[] supportedSymbolsWithoutDecimalSeparator = DIGITS;
    private char[] supportedSymbols = supportedSymbolsWithDecimalSeparator;
    private KeyListener symbolsKeyListener;
    private int maxDecimalNumbers = 2;
    private boolean updating;

    public AmountEditable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupKeyListener();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!updating) {
                    reformat(s, getSelectionEnd());
                }
            }
        });
    }

    /** Lays out the plain amount text in the editable; cursorPosition is an index into text. */
    protected abstract void formatEditable(Editable editable, String text, int cursorPosition);

    protected abstract void setupKeyListener();

    protected void onAmountChanged(Double amount) {
    }

    /** The plain amount in the field (digits and '.'), "" when empty. */
    public String getAmountText() {
        Editable text = getText();
        return text == null ? "" : parser.parseAmount(text.toString(), text.length()).getFirst();
    }

    /** The amount in the field, 0 when it holds none. */
    public double getAmount() {
        String amount = getAmountText();
        try {
            return amount.isEmpty() || amount.equals(".") ? 0.0 : Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /** Puts the amount in the field, cut to maxDecimalNumbers decimals, and lays it out again. */
    public void applyAmount(double amount) {
        java.math.BigDecimal value = java.math.BigDecimal.valueOf(amount)
                .setScale(maxDecimalNumbers, java.math.RoundingMode.DOWN).stripTrailingZeros();
        setText(value.signum() == 0 ? "0" : value.toPlainString());
    }

    /**
     * Puts the amount in the field, or empties it for null. Without force the field is left as it
     * is when it already holds that amount, so an amount echoed back while the user types does not
     * rewrite the text under the cursor. A field that holds no amount is not emptied again, even
     * with force: its watcher would report the empty amount once more to a screen that may answer it
     * by emptying the field.
     */
    public void setAmount(Double amount, boolean force) {
        if (amount == null) {
            if (!getAmountText().isEmpty()) {
                setText("");
            }
        } else if (force || getAmountText().isEmpty() || getAmount() != amount) {
            applyAmount(amount);
        }
    }

    public void setAmount(Double amount) {
        setAmount(amount, false);
    }

    /** Lays the current amount out again, for example after the currency changed. */
    protected void reformatAmount() {
        Editable text = getText();
        if (text != null) {
            reformat(text, text.length());
        }
    }

    private void reformat(Editable editable, int cursor) {
        Pair<String, Integer> parsed = parser.parseAmount(editable.toString(), Math.max(cursor, 0));
        String amount = parsed.getFirst();
        int cursorPosition = parsed.getSecond();
        int separator = amount.indexOf('.');
        if (separator != -1) {
            int end = maxDecimalNumbers == 0 ? separator : Math.min(amount.length(), separator + 1 + maxDecimalNumbers);
            amount = amount.substring(0, end);
        }
        updating = true;
        try {
            formatEditable(editable, amount, Math.min(cursorPosition, amount.length()));
        } finally {
            updating = false;
        }
        onAmountChanged(amount.isEmpty() || amount.equals(".") ? null : Double.valueOf(amount));
    }

    public int getMaxDecimalNumbers() {
        return maxDecimalNumbers;
    }

    public void setMaxDecimalNumbers(int maxDecimalNumbers) {
        this.maxDecimalNumbers = maxDecimalNumbers;
    }

    public char[] getSupportedSymbols() {
        return supportedSymbols;
    }

    public void setSupportedSymbols(char[] supportedSymbols) {
        this.supportedSymbols = supportedSymbols;
    }

    public char[] getSupportedSymbolsWithDecimalSeparator() {
        return supportedSymbolsWithDecimalSeparator;
    }

    public char[] getSupportedSymbolsWithoutDecimalSeparator() {
        return supportedSymbolsWithoutDecimalSeparator;
    }

    public KeyListener getSymbolsKeyListener() {
        return symbolsKeyListener;
    }

    public void setSymbolsKeyListener(KeyListener symbolsKeyListener) {
        this.symbolsKeyListener = symbolsKeyListener;
    }
}
