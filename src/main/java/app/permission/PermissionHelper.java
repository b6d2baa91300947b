/*
 * Asks the user for the media, storage or notification permissions a named feature needs, and
 * explains any that are refused. A caller sets a PermissionCallback and then calls
 * requestPermissionFor with a feature type such as "audio", "video", "localFile", "backup", "vpn"
 * or "recording". The type is kept in a field. hasPermissionFor checks the current grants, and
 * launchPermissionRequest asks for the matching set through a launcher registered in the
 * constructor. When the answer arrives, the check is run again, or a dialog is built from the
 * accumulated results that lists what is still missing and offers the app's settings page.
 */
package app.permission;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.normenix.player.R;

import java.util.HashMap;
import java.util.Map;

import app.iptv.loader.AppUtils;

public class PermissionHelper {
    private final Context context;
    /**
     * Registered once in the constructor. launchPermissionRequest needs it to be set before it can
     * ask for anything.
     */
    private ActivityResultLauncher<String[]> permissionLauncher;
    /**
     * The dialog most recently built by showPermissionDialog. Both button handlers dismiss it
     * through this field.
     */
    private AlertDialog dialog;
    /**
     * Must be set through setCallback before requestPermissionFor or the Later button is used,
     * since both call it without a null check.
     */
    private PermissionCallback callback;

    /**
     * The feature of the current request. It is null until requestPermissionFor first runs, and it
     * selects both the grant rule in the result handler and the text in the dialog.
     */
    String type;

    /**
     * Collects every permission answer across requests, so a notice can still see an answer from
     * an earlier request. A key that was never answered reads as false through getOrDefault.
     */
    private Map<String, Boolean> permissionResults;

    /**
     * Takes the context used for resources, dialogs and permission checks, and the activity that
     * owns the result registration.
     */
    public PermissionHelper(Context context, AppCompatActivity  activity) {
        this.context = context;
        this.permissionResults = new HashMap<>();

        try {
            // AndroidX only allows registration before the activity reaches STARTED, so the helper
            // has to be built early in the activity's life. Any exception from registration is
            // discarded, which leaves permissionLauncher unset.
            permissionLauncher = activity.registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    new ActivityResultCallback<Map<String, Boolean>>() {
                        @Override
                        public void onActivityResult(Map<String, Boolean> result) {
                            // The answer is merged into the shared map before anything else runs.
                            // The notice builders read the map, not the result itself.
                            permissionResults.putAll(result);
                            // A helper rebuilt after recreation has no request type, so the
                            // answer is only recorded.
                            if (type == null) {
                                return;
                            }
                            // Each flag reflects only this answer. A permission that was not part
                            // of this request stays false.
                            boolean allVideoPermission = false;
                            boolean allAudioPermission = false;
                            boolean allNotificationPermission = false;
                            boolean allWriteStoragePermission = false;
                            boolean allReadStoragePermission = false;

                            // The flags compare exact manifest permission strings, so a permission
                            // not listed here does not affect the decision.
                            for (Map.Entry<String, Boolean> element : result.entrySet()) {
                                String permission = element.getKey();
                                boolean isGranted = element.getValue();
                                if (permission.equals("android.permission.READ_MEDIA_VIDEO")) {
                                    allVideoPermission = isGranted;
                                }
                                if (permission.equals("android.permission.READ_MEDIA_AUDIO")) {
                                    allAudioPermission = isGranted;
                                }
                                if (permission.equals("android.permission.READ_EXTERNAL_STORAGE")) {
                                    allReadStoragePermission = isGranted;
                                }
                                if (permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                                    allWriteStoragePermission = isGranted;
                                }
                                if (permission.equals("android.permission.POST_NOTIFICATIONS")) {
                                    allNotificationPermission = isGranted;
                                }
                            }

                            // Granted: run the check again so the callback is notified; otherwise explain what is missing
                            if ((type.equals("audio") && allAudioPermission) // audio
                                    || (type.equals("video") && allVideoPermission) // video
                                    || (type.equals("localFile") && allAudioPermission && allVideoPermission) // localFile
                                    || (type.equals("backup") && allAudioPermission && allVideoPermission) // backup
                                    || (type.equals("vpn") && allNotificationPermission) // vpn
                                    || (type.equals("recording") && allAudioPermission && allVideoPermission && allNotificationPermission) // general
                                    || allReadStoragePermission // readStorage (below API 33)
                                    || allWriteStoragePermission // writeStorage (below API 33)
                            ) {
                                // This re-enters the normal path, and hasPermissionFor decides
                                // again from the real grants. For example, with type "audio" on
                                // API 30 and the result {READ_EXTERNAL_STORAGE: true}, the
                                // read-storage flag alone passes. hasPermissionFor then returns
                                // true and onGranted fires. If the check fails, the permission is
                                // requested again.
                                requestPermissionFor(type);
                            } else {
                                // Only "recording" gets the combined notice for video, audio and
                                // notifications. Every other type gets a notice worded for that
                                // type.
                                if (type.equals("recording")) {
                                    buildGeneralNotice();
                                } else {
                                    buildTypedNotice(type);
                                }
                            }
                        }
                    });
        } catch (Exception ignored) {
        }
    }

    /**
     * openAppSettings catches its own failures, so the catch here mainly covers the dismiss. The
     * dialog closes after the settings screen has been started.
     */
    private void onSettingsClicked(View v) {
        try {
            openAppSettings(context);
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller is told the flow ended without a grant before the dialog closes.
     */
    private void onLaterClicked(View v) {
        callback.onCancel();
        dialog.dismiss();
    }

    // Opens this app's details page, falling back to the general app list
    private static void openAppSettings(Context context) {
        try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            // resolveActivity confirms that some activity handles the intent before starting it.
            // If none does, the general application list is tried instead.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                openGeneralAppSettings(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            openGeneralAppSettings(context);
        }
    }

    /**
     * Last fallback for opening settings. If no activity handles the intent, the exception thrown
     * here is caught and logged straight away, and nothing is opened.
     */
    private static void openGeneralAppSettings(Context context) {
        try {
            Intent intent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                throw new UnsupportedOperationException("Unable to open general application settings.");
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a non-cancelable dialog whose text is the given message followed by a sentence for
     * the current type. Neither button grants anything: OK opens the app's settings page and Later
     * reports onCancel.
     */
    private void showPermissionDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_permission_popup, null);

        ConstraintLayout clFirebase = dialogView.findViewById(R.id.cl_firebase);
        Button btnOk = dialogView.findViewById(R.id.btn_ok);
        Button btnLater = dialogView.findViewById(R.id.btn_later);

        // On a television both buttons are made focusable, even in touch mode, so the remote's
        // D-pad can move between them.
        if(AppUtils.isTelevision(context)){
            btnLater.setFocusable(true);
            btnLater.setFocusableInTouchMode(true);
            btnOk.setFocusable(true);
            btnOk.setFocusableInTouchMode(true);
        }

        TextView tvTitleMessage = dialogView.findViewById(R.id.tv_title_message);

        // A type not listed here, for example one that is unknown, leaves the title text as the
        // layout defines it, and the message is not shown.
        if (type.equals("audio")) {
            tvTitleMessage.setText(message + " " + context.getResources().getString(R.string.dialog_permission_msg_of_local_adios));
        } else if (type.equals("video")) {
            tvTitleMessage.setText(message + " " + context.getResources().getString(R.string.dialog_permission_msg_of_local_videos));
        } else if (type.equals("localFile")) {
            tvTitleMessage.setText(message + " " + context.getResources().getString(R.string.dialog_permission_msg_of_local_files));
        } else if (type.equals("vpn")) {
            tvTitleMessage.setText(message + " " + context.getResources().getString(R.string.dialog_permission_msg_of_vpn));
        } else if (type.equals("recording")) {
            tvTitleMessage.setText(message + " " + context.getResources().getString(R.string.dialog_permission_msg_of_recording));
        } else if (type.equals("backup")) {
            tvTitleMessage.setText(message + " " + context.getResources().getString(R.string.dialog_permission_msg_of_backup));
        }

        // Method references bind the handlers to this helper, so they act on its dialog and
        // callback fields.
        btnOk.setOnClickListener(this::onSettingsClicked);
        btnLater.setOnClickListener(this::onLaterClicked);

        btnOk.setOnFocusChangeListener(new FocusScaleListener(btnOk, context));
        btnLater.setOnFocusChangeListener(new FocusScaleListener(btnLater, context));

        builder.setView(dialogView);
        dialog = builder.create();

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        // The copied attributes are narrowed to wrap the content, so the window fits the inflated
        // layout and does not stretch to the dialog's default width.
        if (dialog != null && dialog.getWindow() != null) {
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.show();
            // The background and attributes are applied after show. The transparent background
            // lets the layout's own shape show without the dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setAttributes(layoutParams);
            // Back presses and outside touches are ignored, so the dialog closes only through OK
            // or Later, and Later always reports onCancel.
            dialog.setCancelable(false);
        }

        // OK starts with focus, so a remote lands on the settings action first and the focus
        // listener styles it at once.
        btnOk.requestFocus();
    }

    /**
     * Styles a dialog button for D-pad focus. It scales the button up with the focus drawable and
     * white text, and reverses both when focus leaves.
     */
    private static class FocusScaleListener implements View.OnFocusChangeListener {
        Context context;
        private final View target;

        public FocusScaleListener(View target, Context context) {
            this.context = context;
            this.target = target;
        }

        /**
         * Animates the horizontal scale from its current value to the target over 150 ms.
         */
        private void animateScaleX(float to) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", to);
            scaleX.setDuration(150L);
            scaleX.start();
        }

        private void animateScaleY(float to) {
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", to);
            scaleY.setDuration(150L);
            scaleY.start();
        }

        /**
         * Fades the target to 0.6 alpha over 150 ms when given true. Given false, it starts no
         * animation.
         */
        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float to = hasFocus ? 0.6f : 0.5f;

                ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", to);
                alpha.setDuration(150L);
                alpha.start();
            }
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus scales the button to 1.09 on both axes and swaps in the focus
            // background and white text.
            if (hasFocus) {
                animateScaleX(hasFocus ? 1.09f : 1f);
                animateScaleY(hasFocus ? 1.09f : 1f);
                v.setBackgroundResource(R.drawable.shape_button_focus);
                ((Button) target).setTextColor(context.getResources().getColor(R.color.white));
            } else {
                // Losing focus returns the scale to 1 and restores the unfocused background and
                // black text.
                if (!hasFocus) {
                    animateScaleX(hasFocus ? 1.09f : 1f);
                    animateScaleY(hasFocus ? 1.09f : 1f);
                    animateAlpha(hasFocus);
                    v.setBackgroundResource(R.drawable.shape_bt_unfocus);
                    ((Button) target).setTextColor(context.getResources().getColor(R.color.black));
                }
            }
        }
    }

    /**
     * Picks the message for a refused "recording" request from the accumulated answers, then shows
     * the dialog. It returns without a dialog when nothing is missing or the API level has no
     * matching rule.
     */
    private void buildGeneralNotice() {
        int currentAPIVersion = android.os.Build.VERSION.SDK_INT;
        String message = "";

        // From API 33 the media and notification answers are used. An answer missing from the map
        // counts as refused.
        if (currentAPIVersion >= android.os.Build.VERSION_CODES.TIRAMISU && currentAPIVersion >= Build.VERSION_CODES.N) {
            boolean videoPermission = permissionResults.getOrDefault("android.permission.READ_MEDIA_VIDEO", false);
            boolean audioPermission = permissionResults.getOrDefault("android.permission.READ_MEDIA_AUDIO", false);
            boolean notificationPermission = permissionResults.getOrDefault("android.permission.POST_NOTIFICATIONS", false);

            // The combinations are tested before the single cases, so the widest matching message
            // wins. For example, video refused, audio granted and notifications refused skips the
            // first two tests and yields permission_video_audio_or_notification.
            if ((!videoPermission) && (!audioPermission) && (!notificationPermission)) {
                message = context.getResources().getString(R.string.permission_audio_video_notification);
            } else if ((!videoPermission) && (!audioPermission)) {
                message = context.getResources().getString(R.string.permission_video_audio_or_music_audio);
            } else if ((!videoPermission) && (!notificationPermission)) {
                message = context.getResources().getString(R.string.permission_video_audio_or_notification);
            } else if ((!audioPermission) && (!notificationPermission)) {
                message = context.getResources().getString(R.string.permission_music_audio_or_notification);
            } else if (!videoPermission) {
                message = context.getResources().getString(R.string.permission_photo_video);
            } else if (!audioPermission) {
                message = context.getResources().getString(R.string.permission_music_audio);
            } else if (!notificationPermission) {
                message = context.getResources().getString(R.string.permission_notification);
            } else {
                // All three permissions are recorded as granted, so there is nothing to explain
                // and no dialog is shown.
                return;
            }
        } else if (currentAPIVersion >= android.os.Build.VERSION_CODES.M && currentAPIVersion >= Build.VERSION_CODES.N) {
            boolean readStoragePermission = permissionResults.getOrDefault("android.permission.READ_EXTERNAL_STORAGE", false);
            boolean writeStoragePermission = permissionResults.getOrDefault("android.permission.WRITE_EXTERNAL_STORAGE", false);

            if (!readStoragePermission) {
                message = context.getResources().getString(R.string.permission_external);
            } else if (!writeStoragePermission) {
                message = context.getResources().getString(R.string.permission_write);
            } else {
                return;
            }
        } else {
            // Below API 24 no notice is built at all.
            return;
        }

        showPermissionDialog(message);
    }

    /**
     * Same job as buildGeneralNotice, but only the permissions this type needs are checked, and
     * the message is chosen to match. It reads the type from its parameter rather than the field.
     */
    private void buildTypedNotice(String type) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        String message = "";

        if (currentAPIVersion >= android.os.Build.VERSION_CODES.TIRAMISU) {
            boolean videoPermission = permissionResults.getOrDefault("android.permission.READ_MEDIA_VIDEO", false);
            boolean audioPermission = permissionResults.getOrDefault("android.permission.READ_MEDIA_AUDIO", false);
            boolean notificationPermission = permissionResults.getOrDefault("android.permission.POST_NOTIFICATIONS", false);

            // "backup" and "localFile" fall through to the same media check, and "vpn" and
            // "recording" fall through to the notification check. For example, "localFile" with
            // video granted and audio refused yields permission_music_audio.
            switch (type) {
                case "backup":  // backup
                case "localFile":  // localFile
                    if ((!videoPermission) && (!audioPermission)) {
                        message = context.getResources().getString(R.string.permission_video_audio_or_music_audio);
                    } else if (!videoPermission) {
                        message = context.getResources().getString(R.string.permission_photo_video);
                    } else if (!audioPermission) {
                        message = context.getResources().getString(R.string.permission_music_audio);
                    } else {
                        return;
                    }
                    break;
                case "vpn":  // vpn
                case "recording":
                    if (!notificationPermission) {
                        message = context.getResources().getString(R.string.permission_notification);
                    } else {
                        return;
                    }
                    break;
                case "audio":  // audio
                    if (!audioPermission) {
                        message = context.getResources().getString(R.string.permission_music_audio);
                    } else {
                        return;
                    }
                    break;
                case "video":  // video
                    if (!videoPermission) {
                        message = context.getResources().getString(R.string.permission_photo_video);
                    } else {
                        return;
                    }
                    break;
                // An unknown type shows nothing.
                default:
                    return;
            }
        } else if (currentAPIVersion >= Build.VERSION_CODES.N) {
            boolean readStoragePermission = permissionResults.getOrDefault("android.permission.READ_EXTERNAL_STORAGE", false);
            // Write access is treated as granted from API 29 and is only looked up on API 28 and
            // below.
            boolean writeStoragePermission = true;
            if (currentAPIVersion <= Build.VERSION_CODES.P) {
                writeStoragePermission = permissionResults.getOrDefault("android.permission.WRITE_EXTERNAL_STORAGE", false);
            }

            if (!readStoragePermission) {
                message = context.getResources().getString(R.string.permission_external);
            } else if (!writeStoragePermission) {
                message = context.getResources().getString(R.string.permission_write);
            } else {
                return;
            }
        } else {
            // Below API 24 the method returns before any dialog is built.
            return;
        }

        showPermissionDialog(message);
    }

    /**
     * Entry point for a feature. It either reports onGranted immediately or starts a system
     * permission request whose answer comes back to the handler registered in the constructor.
     */
    public void requestPermissionFor(String type) {
        // The type is stored first, because the result handler and showPermissionDialog both read
        // the field rather than a parameter.
        this.type = type;

        // When everything is already granted, onGranted is called synchronously and no request or
        // dialog appears.
        if (!hasPermissionFor(context, type))
            launchPermissionRequest(type);
        else
            callback.onGranted();
    }

    /**
     * Receives the end of a flow. onGranted comes after a passing check. onCancel comes only from
     * the dialog's Later button.
     */
    public interface PermissionCallback {
        void onGranted();

        void onCancel();
    }

    /**
     * Checks the live grants for a type, using the same sets that launchPermissionRequest asks
     * for. The rules apply by API level: media and notification permissions from 33, read storage
     * on 29 to 32, and write storage below 29.
     */
    public boolean hasPermissionFor(Context context, String type) {
        int currentAPIVersion = Build.VERSION.SDK_INT;

        if (currentAPIVersion >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (type.equals("video")) { // video
                return ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED;
            } else if (type.equals("audio")) { // audio
                return ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_AUDIO") == PackageManager.PERMISSION_GRANTED;
            } else if (type.equals("localFile") || type.equals("backup")) {
                return ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_AUDIO") == PackageManager.PERMISSION_GRANTED;
            } else if (type.equals("vpn")) {
                return ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
            } else {
                // Any other type, including "recording" and unknown strings, needs video, audio
                // and notification permissions together.
                return ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_AUDIO") == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
            }
        } else if (currentAPIVersion >= Build.VERSION_CODES.Q) {
            // On API 29 to 32 every type needs the same single grant, whatever the type.
            return ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        } else {
            // Below API 29 write storage alone counts as the grant.
            return ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Starts the system prompt for the set of permissions that matches the type on this API level.
     * The answer arrives asynchronously in the handler registered in the constructor, never as a
     * return value.
     */
    public void launchPermissionRequest(String type) {
        int currentAPIVersion = Build.VERSION.SDK_INT;

        if (currentAPIVersion >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (type.equals("video")) { // video
                permissionLauncher.launch(new String[]{
                        "android.permission.READ_MEDIA_VIDEO"
                });
            } else if (type.equals("audio")) { // audio
                permissionLauncher.launch(new String[]{
                        "android.permission.READ_MEDIA_AUDIO"
                });
            } else if (type.equals("localFile") || type.equals("backup")) {
                permissionLauncher.launch(new String[]{
                        "android.permission.READ_MEDIA_VIDEO",
                        "android.permission.READ_MEDIA_AUDIO"
                });
            } else if (type.equals("vpn")) {
                permissionLauncher.launch(new String[]{
                        "android.permission.POST_NOTIFICATIONS"
                });
            } else {
                // This is the fallback set for "recording" and any unlisted type, and it mirrors
                // the last case in hasPermissionFor.
                permissionLauncher.launch(new String[]{
                        "android.permission.READ_MEDIA_VIDEO",
                        "android.permission.READ_MEDIA_AUDIO",
                        "android.permission.POST_NOTIFICATIONS"
                });
            }
        } else if (currentAPIVersion >= Build.VERSION_CODES.Q) {
            permissionLauncher.launch(new String[]{
                    "android.permission.READ_EXTERNAL_STORAGE"
            });
        } else {
            permissionLauncher.launch(new String[]{
                    "android.permission.WRITE_EXTERNAL_STORAGE"
            });
        }
    }

    /**
     * Replaces any earlier callback. Later requests and dialog buttons report to the new one.
     */
    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }
}
