/*
 * Builds the user profile list adapter by registering three delegates with the generic
 * DelegateAdapter from the adapter2 package, which owns the list of UserProfileItem objects.
 */
package com.zenleza.mockup.profile.userprofile;

import com.zenleza.mockup.profile.userprofile.adapter.UserProfileActionDataDelegate;
import com.zenleza.mockup.profile.userprofile.adapter.UserProfileActionDelegate;
import com.zenleza.mockup.profile.userprofile.adapter.UserProfileDelegate;
import com.zenleza.mockup.profile.userprofile.adapter.UserProfileItem;
import com.zenleza.mockup.profile.userprofile.adapter2.DelegateAdapter;

public final class UserProfileAdapter extends DelegateAdapter<UserProfileItem> {
    /**
     * Every delegate is registered in the constructor, so all three are present before any other
     * adapter method can run.
     */
    public UserProfileAdapter() {
        addDelegate(new UserProfileDelegate());
        addDelegate(new UserProfileActionDelegate());
        addDelegate(new UserProfileActionDataDelegate());
    }
}
