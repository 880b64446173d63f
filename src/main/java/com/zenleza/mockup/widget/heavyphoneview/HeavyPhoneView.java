/*
 * A horizontal LinearLayout that pairs a read-only calling-code field with a phone-number field,
 * both inflated from the same layout. The code field starts with the calling code for the SIM
 * country, or else the initial locale's country, and only reports taps to an OnCodeClickListener;
 * setCountryCode and setPhoneNumber change it from code. Every edit to the number field runs
 * through PhoneTextWatcher. It joins the code and number, caps them at 15 digits and formats them
 * with libphonenumber's AsYouTypeFormatter. It then strips the code off again, keeps the cursor
 * after the same digit and forwards the result to watchers added with addTextWatcher. Both fields'
 * text is kept across instance-state saving through SavedState.
 */
package com.zenleza.mockup.widget.heavyphoneview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenleza.mockup.core.utils.DeviceUtils;
import com.zenleza.mockup.core.utils.LocaleUtils2;
import com.zenleza.mockup.core.utils.TextValidator;
import com.zenleza.mockup.format.NoOpTextWatcher;
import com.zenleza.mockup.logging.LogDispatcher;
import com.zenleza.mockup.widget.BaseTextInputEditText;
import com.zenleza.mockup.widget.DrawableResources;
import com.zenleza.mockup.widget.IdResources;
import com.zenleza.mockup.widget.LayoutRes;
import com.zenleza.mockup.widget.StringResources;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.michaelrocks.libphonenumber.android.AsYouTypeFormatter;
import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

public class HeavyPhoneView extends LinearLayout {

    /**
     * Layout around the number field; setError, setHint and setHelperText act on it, while the
     * code field's layout is kept only as a constructor local.
     */
    TextInputLayout phoneInputLayout;

    /**
     * Read-only code field whose text, such as " +44 " or "+44", is where getStringCallingCode and
     * the watcher read the calling code from.
     */
    BaseTextInputEditText countryCodeEdit;

    BaseTextInputEditText phoneEdit;

    PhoneTextWatcher phoneWatcher;

    PhoneNumberUtil phoneUtil;

    OnCodeClickListener codeClickListener;

    /**
     * Extra watchers are not attached to the field: they get only afterTextChanged, after
     * PhoneTextWatcher has rewritten the text, and null entries are skipped.
     */
    List<TextWatcher> textWatchers = new ArrayList<>();

    public HeavyPhoneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void addTextWatcher(TextWatcher watcher) {
        textWatchers.add(watcher);
    }

    /**
     * Keeps the ASCII digits 0-9 in order, so "+1 (650)" gives "1650"; null or empty input gives
     * an empty string.
     */
    String digitsOnly(String source) {
        if (source == null || source.length() == 0) {
            return "";
        }

        StringBuilder result = new StringBuilder(source.length());
        for (int i = 0; i < source.length(); ) {
            String ch = source.substring(i, i + 1);
            if ("0123456789".contains(ch)) {
                result.append(ch);
            }
            i++;
        }
        return result.toString();
    }

    /**
     * Returns libphonenumber's calling code for an ISO region such as "GB"; any exception gives
     * -1, which the caller treats like an unknown region.
     */
    int callingCodeFor(String country) {
        try {
            return phoneUtil.getCountryCodeForRegion(country);
        } catch (Exception e) {
            return -1;
        }
    }

    void notifyCodeClick() {
        if (codeClickListener != null) {
            codeClickListener.onCodeClick();
        }
    }

    @SuppressLint("DefaultLocale")
    String getCallingCodeForCurrentLocale() {
        String countryIso = null;
        try {
            // A missing service or a throwing lookup is logged and leaves countryIso null, so the
            // locale country is used instead.
            TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                countryIso = telephonyManager.getSimCountryIso().toUpperCase(Locale.ROOT);
            }
        } catch (Exception e) {
            LogDispatcher.INSTANCE.logMessage(e);
        }
        int callingCode;
        if (!TextValidator.INSTANCE.isEmpty(countryIso)) {
            callingCode = callingCodeFor(countryIso);
        } else {
            callingCode = callingCodeFor(LocaleUtils2.INSTANCE.getInitialLocale().getCountry());
        }
        // Any non-positive result, including the -1 from callingCodeFor, falls back to 1.
        if (callingCode <= 0) {
            callingCode = 1;
        }

        // Padded with spaces, e.g. " +44 "; getStringCallingCode trims them and digitsOnly drops
        // them.
        return String.format(" +%d ", callingCode);
    }

    public String getCode() {
        return countryCodeEdit.getText().toString();
    }

    int getIntCallingCode() {
        // Example: " +44 " trims to "+44", keeps "44" and returns 44; an empty field makes
        // Integer.valueOf throw, giving -1.
        String source = digitsOnly(getStringCallingCode());
        try {
            return Integer.valueOf(source);
        } catch (Exception e) {
            return -1;
        }
    }

    public String getNumber() {
        return phoneEdit.getText().toString();
    }

    public String getPhone() {
        // Plain concatenation of the raw texts, so " +44 " and "20 7946 0000" give " +44 20 7946
        // 0000", with spaces and separators kept.
        return countryCodeEdit.getText().toString() + phoneEdit.getText().toString();
    }

    String getStringCallingCode() {
        return countryCodeEdit.getText().toString().trim();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the SavedState built by onSaveInstanceState; empty saved values leave
        // the current text, such as the locale default code, and setting the number reruns the
        // watcher.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        if (!TextValidator.INSTANCE.isEmpty(savedState.savedCountryCode)) {
            countryCodeEdit.setText(savedState.savedCountryCode);
        }

        if (!TextValidator.INSTANCE.isEmpty(savedState.savedNumber)) {
            phoneEdit.setText(savedState.savedNumber);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();

        // The number is saved as displayed, already formatted.
        return new SavedState(parcelable, countryCodeEdit.getText().toString(), phoneEdit.getText().toString());
    }

    public void setCountryCode(String code) {
        // The code is set first so that the watcher, triggered by the next line, reads the new
        // code.
        countryCodeEdit.setText(code);
        // Appending a period changes the text so PhoneTextWatcher reformats against the new code;
        // the period is not a digit, so the reformat drops it.
        phoneEdit.setText(String.format("%s.", phoneEdit.getText()));
        phoneEdit.setSelection(phoneEdit.getText().length());
        countryCodeEdit.requestLayout();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The inner fields follow the container's enabled state.
        countryCodeEdit.setEnabled(enabled);
        phoneEdit.setEnabled(enabled);
    }

    public void setError(String error) {
        phoneInputLayout.setError(error);
    }

    public void setHelperText(final int text) {
        // Replaces any earlier focus listener on the number field; the helper text is resolved on
        // each focus change and shown only while the field has focus.
        phoneEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                String value = view.getContext().getResources().getString(text);
                phoneInputLayout.setHelperText(!hasFocus ? null : value);
            }
        });
    }

    public void setHint(int text) {
        phoneInputLayout.setHint(getResources().getString(text));
    }

    public void setOnCodeClickListener(OnCodeClickListener listener) {
        codeClickListener = listener;
    }

    @SuppressLint("DefaultLocale")
    public void setPhoneNumber(String phoneNumber) {
        // Non-digits are dropped and "+" is added before parsing. If NumberParseException is thrown, both fields
        // keep their text.
        String digitsOnly = digitsOnly(phoneNumber);
        String anotherNumber = "+" + digitsOnly;
        try {
            // With an empty default region the parse relies on the leading "+". Example: "+1
            // 650-253-0000" becomes "+16502530000", the country code is 1, and the code field gets
            // "+1" without the padding the locale default has.
            String callingCode = String.format("+%d", phoneUtil.parse(anotherNumber, "").getCountryCode());
            countryCodeEdit.setText(callingCode);
            // Cuts the code's digits off the front, leaving "6502530000" in the example, which the
            // watcher then formats when it is set.
            String number = anotherNumber.substring(callingCode.length(), anotherNumber.length());
            phoneEdit.setText(number);
        } catch (NumberParseException e) {
            e.printStackTrace();
        }
    }

    public HeavyPhoneView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(HORIZONTAL);
        // The same layout is inflated twice: this copy becomes the code field, the second one the
        // number field.
        View child = LayoutInflater.from(context).inflate(LayoutRes.widget_heavy_phone_base, this, false);
        TextInputLayout inputLayout = child.findViewById(IdResources.input);
        countryCodeEdit = inputLayout.findViewById(IdResources.edit_text);
        countryCodeEdit.setGravity(Gravity.CENTER);
        // Keeps the centred code at least 65dp wide even for a one-digit code.
        countryCodeEdit.setMinWidth(DeviceUtils.dpToPx(context, 65));
        inputLayout.setHint(getResources().getString(StringResources.heavy_phone_code));

        View child2 = LayoutInflater.from(context).inflate(LayoutRes.widget_heavy_phone_base, this, false);
        phoneInputLayout = child2.findViewById(IdResources.input);
        // Both copies carry the same ids from the layout; this call and the later setId calls give
        // the two fields and this layout distinct ids.
        phoneInputLayout.setId(IdResources.phone_input_layout);
        phoneEdit = child2.findViewById(IdResources.edit_text);

        // android:hint is read only when attributes are supplied; if it is absent the common phone
        // string is used, and without attributes the layout's own hint stays.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{
                    android.R.attr.hint
            });
            String hint = a.getString(0);
            if (hint != null) {
                phoneInputLayout.setHint(hint);
            } else {
                phoneInputLayout.setHint(getResources().getString(StringResources.content_common_phone));
            }
            a.recycle();
        }

        // Created before the code text and the watcher below, since both call into it.
        phoneUtil = PhoneNumberUtil.createInstance(getContext());

        // No focus and TYPE_NULL keep the keyboard from opening; taps go to notifyCodeClick
        // instead.
        countryCodeEdit.setFocusableInTouchMode(false);
        countryCodeEdit.setFocusable(false);
        // Must be set before the watcher is built, because updateRegion reads this text to pick
        // the formatter's region.
        countryCodeEdit.setText(getCallingCodeForCurrentLocale());
        countryCodeEdit.setInputType(InputType.TYPE_NULL);
        countryCodeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyCodeClick();
            }
        });
        countryCodeEdit.setId(IdResources.auth_phone_country_picker);

        // -2 is WRAP_CONTENT, so the code field takes only the width it needs.
        addView(child, -2, -2);

        phoneEdit.setId(IdResources.auth_phone_edittext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Width 0 with weight 1 gives the number field all remaining horizontal space, 8dp to the
        // right of the code field.
        params.width = 0;
        params.weight = 1.0f;
        params.setMargins(DeviceUtils.dpToPx(getContext(), 8), 0, 0, 0);
        child2.setLayoutParams(params);
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        try {
            // Sets TextView's private cursor-drawable field through reflection; any exception is
            // swallowed and the default cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(phoneEdit, DrawableResources.widget_cursor);
        } catch (Exception ignored) {
        }

        phoneWatcher = new PhoneTextWatcher();
        phoneEdit.addTextChangedListener(phoneWatcher);
        addView(child2);
    }

    public interface OnCodeClickListener {
        void onCodeClick();
    }

    private class PhoneTextWatcher extends NoOpTextWatcher {
        String digits = "0123456789";
        /**
         * Guards against re-entry while the text is being replaced.
         */
        boolean updating = false;

        /**
         * Formatter for one region, built by updateRegion when the watcher is constructed;
         * afterTextChanged clears and refills it on every pass.
         */
        AsYouTypeFormatter metadata;

        PhoneTextWatcher() {
            super();
            // In the layout editor the region lookup is skipped and no formatter is created.
            if (isInEditMode()) {
                return;
            }
            updateRegion();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Replacing the text below fires this method again; the flag turns that nested call
            // into a no-op.
            if (updating) {
                return;
            }
            // The cursor is tracked as a count of digits, not a character index, because
            // formatting inserts and removes separators.
            int selection = digitsBeforeCursor(s);
            String code = getStringCallingCode();
            int codeLength = countDigits(code);
            // limit length to max: 15 - code length
            if (selection + codeLength > 15) {
                // Example: code "+44" (2 digits) with the cursor after 14 digits gives 16 > 15, so
                // the cursor goes after digit 13, the last number digit that survives the cap.
                selection = 15 - codeLength;
            }
            String formatString = code + s.toString();
            StringBuilder result = new StringBuilder("+");
            // Example: "+44" and "20 7946" give "+44207946", so the formatter sees a full
            // international number.
            result.append(digitsOnly(formatString));

            if (result.length() > 16) { // keep the plus sign and at most 15 digits
                result = new StringBuilder(result.substring(0, 16));
            }
            String formatted = null;
            metadata.clear();
            // Feeds every character, the leading plus included, into the cleared formatter; only
            // the output after the last character is kept.
            for (int i = 0; i < result.length(); ) {
                String ch = result.substring(i, i + 1);
                formatted = metadata.inputDigit(ch.charAt(0));
                i++;
            }
            if (formatted == null) {
                // Uses the raw "+digits" string if the formatter returned nothing.
                formatted = result.toString();
            }

            //Removing calling code
            for (int j = 0; j < code.length(); ) {
                String sub = code.substring(j, j + 1);
                for (int i = 0; i < formatted.length(); ) {
                    String temp = formatted.substring(i, i + 1);
                    i++;
                    if (temp.equals(sub)) {
                        formatted = formatted.substring(i);
                        break;
                    }
                }
                j++;
            }

            formatted = formatted.trim();
            // The flag is set only around the replace and cursor move, then cleared so the next
            // user edit is handled.
            updating = true;
            s.replace(0, s.length(), formatted); //Just replacement
            // Places the cursor after the same digit it followed before, now counted in the
            // formatted text.
            int sel = digitIndexToPosition(formatted, selection);
            Selection.setSelection(s, sel);
            updating = false;

            for (TextWatcher w : textWatchers) {
                if (w != null) {
                    w.afterTextChanged(s);
                }
            }
        }

        /**
         * Returns the index just after the digit-th digit, e.g. "650-253" with digit 4 gives 5,
         * after the "2"; digit 0, or a count larger than the digits present, gives 0.
         */
        int digitIndexToPosition(String string, int digit) {
            if (digit == 0) {
                return 0;
            }
            int digitsCount = 0;
            int pos = 0;
            for (int i = 0; i < string.length(); ) {
                String c = string.substring(i, i + 1);
                i++;
                if (digits.contains(c)) {
                    digitsCount++;
                }
                if (digitsCount == digit) {
                    pos = i;
                    break;
                }
            }
            return pos;
        }

        /**
         * Counts digits from the start up to the cursor; a cursor at 0 gives 0, and with no
         * selection (start -1) every digit is counted.
         */
        int digitsBeforeCursor(Editable editable) {
            int start = Selection.getSelectionStart(editable);
            if (start == 0) {
                return 0;
            }

            String substr = editable.toString();

            int digits = 0;
            for (int i = 0; i < substr.length(); ) {
                String c = substr.substring(i, i + 1);
                i++;
                if (this.digits.contains(c)) {
                    digits++;
                }
                if (start == i) {
                    break;
                }
            }
            return digits;
        }

        /**
         * Counts digit characters, e.g. "+44" gives 2, which sizes the code against the 15-digit
         * cap.
         */
        int countDigits(String string) {
            int digits = 0;
            for (int i = 0; i < string.length(); ) {
                String c = string.substring(i, i + 1);
                i++;
                if (this.digits.contains(c)) {
                    digits++;
                }
            }
            return digits;
        }

        void updateRegion() {
            // Maps the code field's calling code to its regions and takes the first; a null or
            // empty list falls back to "US".
            int callingCode = getIntCallingCode();
            List<String> regions = phoneUtil.getRegionCodesForCountryCode(callingCode);
            String region = "US";
            if (regions != null && !regions.isEmpty()) {
                region = regions.get(0);
            }
            metadata = phoneUtil.getAsYouTypeFormatter(region);
        }
    }

    /**
     * Carries both fields' text across instance-state saving; writeToParcel and the Parcel
     * constructor must keep the same order, code then number.
     */
    protected static class SavedState extends BaseSavedState {
        String savedCountryCode;
        String savedNumber;

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(savedCountryCode);
            out.writeString(savedNumber);
        }

        /**
         * Parcelable creator that rebuilds instances through the Parcel constructor.
         */
        public static final Creator<SavedState> CREATOR
                = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public SavedState(Parcel in) {
            super(in);
            savedCountryCode = in.readString();
            savedNumber = in.readString();
        }

        public SavedState(Parcelable superState, String code, String number) {
            super(superState);
            savedCountryCode = code;
            savedNumber = number;
        }
    }
}
