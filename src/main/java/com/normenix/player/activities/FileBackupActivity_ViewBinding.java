/*
 * Binds two buttons and a back icon of a backup screen to fields of a FileBackupActivity and sends
 * clicks on both buttons to its onViewClicked method, which receives the clicked view. unbind may
 * be called only once: it clears those fields and removes the two listeners.
 */
package com.normenix.player.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.normenix.player.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FileBackupActivity_ViewBinding implements Unbinder {
  private FileBackupActivity target;

  private View btBackupNowView;

  private View btRestoreFromCloudView;

  public FileBackupActivity_ViewBinding(final FileBackupActivity target, View source) {
    this.target = target;

    View view;
    // The bt_backup_now view is stored in the btSaveChanges field, and the description text names
    // that field, so a lookup or cast error reports btSaveChanges.
    view = Utils.findRequiredView(source, R.id.bt_backup_now, "field 'btSaveChanges' and method 'onViewClicked'");
    target.btSaveChanges = Utils.castView(view, R.id.bt_backup_now, "field 'btSaveChanges'", Button.class);
    btBackupNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Likewise, bt_restore_from_cloud goes into btnBackPlayerselection and shares the same
    // onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.bt_restore_from_cloud, "field 'btnBackPlayerselection' and method 'onViewClicked'");
    target.btnBackPlayerselection = Utils.castView(view, R.id.bt_restore_from_cloud, "field 'btnBackPlayerselection'", Button.class);
    btRestoreFromCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_back is bound as a field only, with no listener, so unbind has nothing to detach for it.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    FileBackupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before any other work makes a repeated unbind fail with
    // IllegalStateException.
    this.target = null;

    target.btSaveChanges = null;
    target.btnBackPlayerselection = null;
    target.iv_back = null;

    btBackupNowView.setOnClickListener(null);
    btBackupNowView = null;
    btRestoreFromCloudView.setOnClickListener(null);
    btRestoreFromCloudView = null;
  }
}
