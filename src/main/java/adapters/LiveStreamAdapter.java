/*
 * Lists live streams with their icons, labels and watch-progress bars, and routes taps to one of
 * several players. On a tap, onBindViewHolder's listener caches the stream list, rebuilds the set
 * of locked category ids, and either opens showPasswordDialog or starts the player at once. Both
 * paths pick the player the same way from AppSettings.getSelectedPlayer: "default", "native", or
 * the name of an external player. A long press opens showPopupMenu, which offers playlist,
 * favorite and per-player actions and can remove a row when this adapter shows favorites. The
 * fields lockedIds, url, passwords and the dialog buttons are shared across these calls and are
 * overwritten on each use.
 */
package adapters;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.R;
import com.normenix.player.activities.PlayExternalPlayerActivity;
import com.normenix.player.exoplayer.ExoPlayerLiveActivity;
import com.normenix.player.ijkplayer.activities.LivePlayerActivity;
import com.normenix.player.modelClass.ExternalPlayerModelClass;
import com.normenix.player.modelClass.LiveStreamDBModel;
import com.normenix.player.modelClass.LockSinglton;
import com.normenix.player.modelClass.PasswordModel;
import com.normenix.player.modelClass.PasswordStatusModel;

import app.data.LiveStreamAndDataCache;
import app.data.MovieDataCache;
import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.ExternalPlayerDatabase;
import app.database.LiveFavoriteDb;
import app.database.PasswordDatabase;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;
import com.squareup.picasso.Picasso;
import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

import java.util.ArrayList;

public class LiveStreamAdapter extends RecyclerView.Adapter<LiveStreamAdapter.StreamViewHolder> {

    private Context context;
    ArrayList<LiveStreamDBModel> streams;
    ArrayList<PasswordModel> passwords;
    LiveFavoriteDb favoritesDb;
    Button  submitButton,closeButton;
    TextView defaultPasswordView;
    int selected = 0;
    /**
     * Compared with AppState.favoritesType in removeFavorite. Only a favorites list drops the row
     * after a removal.
     */
    String streamType = AppState.defaultStreamType;
    /**
     * Cleared and refilled on every row tap, so it always reflects the password statuses stored at
     * that moment.
     */
    private ArrayList<String> lockedIds = new ArrayList<>();
    String url = "";
    private ArrayList<ExternalPlayerModelClass> externalPlayers;

    public LiveStreamAdapter(ArrayList<LiveStreamDBModel> streams, Context context, String streamType) {

        this.streams = streams;
        this.context = context;
        favoritesDb = new LiveFavoriteDb(context);
        this.streamType = streamType;
    }

    /**
     * Adds the status of every password-status record whose expiration field is exactly "1". It
     * then removes ids already held by LockSinglton and returns the same lockedIds list it filled.
     * For example, statuses ("1","12") and ("0","7"), with LockSinglton holding "12", leave the
     * list empty, so category 12 opens without a prompt. A null result from the database leaves
     * the list unchanged.
     */
    private ArrayList<String> collectLockedIds() {

        PasswordDatabase passwordDatabase = new PasswordDatabase(this.context);
        ArrayList<PasswordStatusModel> passwordStatusModelClassArrayList =  passwordDatabase.getPasswordStatuses(AppSettings.getUserId(this.context));
        if (passwordStatusModelClassArrayList!=null) {
            Log.e("hlo","n4");
            for (int i = 0; i<passwordStatusModelClassArrayList.size(); i++){

                if (passwordStatusModelClassArrayList.get(i).getExpirationDate().equals("1")){
                    lockedIds.add(passwordStatusModelClassArrayList.get(i).getStatus());
                }
            }
            // Ids already present in the LockSinglton items are dropped, so those categories stop
            // asking for a password.
            lockedIds.removeAll(LockSinglton.getInstance().getItems());}
        return lockedIds;
    }
    /**
     * Matches by exact, case-sensitive equality. An empty list always gives false.
     */
    private Boolean containsString(String string,ArrayList<String> list){

        for (String string1 : list) {
            if (string1.equals(string)){

                return true;
            }
        }
        return false;
    }

    /**
     * Asks for the parental password before playing the stream at adapter position pos. Submit
     * checks the entered text, and on success starts the same player choice as a normal tap. On
     * failure it shows a toast and closes the dialog. Close only dismisses.
     */
    private void showPasswordDialog(int pos) {

        com.google.android.material.bottomsheet.BottomSheetDialog dialog = AppUtils.createBillPeriodDialog(this.context);
        submitButton = dialog.findViewById(R.id.bt_submit);
        closeButton = dialog.findViewById(R.id.bt_close);
        defaultPasswordView = dialog.findViewById(R.id.tv_default_password);
        EditText passwordEditText = dialog.findViewById(R.id.et_password);
        dialog.show();

        if (submitButton != null) {
            submitButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(submitButton));
        }
        if (closeButton != null) {
            closeButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(closeButton));
        }

        PasswordDatabase passwordDatabase = new PasswordDatabase(context);

        // Loaded when the dialog opens. checkPassword uses only whether this list is empty to
        // choose between matching stored passwords and accepting the fixed PIN.
        passwords = passwordDatabase.getPasswords(AppSettings.getUserId(context));


        defaultPasswordView.setVisibility(View.GONE);

        // A one-element array lets the anonymous listener's helper methods write the entered text
        // into a variable that is captured by the closure.
        final String[] enteredPassword = new String[1];

        passwordEditText.requestFocus();
        String password = passwordEditText.getText().toString();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Submit first rejects empty input through validateInput. Only non-empty input reaches
        // checkPassword and then onPasswordChecked.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateInput()) {
                    onPasswordChecked(checkPassword(password));
                } else {
                    return;
                }
            }
            // On a correct password the dialog closes and the intent is chosen exactly as in the
            // row tap. The external-player branch starts its own activity and returns early. The
            // other two branches fall through to the shared extras below.
            private void onPasswordChecked(boolean isCorrect) {
                if (isCorrect) {
                    dialog.dismiss();
                    String output_format = AccountPrefs.getUsername(context);

                    Intent intentS = new Intent();

                    // The selected-player setting is compared without regard to case. "default"
                    // maps to ExoPlayerLiveActivity and "native" to LivePlayerActivity. Any other
                    // value is looked up among the stored external players.
                    if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase("default")) {

                        intentS = new Intent(context, ExoPlayerLiveActivity.class);
                    } else {



                        if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase("native")) {

                            intentS = new Intent(context, LivePlayerActivity.class);

                        }
                        else{

                            ArrayList<ExternalPlayerModelClass> exList = new ArrayList<>();
                            ExternalPlayerDatabase ex = new ExternalPlayerDatabase(context);
                            exList = ex.getAllPlayers();

                            String app_name = "";
                            String data_uri = "";

                            // Takes the first stored player whose name equals the setting,
                            // ignoring case. If none matches, app_name and data_uri stay empty
                            // strings and are still sent.
                            for (int i = 0;i<exList.size();i++){

                                if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase(exList.get(i).getPlayerName())){

                                    app_name = exList.get(i).getPlayerName();
                                    data_uri = exList.get(i).getDataUri();

                                    break;
                                }
                            }

                            // The stream URL is built from the stream id, the account's allowed
                            // format and the stream type, and then has its spaces encoded before
                            // it is handed to the external player.
                            url = AppUtils.buildStreamUrl(context, streams.get(pos).getStreamId(), AccountPrefs.getAllowedFormat(context), streams.get(pos).getStreamType());
                            url = AppUtils.encodeSpacesInUrl(url);
                            intentS = new Intent(context, PlayExternalPlayerActivity.class);
                            intentS.putExtra("url",url);
                            intentS.putExtra("app_name",app_name);
                            intentS.putExtra("com.normenix.player",data_uri);
                            context.startActivity(intentS);
                            // The external player receives only the url, the app name and the data
                            // URI, so the internal-player extras below are skipped.
                            return;

                        }
                    }

                    // The built-in players get the stream's id, name, type, icon and category.
                    // ContainerExtension is always empty for live streams.
                    intentS.putExtra("streamId", streams.get(pos).getStreamId());

                    intentS.putExtra("MovieName", streams.get(pos).getName());
                    intentS.putExtra("stream_type",streams.get(pos).getStreamType());
                    intentS.putExtra("ContainerExtension", "");
                    intentS.putExtra("ImageUrl", streams.get(pos).getStreamIcon());
                    intentS.putExtra("catid", streams.get(pos).getCategoryId());




                    context.startActivity(intentS);
                } else {
                    // A wrong password shows a toast only when a context exists, but the dialog is
                    // dismissed either way.
                    if (context != null)
                        Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }
            }
            // Reads the current text of the field rather than a value stored earlier. When stored
            // passwords exist, the text must match the one kept for the current username.
            // Otherwise only the PIN is accepted.
            private boolean checkPassword(String password) {
                enteredPassword[0] = String.valueOf(passwordEditText.getText());
                if (passwords.size() > 0) {
                    String output_format = AccountPrefs.getUsername(context);

                    boolean isMatch = matchesPassword(output_format, enteredPassword[0], AppSettings.getUserId(context));
                    if (isMatch) {
                        return true;
                    } else {
                        return false;
                    }
                } else if (enteredPassword[0].equals("1111")) {
                    // no stored parental passwords: the default PIN applies
                    return true;
                } else {
                    return false;
                }
            }

            // Empty text shows the "enter password" toast and returns false. Any non-empty text
            // passes.
            private boolean validateInput() {
                enteredPassword[0] = String.valueOf(passwordEditText.getText());
                if (enteredPassword != null && enteredPassword[0].equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                    return false;
                } else if (enteredPassword == null || enteredPassword[0].equals("")) {
                    return false;
                } else {
                    return true;
                }
            }

            // Looks for a stored record whose getPassword equals the username and takes its
            // non-empty getMessage as that user's password. If several records match, the last one
            // wins.
            private boolean matchesPassword(String username, String enteredPassword, int user_id) {
                boolean matchesPass = false;
                String userPassword = "";
                ArrayList<PasswordModel> passwordModels = passwordDatabase.getPasswords(AppSettings.getUserId(context));
                if (passwordModels != null) {
                    for (PasswordModel passwordListModal : passwordModels) {
                        if (passwordListModal.getPassword().equals(username)) {
                            if (!passwordListModal.getMessage().isEmpty()) {
                                userPassword = passwordListModal.getMessage();
                                matchesPass = true;
                            }
                        }
                    }
                }
                // True only when a matching record was found and the entered text is non-empty and
                // equals that stored value exactly.
                return (matchesPass && enteredPassword != null && !enteredPassword.isEmpty() && !enteredPassword.equals("") && !userPassword.equals("") && userPassword.equals(enteredPassword));
            }
        });
    }

    @Override
    public StreamViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = inflater.inflate(R.layout.custom_live_subcategory_fragment, viewGroup, false);
        return new StreamViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final StreamViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // A null name is shown as an empty title, so a reused row never keeps an older title.
        if (streams.get(position).getName()!=null){
            holder.titleView.setText(streams.get(position).getName());
        }else{
            holder.titleView.setText("");
        }

        // Only a non-null, non-empty icon URL is loaded through Picasso, resized to 120 by 160,
        // with the placeholder shown while loading and on error. A null or empty URL shows the
        // placeholder directly.
        if (streams.get(position).getStreamIcon()!=null){
            if (!streams.get(position).getStreamIcon().equalsIgnoreCase("")) {
                try {
                    Picasso.with(context)
                            .load(streams.get(position).getStreamIcon())
                            .resize(120, 160)
                            .placeholder(R.drawable.movie_placeholder)
                            .error(R.drawable.movie_placeholder)
                            .into(holder.imageView);
                } catch (Exception e) {

                    // Any exception from starting the Picasso load is shown as a short toast with
                    // the exception text.
                    Toast.makeText(context,""+e,Toast.LENGTH_SHORT).show();

                }
            } else {
                holder.imageView.setImageResource(R.drawable.movie_placeholder);

            }
        } else {
            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.movie_placeholder));
        }

        if (streams.get(position).getLabel()!=null && !streams.get(position).getLabel().isEmpty()){
            holder.programmeView.setText(streams.get(position).getLabel());
        } else {
            holder.programmeView.setText("");
        }


        // A non-zero sort index is used as the progress value. Zero resets the bar to 0. The
        // progress layout is made visible in both branches.
        if (streams.get(position).getSortIndex()!=0){
            holder.progressLayout.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(streams.get(position).getSortIndex());

        }else {
            holder.progressBar.setProgress(0);
            holder.progressLayout.setVisibility(View.VISIBLE);
        }

        holder.outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The full stream list is placed in LiveStreamAndDataCache before any player
                // starts.
                LiveStreamAndDataCache.getInstance().setLiveStreams(streams);

                LiveStreamAndDataCache.getInstance().setLiveStreams(streams);
                // The category id is read through the holder's current adapter position, not the
                // position captured at bind time.
                String categotyId = streams.get(holder.getAdapterPosition()).getCategoryId();
                lockedIds.clear();
                // Clearing first keeps repeated taps from piling up duplicate ids, because
                // collectLockedIds appends to this same list.
                lockedIds = collectLockedIds();
                // A stream whose category is locked goes through the password dialog. Every other
                // stream starts a player straight away.
                if (containsString(categotyId,lockedIds)){

                    showPasswordDialog(holder.getAdapterPosition());

                }
                else {

                    Intent intentS = new Intent();

                    // Same player choice as in the password dialog. "default", "native", or an
                    // external player found by name.
                    if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase("default")) {

                        intentS = new Intent(context, ExoPlayerLiveActivity.class);
                    } else {



                        if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase("native")) {

                            intentS = new Intent(context, LivePlayerActivity.class);

                        }
                        else{

                            ArrayList<ExternalPlayerModelClass> exList = new ArrayList<>();
                            ExternalPlayerDatabase ex = new ExternalPlayerDatabase(context);
                            exList = ex.getAllPlayers();

                            String app_name = "";
                            String data_uri = "";

                            for (int i = 0;i<exList.size();i++){

                                if (AppSettings.getSelectedPlayer(context).equalsIgnoreCase(exList.get(i).getPlayerName())){

                                    app_name = exList.get(i).getPlayerName();
                                    data_uri = exList.get(i).getDataUri();

                                    break;
                                }
                            }

                            // The external-player URL here uses the position captured at bind
                            // time, and its spaces are encoded before launch.
                            url = AppUtils.buildStreamUrl(context, streams.get(position).getStreamId(), AccountPrefs.getAllowedFormat(context), streams.get(position).getStreamType());
                            url = AppUtils.encodeSpacesInUrl(url);
                            intentS = new Intent(context, PlayExternalPlayerActivity.class);
                            intentS.putExtra("url",url);
                            intentS.putExtra("app_name",app_name);
                            intentS.putExtra("com.normenix.player",data_uri);
                            context.startActivity(intentS);
                            return;

                        }
                    }

                        intentS.putExtra("streamId", streams.get(position).getStreamId());

                    intentS.putExtra("MovieName", streams.get(position).getName());
                    intentS.putExtra("stream_type",streams.get(position).getStreamType());
                    intentS.putExtra("ContainerExtension", "");
                    intentS.putExtra("ImageUrl", streams.get(position).getStreamIcon());
                    intentS.putExtra("catid", streams.get(position).getCategoryId());




                    context.startActivity(intentS);}
            }


        });

        // The heart icon is shown only when the stream id is stored as a live favorite. Otherwise
        // it is hidden so that reused rows stay correct.
        if (favoritesDb.isLiveFavorite(streams.get(holder.getAdapterPosition()).getStreamId())) {
            holder.favoriteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.favoriteIcon.setVisibility(View.GONE);
        }
        // A long press opens the options popup for the row at its current adapter position. It
        // returns true so the press is not also treated as a click.
        holder.outerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showPopupMenu(holder,streams.get(holder.getAdapterPosition()).getStreamId(),streams.get(holder.getAdapterPosition()).getCategoryId(),streams.get(holder.getAdapterPosition()).getName(),streams.get(holder.getAdapterPosition()).getStreamType(),streams.get(holder.getAdapterPosition()).getStreamIcon(),"",streams.get(holder.getAdapterPosition()).getNum());
                return true;
            }
        });



    }


    @Override
    public int getItemCount() {
        return streams.size();
    }

    /**
     * Builds the long-press menu from the menu resource plus one entry per stored external player.
     * It then handles the choice: play in an external, default or native player, add to a
     * playlist, or add or remove a favorite. Nothing happens when context is null.
     */
    private void showPopupMenu(final StreamViewHolder holder, final int streamId, final String categoryId, final String streamName, final String streamType, final String streamImage, final String containerExt, final int numVal) {
        //creating a popup menu
        if (context != null) {
            LiveStreamAndDataCache.getInstance().setLiveStreams(streams);
            // The popup is anchored to the row's title view.
            androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(context, StreamViewHolder.getTitleView(holder));
            //inflating menu from xml resource
            popup.inflate(R.menu.menu_option_vls_mx_dwnld_fav);

            // Only one of the two favorite entries is revealed: the item at index 3 when the
            // stream is already a favorite, otherwise the item at index 4.
            if (favoritesDb.isLiveFavorite(streamId))
                popup.getMenu().getItem(3).setVisible(true);
            else
                popup.getMenu().getItem(4).setVisible(true);

            // Reloaded each time the menu opens. The click handler reads this field, so ids match
            // the entries added just below.
            externalPlayers = new ArrayList<>();
            ExternalPlayerDatabase ex = new ExternalPlayerDatabase(context);
            externalPlayers = ex.getAllPlayers();

            if (externalPlayers != null){

                try{
                    if (externalPlayers.size()>0){

                        for (int i=0;i<externalPlayers.size();i++){

                            // Each external player is added with item id and order both equal to
                            // its list index, for example 0, 1 and 2 for three players.
                            popup.getMenu().add(0,i,i,externalPlayers.get(i).getPlayerName());

                        }

                    }
                }catch (Exception e){

                }

            }
            popup.setOnMenuItemClickListener(new androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // An item id equal to an external player's index launches that player with a
                    // URL built from the stream id, the allowed format and the type. Exceptions
                    // here are swallowed, so the switch below still runs.
                    try{
                        if (externalPlayers != null){

                            if (externalPlayers.size()>0){

                                for(int i=0;i<externalPlayers.size();i++){

                                    if (item.getItemId() == i){

                                        String url = AppUtils.buildStreamUrl(context, streamId, AccountPrefs.getAllowedFormat(context), streamType);
                                        Intent intentS = new Intent(context, PlayExternalPlayerActivity.class);
                                        intentS.putExtra("url",url);
                                        intentS.putExtra("app_name",externalPlayers.get(i).getPlayerName());
                                        intentS.putExtra("com.normenix.player",externalPlayers.get(i).getDataUri());
                                        context.startActivity(intentS);
                                        break;
                                    }

                                }
                            }

                        }
                    }catch (Exception e){

                    }

                    // Every handled case returns false, so the popup's default click handling is
                    // not blocked.
                    switch (item.getItemId()) {
                        case R.id.add_to_playlist:

                            AppUtils.showPlaylistPopup(context, streamId, streamName, streamType, streamImage, containerExt, "", "", "", "", "", categoryId, "", "", "", numVal);
                            popup.dismiss();

                            return false;
                        case R.id.favoirte:

                            addFavorite(streamName,streamType,streamId,streamImage,containerExt,categoryId);

                            popup.dismiss();

                            return false;
                        case R.id.unfavorite:

                            // Passes the holder's current adapter position, which removeFavorite
                            // uses as the index into streams.
                            removeFavorite(streamId, holder.getAdapterPosition());

                            popup.dismiss();
                            return false;


                        case R.id.download:

                            // Download only shows a toast.
                            Toast.makeText(context,"Comming soon",Toast.LENGTH_SHORT).show();

                            return false;
                        // Launches ExoPlayerLiveActivity with an empty stream_type, whatever the
                        // stream's real type.
                        case R.id.play_with_default:{

                            Intent intent = new Intent(context,ExoPlayerLiveActivity.class);

                            intent.putExtra("streamId", streamId);

                            intent.putExtra("MovieName", streamName);
                            intent.putExtra("stream_type","");
                            intent.putExtra("ContainerExtension", containerExt);
                            intent.putExtra("ImageUrl", streamImage);
                            intent.putExtra("catid", categoryId);

                            context.startActivity(intent);
                            popup.dismiss();
                            return false;


                        }
                        // Same as play_with_default but with LivePlayerActivity. With no return
                        // here, control falls through to default, which returns false.
                        case R.id.play_with_native:{

                            Intent intent = new Intent(context,LivePlayerActivity.class);

                            intent.putExtra("streamId", streamId);

                            intent.putExtra("MovieName", streamName);
                            intent.putExtra("stream_type","");
                            intent.putExtra("ContainerExtension", containerExt);
                            intent.putExtra("ImageUrl", streamImage);
                            intent.putExtra("catid", categoryId);

                            context.startActivity(intent);
                            popup.dismiss();
                        }
                        default:
                            return false;
                    }
                }

                private void addFavorite(String streamName, String streamType, int streamId, String streamImage, String containerExt, String categoryId) {

                    // getLiveFavorites reads tv_archive and its duration as numbers, so both go as 0.
                    long insert = favoritesDb.addLive(streamName,streamType,streamId,streamImage,containerExt,categoryId, null, null, null, "0", null, "0");
                    // A positive insert result counts as success. It clears the cached movie list
                    // with setMovies(null) and shows the heart. Any other result hides the heart
                    // and shows an error toast.
                    if (insert > 0) {
                        MovieDataCache.getInstance().setMovies(null);
                        StreamViewHolder.getFavoriteIcon(holder).setVisibility(View.VISIBLE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));

                    } else {
                        StreamViewHolder.getFavoriteIcon(holder).setVisibility(View.GONE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));

                    }
                }

                // The heart is hidden on any successful removal. The row itself is removed only
                // when this adapter lists favorites, which also flags AppState.favouritesChanged
                // for other screens.
                private void removeFavorite(int streamId, int position) {

                    // A positive result from removeLive counts as a successful removal. Anything
                    // else shows an error and keeps the heart visible.
                    if (favoritesDb.removeLive(streamId) > 0) {
                        AppUtils.showToast(context, context.getString(R.string.remove_from_fav));
                        StreamViewHolder.getFavoriteIcon(holder).setVisibility(View.GONE);
                        if (LiveStreamAdapter.this.streamType.equalsIgnoreCase(AppState.favoritesType)) {
                            AppState.favouritesChanged = true;
                            MovieDataCache.getInstance().setMovies(null);
                            streams.remove(position);

                            // notifyDataSetChanged rebinds every row after the stream is removed
                            // from the list, and notifyItemRemoved is then sent for the same
                            // index.
                            notifyDataSetChanged();
                            notifyItemRemoved(position);
                        }

                    } else {
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                        StreamViewHolder.getFavoriteIcon(holder).setVisibility(View.VISIBLE);

                    }

                }
            });

            //displaying the popup
            popup.show();

        }
    }

    /**
     * Holds the row views, and implements the animator library's hooks: rows slide in from above
     * while fading in, and slide up while fading out on removal.
     */
    static class StreamViewHolder extends RecyclerView.ViewHolder implements AnimateViewHolder {
    private ImageView imageView;
    private TextView programmeView,titleView;
    private ImageView favoriteIcon;
    private LinearLayout outerLayout;
    private CardView cardView;

    /**
     * progressLayout and progressBar are package-visible, unlike the other views, because
     * onBindViewHolder sets them directly.
     */
    LinearLayout progressLayout;

    ProgressBar progressBar;

    StreamViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.iv_image);
        programmeView = itemView.findViewById(R.id.tv_epg_programme);
        titleView = itemView.findViewById(R.id.tv_title);
        cardView = itemView.findViewById(R.id.card_movie_sub_cat);
        favoriteIcon = itemView.findViewById(R.id.iv_heart);
        outerLayout = itemView.findViewById(R.id.ll_outer);
        progressLayout = itemView.findViewById(R.id.ll_pb_recent_watch1);
        progressBar = itemView.findViewById(R.id.pb_recent_watch1);

    }

    /**
     * These static accessors let the adapter's listeners reach the private heart and title views.
     */
    static ImageView getFavoriteIcon(StreamViewHolder holder) {
        return holder.favoriteIcon;
    }
    static TextView getTitleView(StreamViewHolder holder) {
        return holder.titleView;
    }


    /**
     * Before an add, the row is shifted up by 30% of its height and made transparent. For example,
     * a 200-pixel row starts at -60.
     */
    @Override
    public void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        ViewCompat.setTranslationY(this.itemView, -this.itemView.getHeight()*.3f);
        ViewCompat.setAlpha(this.itemView, 0);
    }

    /**
     * On removal the row moves up by 30% of its height and fades to 0 over 300 ms. The listener
     * tells the animator when it has finished.
     */
    @Override
    public void animateRemoveImpl(RecyclerView.ViewHolder holder, Animator.AnimatorListener listener) {
        this.itemView.animate()
                .translationY(-this.itemView.getHeight()*.3f)
                .alpha(0f)
                .setDuration(300)
                .setListener(listener)
                .start();
    }

    /**
     * No setup is needed before a removal; animateRemoveImpl starts from the row's current state.
     */
    @Override
    public void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {
    }

    /**
     * Brings the row back to translation 0 and full opacity over 300 ms, undoing
     * preAnimateAddImpl.
     */
    @Override
    public void animateAddImpl(RecyclerView.ViewHolder holder, Animator.AnimatorListener listener) {
        this.itemView.animate()
                .translationY(0f)
                .alpha(1f)
                .setDuration(300)
                .setListener(listener)
                .start();
    }

}

}
