/*
 * Callbacks through which HandlerPsa shows and hides progress and reports success or failure, with
 * a cancellation flag.
 */
package com.pelvenia.psa.dex.common;

import com.pelvenia.psa.dex.common.data.enums.DexMessage;

public interface PsaDexPresenter {

    void showProgress(String message);

    void hideProgress();

    void onDexSuccess(DexMessage dexMessage);

    void onDexFailed(DexMessage dexMessage, boolean isCancelled);
}
