package com.pelvenia.psa.dex.auth.core.ui.pages.core.form.widget.input;

public class LengthBasedFormatter implements InputFormatter {
    private String separator;
    private int groupSize;

    public LengthBasedFormatter(int groupSize, String separator) {
        this.groupSize = groupSize;
        this.separator = separator;
    }

    @Override
    public String format(String rawText) {
        // Existing separators are stripped first, so formatted text is regrouped rather than
        // doubled. The separator is treated as a regex here.
        StringBuilder stringBuilder = new StringBuilder(rawText.replaceAll(separator, ""));
        // The step skips over each inserted separator. With group 4 and " ", "123456789" becomes
        // "1234 5678 9", with no trailing separator.
        for (int i = groupSize; i < stringBuilder.length();
             i += groupSize + separator.length()) {
            stringBuilder.insert(i, separator);
        }
        return stringBuilder.toString();
    }

}
