package com.pelvenia.psa.ui;

import com.pelvenia.cmvp.core.container.AbstractFragmentContainer;
import com.pelvenia.cmvp.core.presenter.Presenter;
import com.pelvenia.cmvp.core.viewhelper.ViewHelper;
import com.pelvenia.psa.PsaManager;
import com.pelvenia.psa.dex.common.okhttp.HttpClient;
import com.pelvenia.psa.dex.common.okhttp.OkHttpClient;
import com.pelvenia.psa.dex.common.storage.SecureStorage;

/**
 * Fragment of the SDK: its presenter gets the secure storage and an HTTP client for the PSS
 * server that PsaManager is set to.
 */
public abstract class PsaFragment<VH extends ViewHelper, P extends Presenter> extends AbstractFragmentContainer<VH, P> {

    @Override
    protected P createPresenter() {
        PsaManager manager = PsaManager.getInstance();
        return onCreatePresenter(SecureStorage.getInstance(), new OkHttpClient(manager.getPssServerUrl(), manager.getLogger(),
                manager.getDebugOptions().isUseUnsafeHttpClient(), manager.getDebugOptions().getHttpInterceptors()));
    }

    protected abstract P onCreatePresenter(SecureStorage secureStorage, HttpClient httpClient);
}
