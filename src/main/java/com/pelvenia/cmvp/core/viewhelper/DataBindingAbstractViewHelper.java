/*
 * View helper variant that inflates through data binding and keeps the binding. getRoot reads the
 * binding, so it throws before inflate runs. injectDependencies calls onInitView with the binding
 * once the presenter and container are set, so inflate must come first or onInitView receives
 * null.
 */
package com.pelvenia.cmvp.core.viewhelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvenia.cmvp.core.container.AbstractActivityContainer;
import com.pelvenia.cmvp.core.presenter.Presenter;

public abstract class DataBindingAbstractViewHelper<P extends Presenter, B extends ViewDataBinding> extends AbstractViewHelper<P> implements DataBindingViewHelper<P, B> {

    private B binding;

    @Override
    public B getBinding() {
        return binding;
    }

    @Override
    public View getRoot() {
        // Overrides the parent's root, which this class never sets because its inflate replaces
        // the parent's.
        return binding.getRoot();
    }


    @Override
    public void inflate(Context context) {
        // Sets the shared context field here because super.inflate is not called.
        this.context = context;
        binding =  DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), null, false);
        onInflated();
    }

    @Override
    @CallSuper
    public void injectDependencies(AbstractActivityContainer activityContainer, P presenter) {
        super.injectDependencies(activityContainer, presenter);
        // Runs after super, so subclasses can use the presenter and container while binding views.
        onInitView(binding);
    }

    protected void onInitView(B binding){

    }
}
