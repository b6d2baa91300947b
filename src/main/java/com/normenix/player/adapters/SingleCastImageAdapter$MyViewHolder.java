/*
 * Row holder whose layout and image fields carry @BindView ids; the constructor only calls super,
 * so both stay null until a binding sets them.
 */
package com.normenix.player.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.normenix.player.R;

public class SingleCastImageAdapter$MyViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.rl_movie)
    RelativeLayout Movie;

    @BindView(R.id.iv_movie_image)
    ImageView MovieImage;


    protected SingleCastImageAdapter$MyViewHolder(View itemView) {
        super(itemView);
    }
}
