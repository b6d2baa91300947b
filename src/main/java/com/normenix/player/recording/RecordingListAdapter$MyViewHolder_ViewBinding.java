/*
 * Binds the six view fields of a recording row holder to their views by id, and clears them again
 * on unbind. Utils.findRequiredViewAsType fails if a required id is missing or the view has the
 * wrong type, and the error names the field. The stored holder reference doubles as the bound
 * flag: unbind nulls it first, so a second unbind throws.
 */
package com.normenix.player.recording;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normenix.player.R;

public class RecordingListAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private RecordingListAdapter.MyViewHolder b;

    public RecordingListAdapter$MyViewHolder_ViewBinding(RecordingListAdapter.MyViewHolder myViewHolder, View view) {
        this.b = myViewHolder;
        // The string argument only appears in the error message when this view is missing or has
        // the wrong type.
        myViewHolder.tv_recordings = Utils.findRequiredViewAsType(view, R.id.tv_recordings, "field 'tv_recordings'", TextView.class);
        myViewHolder.tv_file_size = Utils.findRequiredViewAsType(view, R.id.tv_file_size, "field 'tv_file_size'", TextView.class);
        myViewHolder.tv_date = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'tv_date'", TextView.class);
        myViewHolder.tv_time = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tv_time'", TextView.class);
        myViewHolder.iv_delete_recording = Utils.findRequiredViewAsType(view, R.id.iv_delete_recording, "field 'iv_delete_recording'", ImageView.class);
        myViewHolder.ll_list_view = Utils.findRequiredViewAsType(view, R.id.ll_list_view, "field 'll_list_view'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copy to a local and then null the field, so a repeated unbind finds null and reaches the
        // IllegalStateException below.
        RecordingListAdapter.MyViewHolder myViewHolder = this.b;
        if (myViewHolder != null) {
            this.b = null;
            myViewHolder.tv_recordings = null;
            myViewHolder.tv_file_size = null;
            myViewHolder.tv_date = null;
            myViewHolder.tv_time = null;
            myViewHolder.iv_delete_recording = null;
            myViewHolder.ll_list_view = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
