/*
 * Builds a FontFamily from the bundled Roboto font resources by loading eight styles, one after
 * another, through ResourcesCompat and setting each one on a new FontFamily.
 */
package com.pelvenia.psa.dex.design;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.pelvenia.psa.dex.common.ui.FontFamily;

public class FontUtils {
  /**
   * Loads the font synchronously through ResourcesCompat.getFont, which throws
   * Resources.NotFoundException for an id that does not exist.
   */
  private static Typeface loadTypeface(Context context, int fontResourceId) {
      return ResourcesCompat.getFont(context, fontResourceId);
  }

  /**
   * Each call creates a new FontFamily and reloads all eight fonts, so keep the result if it is
   * needed repeatedly.
   */
  public static FontFamily getFontFamily(Context context) {
    FontFamily fontFamily = new FontFamily();
    fontFamily.setBold(loadTypeface(context, R.font.roboto_bold));
    fontFamily.setBoldItalic(loadTypeface(context, R.font.roboto_bold_italic));
    fontFamily.setItalic(loadTypeface(context, R.font.roboto_italic));
    fontFamily.setLight(loadTypeface(context, R.font.roboto_light));
    fontFamily.setLightItalic(loadTypeface(context, R.font.roboto_light_italic));
    fontFamily.setMedium(loadTypeface(context, R.font.roboto_medium));
    fontFamily.setMediumItalic(loadTypeface(context, R.font.roboto_medium_italic));
    fontFamily.setRegular(loadTypeface(context, R.font.roboto_regular));
    return fontFamily;
  }
}
