/*
 * Package-private callback that CodeBlockHandler calls with null data when the user cancels.
 */
package com.pelvenia.psa.dex.core;

interface UserCancelListener {
    void onUserCancel(Object data);
}
