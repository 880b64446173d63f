/*
 * Maps JSON device kinds such as MobileBrowser to constants like MOBILE_BROWSER, for use in
 * SessionInfo.
 */
package com.zenleza.mockup.session;

import com.google.gson.annotations.SerializedName;

public enum DeviceType {

    @SerializedName("MobileApp")
    MOBILE_APP,

    @SerializedName("Desktop")
    DESKTOP,

    @SerializedName("MobileBrowser")
    MOBILE_BROWSER
}
