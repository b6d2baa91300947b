/*
 * Builds the navigation drawer: it inflates the drawer layout, binds its text views and gives the
 * app-name label a custom font loaded from the assets. The fields are filled by
 * DrawerFragment_ViewBinding during ButterKnife.bind, which also routes clicks on four entries
 * into onclick. onclick either opens a confirmation dialog (logout, refresh) or starts another
 * activity (account info, settings). The logout path depends on the context captured in
 * onCreateView, so it is only reliable after the view has been created.
 */
package com.normenix.player.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normenix.player.R;
import com.normenix.player.activities.AccountInfoActivity;
import com.normenix.player.activities.SettingActivity;

import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

public class DrawerFragment extends Fragment {

    @BindView(R.id.tv_logout)
    TextView tv_logout;
    @BindView(R.id.tv_refesh_movie)
    TextView tv_refesh_movie;
    @BindView(R.id.tv_account_info)
    TextView tv_account_info;
    @BindView(R.id.tv_setting)
    TextView tv_setting;
    @BindView(R.id.tv_appname)
    TextView tv_appname;
    /**
     * Captured once in onCreateView and read later by the logout handler, so it is null until the
     * view has been created.
     */
    Context context;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_drawer, container, false);
        // Binding has to happen before any bound field is touched, because the tv_appname access
        // below reads a field that this call assigns.
        ButterKnife.bind(this, v);
        context=getContext();
        try {
            // The typeface is read from the activity's assets each time the view is created, and
            // only the app-name label receives it.
            Typeface typefaceRegular = Typeface.createFromAsset(getActivity().getAssets(), "Fonts/CanelaBarkBoldPersonal.ttf");
            tv_appname.setTypeface(typefaceRegular);
        }catch (Exception e){
            // the default typeface stays if the font asset can't be loaded
        }
        return v;
    }

    /**
     * Shows a cancelable confirmation dialog, so a back press or an outside tap closes it without
     * logging out. "No" only dismisses; "yes" hands logout to AppUtils.
     */
    public void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.AlertDialogCustom);
        builder.setCancelable(true)
                .setTitle("Confirm to Logout...")
                .setIcon(R.drawable.ic_question)
                .setMessage("Are you sure you want to logout ?")
                .setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("yes",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Uses the context field rather than getContext(), so the value it passes is
                // whatever onCreateView stored.
                AppUtils.logout(context);
            }
        }).show();

    }
    /**
     * Works like showLogoutDialog, but the positive action refreshes data and then closes the
     * dialog explicitly.
     */
    public void showRefreshDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.AlertDialogCustom);
        builder.setCancelable(true)
                .setTitle("Confirm to Refreshing...")
                .setIcon(R.drawable.ic_question)
                .setMessage("Do you want to proceed ?")
                .setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("yes",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The kind of refresh comes from the shared AppState.refreshType, so it is
                // whatever value was set there when "yes" is pressed.
                AppUtils.refreshData(getActivity(), AppState.refreshType);
                dialog.dismiss();
            }
        }).show();

    }

    @OnClick({R.id.tv_logout,R.id.tv_refesh_movie,R.id.tv_account_info,R.id.tv_setting})
    public void onclick(View v) {
        Intent intent;
        // Dispatches on the clicked view's id. An id outside the four bound cases matches no
        // branch and does nothing.
        switch (v.getId()) {

            case R.id.tv_logout:
                showLogoutDialog();
                break;
            case R.id.tv_refesh_movie:
                showRefreshDialog();
                break;
            case R.id.tv_account_info:
                intent = new Intent(getContext(), AccountInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_setting:
                intent = new Intent(getContext(), SettingActivity.class);
                startActivity(intent);
                break;
        }
    }
}
