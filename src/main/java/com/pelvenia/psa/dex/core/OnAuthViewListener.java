/*
 * Callbacks for an auth view's cancel and OK buttons; OK passes response URLs and a type.
 */
package com.pelvenia.psa.dex.core;

import java.util.List;

public interface OnAuthViewListener {

    void onAuthViewPressedCancel();

    void onAuthViewPressedOk(List<String> responseUrls, int type);

}
