package app.view;

import com.normenix.player.modelClass.UserAuthModelClass;

/**
 * What LoginPresenter reports to its screen: the server's login reply with the action name and the
 * URL that answered, an error text, or an unusable URL.
 */
public interface LoginView {

    void onLoginResponse(UserAuthModelClass userAuth, String action, String url);

    void showError(String error);

    void showUrlError(String error);

    void onMessage(String message);
}
