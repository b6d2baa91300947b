/*
 * Shows cast members in a RecyclerView, each row a circular profile photo and a name. Binding
 * loads the photo with Picasso from a base URL plus the member's profile path, falling back to a
 * fixed drawable, and attaches the same click action to the photo and the row, which opens
 * CastInfoActivity with the member's id, name, profile path and the backdrop given to the
 * constructor. Focus on a row runs FocusScaleListener, which scales tagged views and swaps their
 * background.
 */
package com.normenix.player.adapters;

import android.animation.ObjectAnimator;
import app.api.RetrofitClient;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.player.R;
import com.normenix.player.activities.CastInfoActivity;
import com.mikhaellopez.circularimageview.CircularImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import model.CastMember;

import org.jetbrains.annotations.NotNull;

public class CastPhotsAdapter extends RecyclerView.Adapter<CastPhotsAdapter.MyViewHolder> {

    private Context context;
    private List<CastMember> castList;
    /**
     * Passed unchanged to each opened detail screen as the streamBackdrop extra.
     */
    private String streamBackdrop;


    public CastPhotsAdapter(List<CastMember> castList, Context context, boolean IsMoviews, String streamBackdrop) {

        this.castList = castList;
        this.context = context;
        this.streamBackdrop = streamBackdrop;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_movie)
        RelativeLayout Movie;

        @BindView(R.id.iv_movie_image)
        CircularImageView MovieImage;

        @BindView(R.id.tv_cast_name)
        TextView tv_cast_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Keeps this holder out of the recycled view pool, so RecyclerView creates fresh
            // holders instead of rebinding these.
            setIsRecyclable(false);
        }
    }

    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cast_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // A null context skips binding entirely, leaving the row's views as inflated.
        if (context != null) {
            // A null profile path is concatenated as the text null, so the URL is empty only when
            // both parts are empty strings; only then is the fallback drawable set without a
            // network load.
            String castProfileUrl = RetrofitClient.castImageUrl() + castList.get(position).getProfilePath();
            // Clears the previous image so nothing stale shows while Picasso loads asynchronously.
            holder.MovieImage.setImageDrawable(null);

            if (!castProfileUrl.equals("")) {
                Picasso.with(context)
                        .load(castProfileUrl)
                        .into(holder.MovieImage, new Callback() {
                            @Override
                            public void onError() {
                                // A failed load shows the rounded_edge_3 drawable instead.
                                holder.MovieImage.setImageDrawable(context.getResources().getDrawable(R.drawable.rounded_edge_3, null));
                            }

                            @Override
                            public void onSuccess() {

                            }
                        });
            } else {
                holder.MovieImage.setImageDrawable(context.getResources().getDrawable(R.drawable.rounded_edge_3, null));
            }

            String casteName = castList.get(position).getName();
            holder.tv_cast_name.setText(casteName);
            holder.tv_cast_name.setVisibility(View.VISIBLE);

            holder.MovieImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stays "0" when getId returns null, since toString then throws and is caught;
                    // an id of 0 is treated the same, so no screen opens in either case.
                    String castIDx = "0";
                    try {
                        castIDx = castList.get(position).getId().toString();
                    } catch (Exception e) {
                    }
                    if (!castIDx.equals("0")) {
                        String casteName = castList.get(position).getName();
                        String profilePath = castList.get(position).getProfilePath();
                        openCastInfo(castIDx, casteName, profilePath);
                    }
                }
            });

            // Same action as the photo click, so pressing either part of the row opens the detail
            // screen.
            holder.Movie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String castIDx = "0";
                    try {
                        castIDx = castList.get(position).getId().toString();
                    } catch (Exception e) {
                    }
                    if (!castIDx.equals("0")) {
                        String casteName = castList.get(position).getName();
                        String profilePath = castList.get(position).getProfilePath();
                        openCastInfo(castIDx, casteName, profilePath);
                    }
                }

            });

            holder.Movie.setOnFocusChangeListener(new FocusScaleListener(holder.Movie));
        }
    }

    /**
     * Reads streamBackdrop at click time; the four extras are keyed castID, castName, profilePath
     * and streamBackdrop.
     */
    private void openCastInfo(String castId, String castName, String profilePath) {
        if (context != null) {
            Intent intent = new Intent(context, CastInfoActivity.class);
            intent.putExtra("castID", castId);
            intent.putExtra("castName", castName);
            intent.putExtra("profilePath", profilePath);
            intent.putExtra("streamBackdrop", streamBackdrop);
            context.startActivity(intent);
        } else {
            Log.e("Null hai context", ">>>>>>>>>>>True its Null");
        }
    }

    @Override
    public int getItemCount() {
        // Throws if castList is null; the list is the same reference passed to the constructor.
        return castList.size();
    }


    /**
     * Animates one view on focus change: gaining focus scales it to 1.1 with the focus background,
     * losing focus returns it to 1.0 with the unfocus background, each over 150 ms. Views whose
     * tag is not the string "1" or "2" are left unchanged.
     */
    private class FocusScaleListener implements View.OnFocusChangeListener {
        private final View view;

        public FocusScaleListener(View view) {
            this.view = view;
        }

        /**
         * Starts a 150 ms animation to alpha 0.6 only when scaleUp is true; a false argument
         * changes nothing.
         */
        private void animateAlpha(boolean scaleUp) {
            float alpha = scaleUp ? 0.6f : 0.5f;
            if (scaleUp) {
                ObjectAnimator a1 = ObjectAnimator.ofFloat(view, "alpha", alpha);
                a1.setDuration(150);
                a1.start();
            }
        }
        /**
         * Animates from the current scaleX to the given value, so repeated focus changes start
         * from wherever the last animation left off.
         */
        private void animateScaleX(float scale) {
            ObjectAnimator a1 = ObjectAnimator.ofFloat(view, "scaleX", scale);
            a1.setDuration(150);
            a1.start();
        }

        private void animateScaleY(float scale) {
            ObjectAnimator a1 = ObjectAnimator.ofFloat(view, "scaleY", scale);
            a1.setDuration(150);
            a1.start();
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int id = R.drawable.shape_button_focus;
            // Only views tagged "1" or "2" react to focus changes
            if (hasFocus) {
                // Focused state (scale up and change to focus state)
                float scale = hasFocus ? 1.1f : 1.0f;

                Log.e("id is", view.getTag() + "");
                // equals compares the tag object, so only a String tag of "1" or "2" matches; an
                // Integer 1 would not.
                if (view.getTag() != null && view.getTag().equals("1")) {
                    // Focus grows both the width and the height, to 1.1.
                    animateScaleX(scale);
                    animateScaleY(scale);
                } else if (view.getTag() != null && view.getTag().equals("2")) {
                    animateScaleX(scale);
                    animateScaleY(scale);
                } else {
                    // Untagged views return before setBackgroundResource, so their background is
                    // never swapped.
                    return;
                }
                id = R.drawable.shape_button_focus;
            } else {
                // Unfocused state (scale down and change to unfocus state)
                float scale = hasFocus ? 1.09f : 1.0f;
                animateAlpha(hasFocus);

                if (view.getTag() != null && view.getTag().equals("1")) {
                    animateScaleX(scale);
                    animateScaleY(scale);
                } else if (view.getTag() != null && view.getTag().equals("2")) {
                    animateScaleX(scale);
                    animateScaleY(scale);
                } else {
                    return;
                }
                id = R.drawable.shape_bt_unfocus;
            }

            view.setBackgroundResource(id);

        }
    }

}
