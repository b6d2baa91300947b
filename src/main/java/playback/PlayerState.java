package playback;

/**
 * Player state singleton the live player writes: the open player kind ({@link #setPlayerKind}),
 * whether it runs in picture-in-picture ({@link #setInPip}) and whether its screen is locked
 * ({@link #setScreenLocked}).
 */
public class PlayerState {

    private static final PlayerState instance = new PlayerState();

    private String playerKind;
    private Boolean inPip = Boolean.FALSE;
    private Boolean screenLocked = Boolean.FALSE;

    public static PlayerState getInstance() {
        return instance;
    }

    public void setPlayerKind(String kind) {
        playerKind = kind;
    }

    public void setInPip(Boolean pip) {
        inPip = pip;
    }

    public void setScreenLocked(Boolean locked) {
        screenLocked = locked;
    }
}
