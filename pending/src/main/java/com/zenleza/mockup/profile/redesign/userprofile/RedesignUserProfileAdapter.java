package com.zenleza.mockup.profile.redesign.userprofile;

import com.zenleza.mockup.profile.redesign.userprofile.adapter.ActionDataDelegate;
import com.zenleza.mockup.profile.redesign.userprofile.adapter.ActionDelegate;
import com.zenleza.mockup.profile.redesign.userprofile.adapter.UserDelegate;
import com.zenleza.mockup.profile.redesign.userprofile.adapter.UserProfileItem;
import com.zenleza.mockup.profile.redesign.userprofile.adapter.base.DelegateAdapter;

public final class RedesignUserProfileAdapter extends DelegateAdapter<UserProfileItem> {
    /**
     * All three delegates are added in the constructor, so the adapter holds its full set before
     * any item is bound.
     */
    public RedesignUserProfileAdapter() {
        addDelegate(new UserDelegate());
        addDelegate(new ActionDelegate());
        addDelegate(new ActionDataDelegate());
    }
}
