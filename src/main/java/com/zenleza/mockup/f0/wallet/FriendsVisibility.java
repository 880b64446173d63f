/*
 * Holds one flag saying whether something is visible to friends; the no-argument constructor
 * leaves it false, and the other constructor sets it.
 */
package com.zenleza.mockup.f0.wallet;

import com.google.gson.annotations.SerializedName;

public final class FriendsVisibility {
    public FriendsVisibility() {
    }

    public FriendsVisibility(boolean isVisibleToFriends) {
        this.visibleToFriends = isVisibleToFriends;
    }

    @SerializedName("isVisibleToFriends")
    private boolean visibleToFriends;

    public final boolean isVisibleToFriends() {
        return this.visibleToFriends;
    }
}
