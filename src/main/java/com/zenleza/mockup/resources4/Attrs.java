package com.zenleza.mockup.resources4;

/** Attribute ids of the app's own view states, under the names of R.attr. */
public final class Attrs {
    public static final int state_error = R.attr.state_error;

    private Attrs() {
    }
}
