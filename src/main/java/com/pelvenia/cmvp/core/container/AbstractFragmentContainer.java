package com.pelvenia.cmvp.core.container;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelvenia.cmvp.core.Screen;
import com.pelvenia.cmvp.core.dialog.DialogManager;
import com.pelvenia.cmvp.core.presenter.Presenter;
import com.pelvenia.cmvp.core.viewhelper.ViewHelper;

/**
 * Fragment that holds a view helper and a presenter inside an AbstractActivityContainer, whose
 * screen it joins.
 */
public abstract class AbstractFragmentContainer<VH extends ViewHelper, P extends Presenter>
        extends Fragment implements Container {

    private VH viewHelper;
    private P presenter;

    protected abstract VH createViewHelper();

    protected abstract P createPresenter();

    public AbstractActivityContainer getActivityContainer() {
        return (AbstractActivityContainer) getActivity();
    }

    @Override
    public Screen getScreen() {
        return getActivityContainer().getScreen();
    }

    @Override
    public DialogManager getDialogManager() {
        return getActivityContainer().getDialogManager();
    }

    public VH getViewHelper() {
        return viewHelper;
    }

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        viewHelper = createViewHelper();
        presenter = createPresenter();
        viewHelper.inflate(getContext());
        viewHelper.injectDependencies(getActivityContainer(), presenter);
        viewHelper.injectDialogManager(getDialogManager());
        presenter.injectDependencies(this, viewHelper);
        getScreen().registerPresenter(getContainerId(), presenter);
        return viewHelper.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroyView();
    }
}
