package j7;

/**
 * Player state singleton the live player writes: the open player kind ({@link #g}), whether it
 * runs in picture-in-picture ({@link #f}) and whether its screen is locked ({@link #e}).
 */
public class a_2 {

    private static final a_2 instance = new a_2();

    private String playerKind;
    private Boolean inPip = Boolean.FALSE;
    private Boolean screenLocked = Boolean.FALSE;

    public static a_2 a() {
        return instance;
    }

    public void g(String kind) {
        playerKind = kind;
    }

    public void f(Boolean pip) {
        inPip = pip;
    }

    public void e(Boolean locked) {
        screenLocked = locked;
    }
}
