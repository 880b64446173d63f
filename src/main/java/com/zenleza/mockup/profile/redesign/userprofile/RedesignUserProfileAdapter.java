package com.zenleza.mockup.profile.redesign.userprofile;

import com.zenleza.mockup.profile.redesign.userprofile.adapter.ActionDataDelegate;
import com.zenleza.mockup.profile.redesign.userprofile.adapter.ActionDelegate;
import com.zenleza.mockup.profile.redesign.userprofile.adapter.UserDelegate;
import com.zenleza.mockup.profile.redesign.userprofile.adapter.UserProfileItem;
import com.zenleza.mockup.profile.redesign.userprofile.adapter.base.DelegateAdapter;
import com.zenleza.mockup.profile.redesign.userprofile.adapter.delegate.ItemDelegate;

public final class RedesignUserProfileAdapter extends DelegateAdapter<UserProfileItem> {
    /**
     * All three delegates are added in the constructor, so the adapter holds its full set before
     * any item is bound.
     */
    // The Kotlin delegates take List<? extends UserProfileItem>; the raw casts hand them to addDelegate.
    @SuppressWarnings("unchecked")
    public RedesignUserProfileAdapter() {
        addDelegate((ItemDelegate) new UserDelegate());
        addDelegate((ItemDelegate) new ActionDelegate());
        addDelegate((ItemDelegate) new ActionDataDelegate());
    }
}
