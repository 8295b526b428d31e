/*
 * Clears the fragment's premiumDialog field when that dialog is dismissed, so the reward callbacks
 * skip it.
 */
package app.ui.fourd;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
  public final FourDDetailFragment fragment;

  public DialogDismissListener(FourDDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    this.fragment.premiumDialog = null;
  }
}
