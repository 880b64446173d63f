/*
 * Adds access to the generated data binding object to the view helper contract.
 */
package com.pelvenia.cmvp.core.viewhelper;

import androidx.databinding.ViewDataBinding;

import com.pelvenia.cmvp.core.presenter.Presenter;

public interface DataBindingViewHelper<P extends Presenter, B extends  ViewDataBinding> extends ViewHelper<P> {

    B getBinding();

}
