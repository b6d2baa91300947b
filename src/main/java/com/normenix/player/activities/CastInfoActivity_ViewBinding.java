/*
 * Copies each view the activity uses from its layout into the matching activity field, and empties
 * those fields again on unbind. Binding happens once, in the constructor. Unbind may run only
 * once, and afterwards the activity's view fields are null and must not be touched.
 */
package com.normenix.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.normenix.player.R;

/**
 * Binds CastInfoActivity's views into its fields (ButterKnife.bind looks this class up by name).
 * The activity has no click bindings: its back button gets its listener in loadCastData.
 */
public class CastInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is how a second unbind is detected.
   */
  private CastInfoActivity target;

  @UiThread
  public CastInfoActivity_ViewBinding(CastInfoActivity target) {
    // Uses the window's decor view as the root, so the activity must have called setContentView
    // before binding or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CastInfoActivity_ViewBinding(CastInfoActivity target, View source) {
    // Stored first so unbind can reach the activity later.
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class,
    // and the quoted text names the field in that error; a failure leaves earlier fields set and
    // later ones unbound.
    target.appbarToolbar = Utils.findRequiredViewAsType(source, R.id.appbar_toolbar, "field 'appbarToolbar'", AppBarLayout.class);
    // Typed as CircularImageView, so the layout's view with this id must be that class.
    target.ivMovieImage = Utils.findRequiredViewAsType(source, R.id.iv_movie_image, "field 'ivMovieImage'", CircularImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.llDODBoxInfo = Utils.findRequiredViewAsType(source, R.id.ll_dod_box_info, "field 'llDODBoxInfo'", LinearLayout.class);
    target.llDetailLeftSide = Utils.findRequiredViewAsType(source, R.id.ll_detail_left_side, "field 'llDetailLeftSide'", LinearLayout.class);
    target.llDetailProgressBar = Utils.findRequiredViewAsType(source, R.id.ll_detail_progress_bar, "field 'llDetailProgressBar'", LinearLayout.class);
    target.llDetailRightSide = Utils.findRequiredViewAsType(source, R.id.ll_detail_right_side, "field 'llDetailRightSide'", LinearLayout.class);
    // The dob, gender, known-for and pob rows each bind their box and its info container as two
    // separate fields.
    target.llDobBox = Utils.findRequiredViewAsType(source, R.id.ll_dob_box, "field 'llDobBox'", LinearLayout.class);
    target.llDobBoxInfo = Utils.findRequiredViewAsType(source, R.id.ll_dob_box_info, "field 'llDobBoxInfo'", LinearLayout.class);
    target.llDodBox = Utils.findRequiredViewAsType(source, R.id.ll_dod_box, "field 'llDodBox'", LinearLayout.class);
    target.llGenderBox = Utils.findRequiredViewAsType(source, R.id.ll_gender_box, "field 'llGenderBox'", LinearLayout.class);
    target.llGenderBoxInfo = Utils.findRequiredViewAsType(source, R.id.ll_gender_box_info, "field 'llGenderBoxInfo'", LinearLayout.class);
    target.llKnownForBox = Utils.findRequiredViewAsType(source, R.id.ll_known_for_box, "field 'llKnownForBox'", LinearLayout.class);
    target.llKnownForBoxInfo = Utils.findRequiredViewAsType(source, R.id.ll_known_for_box_info, "field 'llKnownForBoxInfo'", LinearLayout.class);
    target.llPersonInfoBox = Utils.findRequiredViewAsType(source, R.id.ll_person_info_box, "field 'llPersonInfoBox'", LinearLayout.class);
    target.llPobBox = Utils.findRequiredViewAsType(source, R.id.ll_pob_box, "field 'llPobBox'", LinearLayout.class);
    target.llPobBoxInfo = Utils.findRequiredViewAsType(source, R.id.ll_pob_box_info, "field 'llPobBoxInfo'", LinearLayout.class);
    target.rlAccountInfo = Utils.findRequiredViewAsType(source, R.id.rl_account_info, "field 'rlAccountInfo'", RelativeLayout.class);
    target.rlTransparent = Utils.findRequiredViewAsType(source, R.id.rl_transparent, "field 'rlTransparent'", RelativeLayout.class);
    target.rvCast = Utils.findRequiredViewAsType(source, R.id.rv_cast, "field 'rvCast'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.tvCastDesc = Utils.findRequiredViewAsType(source, R.id.tv_cast_desc, "field 'tvCastDesc'", TextView.class);
    target.tvDODInfo = Utils.findRequiredViewAsType(source, R.id.tv_dod_info, "field 'tvDODInfo'", TextView.class);
    // The camel-case fields for date of birth, gender and place of birth bind the ids ending in
    // _info; the snake-case fields below bind the ids without that suffix, so they are different
    // views.
    target.tvDateOfBirth = Utils.findRequiredViewAsType(source, R.id.tv_date_of_birth_info, "field 'tvDateOfBirth'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender_info, "field 'tvGender'", TextView.class);
    target.tvKnownFor = Utils.findRequiredViewAsType(source, R.id.tv_known_for, "field 'tvKnownFor'", TextView.class);
    target.tvPlaceOfBirth = Utils.findRequiredViewAsType(source, R.id.tv_place_of_birth_info, "field 'tvPlaceOfBirth'", TextView.class);
    target.tv_date_of_birth = Utils.findRequiredViewAsType(source, R.id.tv_date_of_birth, "field 'tv_date_of_birth'", TextView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.tv_job = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tv_job'", TextView.class);
    target.tv_place_of_birth = Utils.findRequiredViewAsType(source, R.id.tv_place_of_birth, "field 'tv_place_of_birth'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Last lookup; reaching the end means every field listed above is non-null.
    target.tvdetailprogressbar = Utils.findRequiredViewAsType(source, R.id.tvdetailprogressbar, "field 'tvdetailprogressbar'", ProgressBar.class);
  }

  /**
   * Releases the activity's view references; this instance cannot bind again.
   */
  @Override
  public void unbind() {
    CastInfoActivity target = this.target;
    // A second call fails fast instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before resetting the fields, so the next call takes the
    // exception path.
    this.target = null;

    // Mirrors the constructor field for field; a field added there must also be nulled here, or it
    // keeps its view after unbind.
    target.appbarToolbar = null;
    target.ivMovieImage = null;
    target.iv_back = null;
    target.llDODBoxInfo = null;
    target.llDetailLeftSide = null;
    target.llDetailProgressBar = null;
    target.llDetailRightSide = null;
    target.llDobBox = null;
    target.llDobBoxInfo = null;
    target.llDodBox = null;
    target.llGenderBox = null;
    target.llGenderBoxInfo = null;
    target.llKnownForBox = null;
    target.llKnownForBoxInfo = null;
    target.llPersonInfoBox = null;
    target.llPobBox = null;
    target.llPobBoxInfo = null;
    target.rlAccountInfo = null;
    target.rlTransparent = null;
    target.rvCast = null;
    target.scrollView = null;
    target.tvCastDesc = null;
    target.tvDODInfo = null;
    target.tvDateOfBirth = null;
    target.tvGender = null;
    target.tvKnownFor = null;
    target.tvPlaceOfBirth = null;
    target.tv_date_of_birth = null;
    target.tv_gender = null;
    target.tv_job = null;
    target.tv_place_of_birth = null;
    target.tv_title = null;
    // Last field; after this line the activity's fields reference none of the bound views.
    target.tvdetailprogressbar = null;
  }
}
