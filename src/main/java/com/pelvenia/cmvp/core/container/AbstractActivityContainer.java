package com.pelvenia.cmvp.core.container;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.pelvenia.cmvp.core.Screen;
import com.pelvenia.cmvp.core.dialog.DialogManager;
import com.pelvenia.cmvp.core.presenter.Presenter;
import com.pelvenia.cmvp.core.progressoverlay.ProgressOverlay;
import com.pelvenia.cmvp.core.viewhelper.ViewHelper;
import com.pelvenia.cmvp.core.viewmodel.ContainerData;
import com.pelvenia.cmvp.core.viewmodel.ContainerPersistData;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Activity that holds a view helper and a presenter, the screen of its containers and a progress
 * overlay over its content. Subclasses create the view helper and the presenter.
 */
public abstract class AbstractActivityContainer<VH extends ViewHelper, P extends Presenter>
        extends AppCompatActivity implements Container, com.pelvenia.cmvp.core.progressoverlay.CustomizableProgress {

    /**
     * A back press handler; true when it consumed the press.
     */
    public interface BackPressHandler {
        boolean onBackPressed();
    }

    private final Deque<BackPressHandler> backStack = new ArrayDeque<>();
    private final ContainerData containerData = new ContainerPersistData();
    private Screen screen;
    private DialogManager dialogManager;
    private ProgressOverlay progressOverlay;
    private VH viewHelper;
    private P presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        containerData.onCreate(savedInstanceState);
        screen = new Screen(this, savedInstanceState != null);
        dialogManager = new DialogManager(this);
        onBeforeCreateMvc(savedInstanceState);

        viewHelper = createViewHelper();
        presenter = createPresenter();
        viewHelper.inflate(this);

        FrameLayout root = new FrameLayout(this);
        root.addView(viewHelper.getRoot(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressOverlay = new ProgressOverlay(this);
        root.addView(progressOverlay, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        viewHelper.injectDependencies(this, presenter);
        viewHelper.injectDialogManager(dialogManager);
        presenter.injectDependencies(this, viewHelper);
        screen.registerPresenter(getContainerId(), presenter);
    }

    /**
     * Runs before the view helper and the presenter are created.
     */
    protected void onBeforeCreateMvc(Bundle savedInstanceState) {
    }

    protected abstract VH createViewHelper();

    protected abstract P createPresenter();

    public ContainerData getContainerData() {
        return containerData;
    }

    public VH getViewHelper() {
        return viewHelper;
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public Screen getScreen() {
        return screen;
    }

    @Override
    public DialogManager getDialogManager() {
        return dialogManager;
    }

    /**
     * The handler gets the next back press (last added, first asked).
     */
    public void addToBackStack(BackPressHandler handler) {
        backStack.push(handler);
    }

    @Override
    public void onBackPressed() {
        BackPressHandler handler = backStack.poll();
        if (handler != null && handler.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        screen.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        screen.onResume();
    }

    @Override
    protected void onPause() {
        screen.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        screen.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        screen.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        screen.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        containerData.onSaveInstanceState(outState);
    }

    @Override
    public void showProgress(String message) {
        progressOverlay.showProgress(message);
    }

    @Override
    public void showProgress() {
        progressOverlay.showProgress();
    }

    @Override
    public void hideProgress() {
        progressOverlay.hideProgress();
    }

    @Override
    public void setProgressMessage(String msg) {
        progressOverlay.setProgressMessage(msg);
    }

    @Override
    public void hideProgressMessage() {
        progressOverlay.hideProgressMessage();
    }

    @Override
    public boolean isProgressVisible() {
        return progressOverlay.isProgressVisible();
    }

    @Override
    public void setProgressColor(int color) {
        progressOverlay.setProgressColor(color);
    }

    @Override
    public void setMessageTextColor(int color) {
        progressOverlay.setMessageTextColor(color);
    }
}
