/*
 * Dialog fragment that always uses the full-screen dialog theme.
 */
package com.zenleza.mockup.dialog2;

import androidx.fragment.app.DialogFragment;

import com.zenleza.mockup.ui.Styles;

public class FullScreenDialogFragment extends DialogFragment {

  @Override
  public final int getTheme() {
    return Styles.FullScreenDialog;
  }
}
