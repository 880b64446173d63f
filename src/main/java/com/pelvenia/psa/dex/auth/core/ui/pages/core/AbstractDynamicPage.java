/*
 * Base full-screen page that shows its content as a rendered bitmap background. Each non-empty
 * size change starts a reload: the page is hidden, its views removed, and a worker thread renders
 * the content to a bitmap through the subclass; the result is posted back to the main thread, set
 * as background, the live content added on top, and the page faded in. A reload counter lets only
 * the newest render be shown, and render failures are reported through the HandlerPsa.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvenia.psa.dex.common.HandlerPsa;
import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.psa.dex.core.ProgressViewController;

public abstract class AbstractDynamicPage extends LinearLayout implements DynamicPage {

    private Handler uiHandler;
    private boolean loaded;
    private ProgressViewController progressController;
    private boolean released;
    private HandlerPsa psaHandler;
    /** Counts reloads, so a render overtaken by a later reload is not shown. */
    private int reloads;

    public AbstractDynamicPage(Context context, ProgressViewController progressController, HandlerPsa psaHandler) {
        super(context);
        initLayoutParams();
        this.progressController = progressController;
        this.psaHandler = psaHandler;
        // All posts go to the main looper, so reload counting, view changes and showBackground
        // happen on the UI thread only.
        uiHandler = new Handler(Looper.getMainLooper());
    }

    private void initLayoutParams() {
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void addToParent(ViewGroup parent) {
        parent.addView(this);
    }

    @Override
    public Bitmap getBackgroundBitmap() {
        // Null whenever the background is not a BitmapDrawable, as before the first render has
        // been shown.
        Drawable drawable = AbstractDynamicPage.this.getBackground();
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        // Only a 0×0 size is skipped; a size such as 1080×0 still triggers a reload.
        if (!isEmptySize(width, height)) {
            reloadContent();
        }
    }

    @Override
    public void release() {
        // Only sets a flag read by the render threads; nothing is freed here.
        released = true;
    }

    @Override
    public void setBackgroundBitmap(Bitmap bitmap) {
        BitmapDrawable drawable = createBitmapDrawable(bitmap);
        setBackground(drawable);
    }

    private void reloadContent() {
        // Hidden until fadeIn; progress is shown only for reloads after the first successful show,
        // since loaded is set there.
        setAlpha(0f);
        if (loaded) {
            progressController.showProgress();
        }
        removeAllViews();
        // For example, if two size changes give reload numbers 1 and 2, only the render carrying 2
        // is shown.
        final int reload = ++reloads;

        // Posting defers starting the worker thread until the current main-thread work, such as
        // this layout pass, is done.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                createBackgroundAsync(reload);
            }
        });
        onLoadStarted();
    }

    private void onLoadStarted() {

    }

    protected void onBackgroundCreated(Bitmap bitmap) throws Exception {

    }

    private void createBackgroundAsync(final int reload) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap;
                    // Renders of overlapping reloads take turns, as they draw the same content.
                    synchronized (AbstractDynamicPage.this) {
                        bitmap = createBitmapFromContent();
                        onBackgroundCreated(bitmap);
                    }
                    // If release() has already been called, the finished bitmap is not shown; nor is
                    // it when a later reload has started, whose render shows the content instead.
                    if (!released) {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (reload == reloads) {
                                    showBackground(bitmap);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Called on the worker thread; nothing is posted, so this reload leaves the
                    // page at the alpha 0 set in reloadContent.
                    reportError();
                }
            }
        });

        thread.start();
    }

    protected abstract Bitmap createBitmapFromContent() throws Exception;

    private void reportError() {
        psaHandler.sendError(DexMessage.FAILED_DEX_CREATE_AUTH_CONTEXT);
    }

    private void showBackground(Bitmap bitmap) {
        setBackgroundBitmap(bitmap);
        addContentView();
        if (loaded) {
            progressController.hideProgress();
        }
        fadeIn();
        // Set only after the first show, which is why the first load never shows or hides
        // progress.
        loaded = true;
    }

    private BitmapDrawable createBitmapDrawable(Bitmap bitmap) {
        return new BitmapDrawable(getContext().getResources(), bitmap);
    }

    private void addContentView() {
        // The live content sits at 10% opacity over the bitmap rendered from it, so what is seen
        // is mostly the bitmap; removeAllViews in reloadContent keeps it from being added twice.
        getContent().setAlpha(0.1f);
        addView(getContent(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    protected abstract View getContent();

    private void fadeIn() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Animates from the alpha 0 set in reloadContent to fully opaque over 350 ms; older
            // versions jump straight to opaque.
            animate().alpha(1f).setDuration(350).start();
        } else {
            setAlpha(1f);
        }
    }

    private boolean isEmptySize(int width, int height) {
        return width == 0 && height == 0;
    }
}
