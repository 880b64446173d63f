/*
 * Wires the rating screen in initComponents. A RatingFragment, a RatingPresenter and a
 * RatingNavigator built on this screen are linked to each other, with the fragment acting as both
 * view and view model. All three are then registered with the base class, and the presenter also
 * serves as navigation presenter.
 */
package com.zenleza.mockup.rating.ui;

import com.zenleza.mockup.base.BaseFragment2;

public final class RatingScreen extends BaseFragment2 {
    @Override
    public void initComponents() {
        RatingFragment ratingFragment = new RatingFragment();
        RatingPresenter ratingPresenter = new RatingPresenter();
        RatingNavigator ratingNavigator = new RatingNavigator(this);
        ratingPresenter.setView(ratingFragment);
        ratingPresenter.setNavigator(ratingNavigator);
        ratingPresenter.setViewModel(ratingFragment);
        ratingFragment.setPresenter(ratingPresenter);
        setViewable(ratingFragment);
        setPresenter(ratingPresenter);
        setNavigationPresenter(ratingPresenter);
        setNavigator(ratingNavigator);
    }
}
