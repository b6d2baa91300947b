package app.iptv.loader;

import android.view.View;

/**
 * Process-wide constants and shared UI/navigation state, read and set statically by the screens and
 * adapters. Never instantiated.
 */
public final class AppState {

    private AppState() {
    }

    // Preferences: the main file read by AccountPrefs, AppSettings and EpgHelper, and the key of the
    // server URL that AppSettings keeps in "loginPrefsserverurl".
    public static final String PREFS_NAME = "loginPrefs";
    public static final String SERVER_URL_KEY = "url";

    // Defaults for preference values.
    public static final String defaultAllowedFormat = "ts";
    public static final String defaultEpgShift = "0";
    public static final String defaultTimeFormat = "HH:mm";
    public static final String defaultPlayerName = "default";
    public static final String PLAYER_KEY = "selectedplayer";
    public static final String loginType = "api";

    // AppUtils.refreshData flags. ImportActivity gets the flag as its intent action, so the
    // refresh*Action values equal them; any other flag (refreshKey, refreshType) wipes everything.
    public static final String CURRENT_APP_MOVIES = "movies";
    public static final String CURRENT_APP_SERIES = "series";
    public static final String CURRENT_APP_LIVE = "live";
    public static final String MOVIES = CURRENT_APP_MOVIES;
    public static final String REFRESH_SERIES = CURRENT_APP_SERIES;
    public static final String liveRefreshType = CURRENT_APP_LIVE;
    public static final String refreshMoviesAction = CURRENT_APP_MOVIES;
    public static final String refreshSeriesAction = CURRENT_APP_SERIES;
    public static final String refreshLiveAction = CURRENT_APP_LIVE;
    public static final String refreshKey = "all";
    public static final String refreshType = refreshKey;
    public static final String silentRefreshAction = "silent_refresh";
    public static final String importAction = "import";

    // Intent action of the dashboard's search button; the movie, series and live lists compare it
    // under their own names.
    public static final String searchAction = "search";
    public static final String allMoviesAction = searchAction;
    public static final String searchAllAction = searchAction;

    // Stream types, which are also the path segment of {url}{type}/{user}/{pass}/{id}.{ext}.
    public static final String movieStreamType = "movie";
    public static final String U = movieStreamType;
    public static final String TYPE_MOVIE = movieStreamType;
    public static final String MOVIE_TYPE = movieStreamType;
    public static final String playlistType = movieStreamType;
    public static final String PLAYER_MODE = movieStreamType;
    public static final String playerMode = movieStreamType;
    public static final String playbackMode = movieStreamType;
    public static final String vodPlayerMode = movieStreamType;
    public static final String vodPlayerOption = movieStreamType;
    public static final String playlistName = movieStreamType;
    public static final String contentType = movieStreamType;
    public static final String EXTERNAL_PLAYER_TYPE = movieStreamType;
    public static final String externalPlayerType = movieStreamType;
    public static final String seriesStreamType = "series";
    public static final String V = seriesStreamType;
    public static final String DEFAULT_SOURCE = seriesStreamType;
    public static final String containerExtension = seriesStreamType;
    public static final String streamType = seriesStreamType;
    public static final String password = seriesStreamType;
    public static final String defaultStreamType = "live";
    public static final String streamListType = defaultStreamType;

    // List kinds handed to the row adapters; only the favourites kind removes an unfavourited row.
    public static final String FAVOURITES_CATEGORY_TYPE = "favourites";
    public static final String favoritesType = FAVOURITES_CATEGORY_TYPE;
    public static final String DEFAULT_CATEGORY_TYPE = "all";
    public static final String movieListMode = DEFAULT_CATEGORY_TYPE;

    // Switches.
    public static boolean adsEnabled = true;
    public static boolean multiUserEnabled = true;
    public static boolean showInvalidDetailMessage = false;
    public static boolean newKeyNavigation = false;
    public static boolean watermarkEnabled = false;
    public static boolean openLastWatched = false;
    public static boolean lastWatchedReady = false;
    public static String sortFlag = "false";
    public static int timeDisplayMode = 0;

    // Dashboard page: 1 movies, 2 series, 3 favourites, 4 search, 5/6 home, 7 live, 8 catch-up,
    // 9 radio.
    public static int currentPage = 6;
    public static String radioFlag = "false";
    public static boolean refreshPage = false;
    public static boolean resetTints = false;
    public static boolean showLastWatch = false;
    public static boolean settingsChanged = false;
    public static boolean backPressed = false;
    public static int sessionState = 0;

    // Decor root view of the activity in front; also the Snackbar parent.
    public static View rootView;

    // Category selected in the sidebar of the current page ("0" is favourites).
    public static String currentCategoryId = "0";
    public static String currentScreen = "";
    public static String searchText = "";

    // Focus bookkeeping of the page adapters.
    public static int focusIndex = 0;
    public static int focusPosition = 0;
    public static int favouritePosition = 0;
    public static int lastFavouritePosition = 0;
    public static int resumeIndex = 0;
    public static boolean restoreFocus = false;
    public static int selectedIndex = -1;
    public static int selectedPosition = -1;
    public static int currentPosition = -1;
    public static int isPlayer = -1;

    // Change flags.
    public static boolean favouritesChanged = false;
    public static Boolean playlistUpdated = Boolean.FALSE;
    public static boolean moveFlag = false;

    // Import results.
    public static boolean liveImportFailed = false;
    public static boolean movieImportFailed = false;

    // Episode list cached in EpisodeSessionCache for this series id.
    public static boolean episodesLoaded = false;
    public static int currentSeriesId = -1;

    // Live player and radio.
    public static int currentStreamId = -1;
    public static Boolean controlsShownByKey = Boolean.FALSE;
    public static Boolean channelChanged = Boolean.FALSE;
    public static String channelName = "";
    public static String nowPlayingLogo = "";
}
