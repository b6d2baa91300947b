/*
 * Lists categories in a RecyclerView; each row shows a name and a lock icon whose state comes from
 * a PasswordDatabase record keyed by user key, category id and user id. Binding a row reads that
 * record and shows either an open white icon or a closed icon tinted for the current theme.
 * Tapping a row, or pressing D-pad center or Enter on it, reads the record again and switches it
 * between "1" (locked) and "0" (unlocked), saves the new value and shows a toast. The shared
 * passwordStatus field is overwritten by every lookup, so it holds whichever record was read last.
 */
package com.normenix.player.datebase;

import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.player.R;
import com.normenix.player.modelClass.PasswordStatusModel;

import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.CategoryItem;
import app.database.PasswordDatabase;
import app.iptv.loader.AppUtils;

import java.util.ArrayList;

public class ParentalLockAdapter  extends RecyclerView.Adapter<ParentalLockAdapter.ViewHolder> {

    /**
     * Both list fields refer to the same list given to the constructor. categories decides whether
     * a row is bound and how many rows exist; categoryItems supplies each row's id and name.
     */
    ArrayList<CategoryItem> categoryItems;
    ArrayList<CategoryItem> categories;
    PasswordDatabase dbHelper;
    /**
     * The holder created most recently by onCreateViewHolder.
     */
    private ViewHolder lastHolder;
    private PasswordStatusModel passwordStatus;
    /**
     * Login name from AccountPrefs, used as the first key of every PasswordDatabase lookup and
     * write.
     */
    private String userKey = "";
    private Context context;
    String profileId;

    /**
     * The database helper, the status model and the user key are set up only when a context is
     * given.
     */
    public ParentalLockAdapter(ArrayList<CategoryItem> categoryItems, Context context, String profileId) {
        super();

        this.categories = categoryItems;
        this.context = context;
        this.categoryItems = categoryItems;

        this.profileId = profileId;
        if (context != null) {
            userKey = AccountPrefs.getUsername(context);
            dbHelper = new PasswordDatabase(context);
            passwordStatus = new PasswordStatusModel();
        }
    }


    @Override
    public int getItemViewType(int position) {
        // All rows share one layout, so there is only one view type.
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_category_list_item, parent, false);
        lastHolder = new ViewHolder(itemView);
        return lastHolder;
    }
    /**
     * Sets the icon from the stored record. It first shows the open icon with a white filter. Only
     * when the record's expiration date is "1" does it switch to the closed icon tinted for the
     * theme. Example: a record of "1" under the "purple" theme ends as lock1 with
     * colorBackgroundPurple.
     */
    private void updateLockIcon(ViewHolder holder, final String categoryId) {
        passwordStatus = dbHelper.findPasswordStatus(userKey, categoryId, AppSettings.getUserId(context));

        int currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion <= Build.VERSION_CODES.LOLLIPOP){
            holder.lockIV.setImageResource(R.drawable.lock_open1);
            holder.lockIV.setColorFilter(context.getResources().getColor(R.color.white));
        }
        // These calls run on every API level after the LOLLIPOP-only branch, so they set the final
        // image and filter.
        holder.lockIV.setImageDrawable(context.getResources().getDrawable(R.drawable.lock_open1, null));
        holder.lockIV.setColorFilter(context.getResources().getColor(R.color.white));

        // A status of "1" marks the category as locked
        if (passwordStatus != null && passwordStatus.getExpirationDate() != null &&
                passwordStatus.getExpirationDate().equals("1")) {

            if (currentApiVersion <= Build.VERSION_CODES.LOLLIPOP) {
                holder.lockIV.setImageResource(R.drawable.lock1);
                String theme = AppSettings.getTheme(context);
                if(theme.equals("blue")) {
                    holder.lockIV.setColorFilter(context.getResources().getColor(R.color.colorBackgroundblue));
                } else if(theme.equals("red")) {
                    holder.lockIV.setColorFilter(context.getResources().getColor(R.color.colorBackgroundRed));
                } else if(theme.equals("purple")) {
                    holder.lockIV.setColorFilter(context.getResources().getColor(R.color.colorBackgroundPurple));
                } else if(theme.equals("orange")) {
                    holder.lockIV.setColorFilter(context.getResources().getColor(R.color.colorAccentOrange));
                } else if(theme.equals("black")) {
                    holder.lockIV.setColorFilter(context.getResources().getColor(R.color.colorAccentBlack));
                }
            }
            holder.lockIV.setImageDrawable(context.getResources().getDrawable(R.drawable.lock1, null));
            // Each of the five theme names maps to one color. Any other name keeps the white
            // filter set above.
            String theme = AppSettings.getTheme(context);
            if(theme.equals("blue")) {
                holder.lockIV.setColorFilter(context.getResources().getColor(R.color.colorBackgroundblue));
            } else if(theme.equals("red")) {
                holder.lockIV.setColorFilter(context.getResources().getColor(R.color.colorBackgroundRed));
            } else if(theme.equals("purple")) {
                holder.lockIV.setColorFilter(context.getResources().getColor(R.color.colorBackgroundPurple));
            } else if(theme.equals("orange")) {
                holder.lockIV.setColorFilter(context.getResources().getColor(R.color.colorAccentOrange));
            } else if(theme.equals("black")) {
                holder.lockIV.setColorFilter(context.getResources().getColor(R.color.colorAccentBlack));
            }

        }
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        if (categories != null) {

            // Id and name are captured for the click listener, which is replaced each time the
            // holder is bound again.
            final String categoryId = categoryItems.get(position).getId();
            final String categoryName = categoryItems.get(position).getName();

            updateLockIcon(holder, categoryId);

            holder.categoryNameTV.setText(categoryItems.get(position).getName());
            // Switches the lock for this row's category.
            holder.categoryClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The record is read again at click time instead of reusing the bind-time
                    // result, so a change made since binding is seen.
                    passwordStatus = dbHelper.findPasswordStatus(userKey, categoryId, AppSettings.getUserId(context));

                    // No record for this category: the click changes nothing.
                    if (passwordStatus == null) {
                        return;
                    }else if(passwordStatus.getExpirationDate() != null && passwordStatus.getExpirationDate().equals("1")) {
            holder.lockIV.setImageResource(R.drawable.lock_open1);
            holder.lockIV.setColorFilter(context.getResources().getColor(R.color.white));
            dbHelper.updatePasswordStatus(userKey, categoryId, "0", AppSettings.getUserId(context));

            if (context == null) {
                return;
            } else
                AppUtils.showToastIfNotEmpty(context, context.getResources().getString(R.string.unlocked) + " " + categoryName);
                }else if(passwordStatus.getExpirationDate() != null && passwordStatus.getExpirationDate().equals("0")){

                        // Unlocked ("0"): show the closed icon tinted for the theme, store "1" and
                        // show the lock message.
                        holder.lockIV.setImageResource(R.drawable.lock1);
                        String theme = AppSettings.getTheme(context);
                        if(theme.equals("blue")) {
                            holder.lockIV.setColorFilter(context.getResources().getColor(R.color.colorBackgroundblue));
                        } else if(theme.equals("red")) {
                            holder.lockIV.setColorFilter(context.getResources().getColor(R.color.colorBackgroundRed));
                        } else if(theme.equals("purple")) {
                            holder.lockIV.setColorFilter(context.getResources().getColor(R.color.colorBackgroundPurple));
                        } else if(theme.equals("orange")) {
                            holder.lockIV.setColorFilter(context.getResources().getColor(R.color.colorAccentOrange));
                        } else if(theme.equals("black")) {
                            holder.lockIV.setColorFilter(context.getResources().getColor(R.color.colorAccentBlack));
                        }
                        dbHelper.updatePasswordStatus(userKey, categoryId, "1", AppSettings.getUserId(context));

                        if (context == null) {
                            return;
                        }else
                        AppUtils.showToastIfNotEmpty(context, context.getResources().getString(R.string.locked) + " " + categoryName);
                    } else {
            // No stored status for this category yet: create one as locked
            passwordStatus.setStatus(categoryId);
            // Reached when a record exists but its expiration date is null or neither "1" nor "0".
            // The same model object is filled and inserted: status holds the category id, message
            // the user key, expiration date "1" and attempts the user id.
            passwordStatus.setMessage(userKey);
            passwordStatus.setExpirationDate("1");
            passwordStatus.setAttempts(AppSettings.getUserId(context));

            dbHelper.insertPasswordStatus(passwordStatus);

            // The icon is switched to locked with the same theme tint as the "0" branch.
            holder.lockIV.setImageResource(R.drawable.lock1);
            String theme = AppSettings.getTheme(context);
            if(theme.equals("blue")) {
                holder.lockIV.setColorFilter(context.getResources().getColor(R.color.colorBackgroundblue));
            } else if(theme.equals("red")) {
                holder.lockIV.setColorFilter(context.getResources().getColor(R.color.colorBackgroundRed));
            } else if(theme.equals("purple")) {
                holder.lockIV.setColorFilter(context.getResources().getColor(R.color.colorBackgroundPurple));
            } else if(theme.equals("orange")) {
                holder.lockIV.setColorFilter(context.getResources().getColor(R.color.colorAccentOrange));
            } else if(theme.equals("black")) {
                holder.lockIV.setColorFilter(context.getResources().getColor(R.color.colorAccentBlack));
            }
            if (context == null) {
                return;
            }else
            AppUtils.showToastIfNotEmpty(context, context.getResources().getString(R.string.locked) + " " + categoryName);
        }
        }

            });
        }
            // Remote-control support: on key down, D-pad center or Enter clicks categoryClick, so
            // the same toggle runs, and returns true to consume the press. Other keys and key-up
            // events return false and pass on. This listener is attached even when categories is
            // null.
            holder.categoryRoot.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (i) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            holder.categoryClick.performClick();
                            return true;
                    }
                }
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count comes from categories, the list that onBindViewHolder also checks.
        return categories.size();
    }

    /**
     * Holds one row's views. categoryRoot gets key events and categoryClick gets clicks; both are
     * found directly by id. The name and icon fields are filled by ButterKnife.bind through the
     * matching binding class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout categoryRoot;
        RelativeLayout categoryClick;
        @BindView(R.id.tv_category_name)
        TextView categoryNameTV;
        @BindView(R.id.iv_lock_staus)
        ImageView lockIV;

        public ViewHolder(View itemView) {
            super(itemView);
            categoryRoot = itemView.findViewById(R.id.rl_category1);
            categoryClick = itemView.findViewById(R.id.rl_category);
            ButterKnife.bind(this, itemView);

        }



    }

}
