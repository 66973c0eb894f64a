/*
 * Builds and shows the app's modal dialogs: two-button confirm and update prompts, one-button
 * notices, a refresh notice, a two-step guide sequence and a single shared progress dialog. Each
 * public show method inflates a layout and hands it to a private bind method that fills the texts
 * and wires the buttons. It then sets the window gravity to the top and shows the dialog. Every
 * button handler dismisses its dialog before calling the caller's listener, and a null listener
 * makes the button merely close. Only the progress dialog is kept in static state:
 * showProcessDialog replaces any previous one and starts a 30-second timer whose message closes it
 * through dismissProcessDialog.
 */
package com.cynetia.current.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynetia.current.R;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.config.AppGlobals;

import java.util.Timer;
import java.util.TimerTask;

public class DialogHelper {

    /**
     * Only the progress dialog lives here; the other dialogs are held in locals and click
     * closures, so dismissProcessDialog never touches them.
     */
    private static Dialog currentDialog;
    /**
     * Created lazily by scheduleDismiss and cancelled, then set to null, by dismissProcessDialog,
     * so each showProcessDialog starts from a fresh timer.
     */
    private static Timer timer = null;
    /**
     * The timer thread only posts a message here, so the dismissal runs on the thread whose looper
     * this handler was built with rather than on the timer's background thread.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProcessDialog();
            timer = null;
        }
    };

    /**
     * 显示两个"取消"和"确认"
     */
    public static void showTwoButtonDialog(final Activity mContext, final String text,
                                           final View.OnClickListener confirm_listener,
                                           final View.OnClickListener cancel_listener, String left, String right) {
        // A finishing activity cannot host a new window, so in that case nothing is built or shown
        // and neither listener is ever called.
        if (!mContext.isFinishing()) {
            final Dialog dialog = new Dialog(mContext, R.style.MyProcessThemeDialog);

            // Inflated with attachToRoot false, so no parent container supplies layout params;
            // setContentView decides how the root is placed.
            LinearLayout root = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_process_dialog_two_button, null, false);

            // Texts and click handlers are bound before the view becomes the content, so the
            // dialog is complete when shown.
            bindTwoButtons(root, text, confirm_listener, cancel_listener, dialog, left, right);

            dialog.setContentView(root);
            // Not cancelable: the back key and outside taps do nothing, so one of the two buttons
            // is the only way to close it.
            dialog.setCancelable(false);

            Window window = dialog.getWindow();

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Places the dialog window at the top of the screen; every dialog in this class uses
            // the same gravity.
            window.setGravity(Gravity.TOP);

            dialog.show();

        }
    }

    /**
     * Same flow as showTwoButtonDialog, differing only in the inflated layout, which must carry
     * the confirm, cancel and text ids that bindTwoButtons looks up.
     */
    public static void showUpdateDialog(final Activity mContext, final String text,
                                           final View.OnClickListener confirm_listener,
                                           final View.OnClickListener cancel_listener, String left, String right) {
        if (!mContext.isFinishing()) {
            final Dialog dialog = new Dialog(mContext, R.style.MyProcessThemeDialog);

            LinearLayout root = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_process_dialog_update_button, null);

            bindTwoButtons(root, text, confirm_listener, cancel_listener, dialog, left, right);

            dialog.setContentView(root);
            dialog.setCancelable(false);

            Window window = dialog.getWindow();

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.TOP);

            dialog.show();

        }
    }
    /**
     * First step of a two-step guide: tapping its panel or pressing back closes it and opens
     * showGuideCurrentDialog with the same density and height, which in turn leads to the advert
     * load. It is cancelable, but outside taps are turned off below, so only the panel or the back
     * key close it.
     */
    public static void showGuideLockDialog(final Activity mContext,
                                              View.OnClickListener confirm_listener, int densityDpi, int screenHeight) {
        if (!mContext.isFinishing()) {
            // The window belongs to the application's current activity; mContext is only checked
            // for finishing and passed on to the next step.
            final Dialog dialog = new Dialog(BaseAplication.getInstance().getCurrentActivity(), R.style.MyProcessThemeDialog);
            LinearLayout root;
            // Layout choice: a density of exactly 440 dpi, or a manufacturer type equal to that
            // one model string, picks the _mi layout. Otherwise a screen height of exactly 1812
            // picks the _huawei layout, and anything else gets the default. For example,
            // densityDpi 480 with screenHeight 1812 on another model gives
            // public_guide_lock_button_huawei.
            if ((densityDpi == 440) || (UserInfo.getInstance().getManufacturersType().equals("Redmi Note 4"))){
                root = (LinearLayout) LayoutInflater.from(BaseAplication.getInstance().getCurrentActivity()).inflate(R.layout.public_guide_lock_button_mi, null);
            }else {
                if (screenHeight== 1812){//华为手机
                    root = (LinearLayout) LayoutInflater.from(BaseAplication.getInstance().getCurrentActivity()).inflate(R.layout.public_guide_lock_button_huawei, null);
                }else {
                    root = (LinearLayout) LayoutInflater.from(BaseAplication.getInstance().getCurrentActivity()).inflate(R.layout.public_guide_lock_button, null);
                }

            }
            dialog.setContentView(root);
            dialog.setCancelable(true);

            Window window = dialog.getWindow();

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            LinearLayout layout = (LinearLayout) root.findViewById(R.id.ll_public_guide_current);
            // Dismisses first, then runs the caller's listener, then opens the next guide step, so
            // the next dialog appears even when confirm_listener is null.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonUtils.isNull(dialog) && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (!CommonUtils.isNull(confirm_listener)) {
                        confirm_listener.onClick(v);
                    }
                    // Passes null as the listener, so the second step's panel only closes it and
                    // loads the advert.
                    DialogHelper.showGuideCurrentDialog(mContext, null, densityDpi , screenHeight);
                }
            });
            window.setGravity(Gravity.TOP);
            window.setAttributes(layoutParams);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            // Back closes this step and opens the next, like the panel tap but without calling
            // confirm_listener; returning false leaves the key unconsumed for the dialog's own
            // handling.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && !CommonUtils.isEmpty(this)) {
                        dialog.dismiss();
                        DialogHelper.showGuideCurrentDialog(mContext, null, densityDpi, screenHeight);
                    }
                    return false;
                }
            });
            SharedPrefsUtils sharedPrefsUtils = new SharedPrefsUtils();
            // The flag is stored when the dialog is shown, not when it is closed, so it is set
            // even if the user never taps the panel.
            sharedPrefsUtils.putString("local_shared_file", "guidelock", "false");
            dialog.show();

        }
    }

    /**
     * 显示活期引导对话框
     */
    public static void showGuideCurrentDialog(final Activity mContext,
                                              View.OnClickListener confirm_listener, int densityDpi, int screenHeight) {
        if (!mContext.isFinishing()) {
            // Same layout rule as the lock step, choosing among the public_guide_current_button
            // variants.
            final Dialog dialog = new Dialog(BaseAplication.getInstance().getCurrentActivity(), R.style.MyProcessThemeDialog);
            LinearLayout root;
            if ((densityDpi == 440) || (UserInfo.getInstance().getManufacturersType().equals("Redmi Note 4"))){
                root = (LinearLayout) LayoutInflater.from(BaseAplication.getInstance().getCurrentActivity()).inflate(R.layout.public_guide_current_button_mi, null);
            }else {
                if (screenHeight== 1812){//华为手机
                    root = (LinearLayout) LayoutInflater.from(BaseAplication.getInstance().getCurrentActivity()).inflate(R.layout.public_guide_current_button_huawei, null);
                }else {
                    root = (LinearLayout) LayoutInflater.from(BaseAplication.getInstance().getCurrentActivity()).inflate(R.layout.public_guide_current_button, null);
                }

            }

            dialog.setContentView(root);
            dialog.setCancelable(true);


            LinearLayout layout = (LinearLayout) root.findViewById(R.id.ll_public_guide_current);


            // Last step of the guide: after dismissal and the optional listener, a new
            // AdvertLoader is created with mContext and starts loading.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonUtils.isNull(dialog) && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (!CommonUtils.isNull(confirm_listener)) {
                        confirm_listener.onClick(v);
                    }
                    AdvertLoader advertLoader = new AdvertLoader(mContext);
                    advertLoader.loadAdvert();


                }
            });

            Window window = dialog.getWindow();

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.TOP);

            dialog.setCancelable(true);
            // The back key takes the same exit as the panel and loads the advert, but it never
            // calls confirm_listener.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && !CommonUtils.isEmpty(this)) {
                        dialog.dismiss();
                        AdvertLoader advertLoader = new AdvertLoader(mContext);
                        advertLoader.loadAdvert();
                    }
                    return false;
                }
            });
            SharedPrefsUtils sharedPrefsUtils = new SharedPrefsUtils();
            // As with the lock step, the flag is stored at show time.
            sharedPrefsUtils.putString("local_shared_file", "guidecurrent", "false");

            dialog.show();

        }
    }


    /**
     * 显示一个"确认"
     */

    public static void showOneButtonDialog(final Activity mContext, final String text, final View.OnClickListener listener, String buttonText) {
        if (!mContext.isFinishing()) {
            // Built on the current activity, while only mContext is checked for finishing; because
            // it is cancelable, back also closes it, and in that case listener is not called.
            Dialog dialog = new Dialog(BaseAplication.getInstance().getCurrentActivity(), R.style.MyProcessThemeDialog);

            LinearLayout root = (LinearLayout) LayoutInflater.from(BaseAplication.getInstance().getCurrentActivity()).inflate(R.layout.public_process_dialog_one_button, null);

            bindOneButton(root, text, listener, dialog, buttonText);

            dialog.setContentView(root);
            dialog.setCancelable(true);


            Window window = dialog.getWindow();

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.TOP);

            dialog.show();

        }
    }

    /**
     * 显示一个"确认"
     */

    public static void showOneButtonDialogNotCancelable(final Activity mContext, final String text, final View.OnClickListener listener, String buttonText) {
        // Both the passed activity and the current activity must still be alive, since the window
        // attaches to the latter.
        if (!mContext.isFinishing() && !BaseAplication.getInstance().getCurrentActivity().isFinishing()) {
            Dialog dialog = new Dialog(BaseAplication.getInstance().getCurrentActivity(), R.style.MyProcessThemeDialog);

            LinearLayout root = (LinearLayout) LayoutInflater.from(BaseAplication.getInstance().getCurrentActivity()).inflate(R.layout.public_process_dialog_one_button, null);

            bindOneButton(root, text, listener, dialog, buttonText);

            dialog.setContentView(root);
            dialog.setCancelable(true);


            Window window = dialog.getWindow();

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.TOP);

            // This later call overrides the setCancelable(true) above, so the back key is ignored
            // and only the button closes the dialog.
            dialog.setCancelable(false);

            dialog.show();

        }
    }

    /**
     * 显示刷新数据
     */
    public static void showRefreshDialog(final Activity mContext, final View.OnClickListener listener, String buttonText) {
        // Non-cancelable notice titled with AppGlobals.appName; its one button, labelled
        // buttonText, dismisses it and then calls listener.
        if (!mContext.isFinishing() && !BaseAplication.getInstance().getCurrentActivity().isFinishing()) {
            Dialog dialog = new Dialog(BaseAplication.getInstance().getCurrentActivity(), R.style.MyProcessThemeDialog);

            LinearLayout root = (LinearLayout) LayoutInflater.from(BaseAplication.getInstance().getCurrentActivity()).inflate(R.layout.public_refelash_dialog_button, null);

            TextView tv_commen_title = (TextView) root.findViewById(R.id.tv_commen_title);

            tv_commen_title.setText(AppGlobals.appName);
            bindConfirmButton(root, listener, dialog, buttonText);

            dialog.setContentView(root);
            dialog.setCancelable(true);

            dialog.getWindow().setGravity(Gravity.TOP);

            dialog.setCancelable(false);

            dialog.show();

        }
    }

    /**
     * Sizes the refresh layout's ll_above_all container to the full screen size stored in
     * AppGlobals and wires the confirm button. For a 1080 by 1920 screen the container becomes
     * 1080 by 1920 pixels.
     */
    private static void bindConfirmButton(View root, final View.OnClickListener listener, final Dialog
            dialog, String btnText) {
        TextView confirm_button = (TextView) root.findViewById(R.id.bt_process_dialog_confirm);


        LinearLayout ll_above_all = (LinearLayout) root.findViewById(R.id.ll_above_all);
        confirm_button.setText(btnText);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_above_all.getLayoutParams();

        int height = AppGlobals.screenWidth * 5 / 6;

        layoutParams.width = AppGlobals.screenWidth;
        layoutParams.height = AppGlobals.screenHeight;


        ll_above_all.setLayoutParams(layoutParams);
        ll_above_all.setGravity(Gravity.TOP);


        // Dismisses only if the dialog is still showing, then runs listener when present; a null
        // listener makes the button just close the dialog.
        confirm_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isNull(dialog) && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (!CommonUtils.isNull(listener)) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * Fills the one-button layout with the message and the label, and attaches a click handler
     * that closes the dialog before calling listener.
     */
    private static void bindOneButton(View root, String text, final View.OnClickListener listener,
                                          final Dialog dialog, String btnText) {
        TextView confirm_button = (TextView) root.findViewById(R.id.bt_process_dialog_confirm);

        TextView tv_process_dialog = (TextView) root.findViewById(R.id.tv_process_dialog_two_button_text);
        // The message is parsed as HTML, so callers may pass markup such as <br> or <b>; the
        // two-button dialogs set their text as plain characters instead.
        tv_process_dialog.setText(Html.fromHtml(text));
        confirm_button.setText(btnText);

        confirm_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isNull(dialog) && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (!CommonUtils.isNull(listener)) {
                    listener.onClick(v);
                }
            }
        });
    }


    /**
     * Shared by both two-button dialogs; their layouts must contain the confirm, cancel and text
     * ids looked up here.
     */
    private static void bindTwoButtons(View root, String text, final View.OnClickListener confirm_listener,
                                       final View.OnClickListener cancel_listener, final Dialog dialog, String left, String right) {
        TextView confirm_button = (TextView) root.findViewById(R.id.bt_process_dialog_confirm);
        TextView cancel_button = (TextView) root.findViewById(R.id.bt_process_dialog_cancel);
        final TextView tv_process_dialog = (TextView) root.findViewById(R.id.tv_process_dialog_two_button_text);

        tv_process_dialog.setText(text);

        // left labels the cancel button and right labels the confirm button, following the order
        // of the parameters.
        cancel_button.setText(left);

        confirm_button.setText(right);

        // Each handler closes the dialog before calling its listener, so the listener runs after
        // this dialog is gone and may open another one.
        confirm_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isNull(dialog) && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (!CommonUtils.isNull(confirm_listener)) {
                    confirm_listener.onClick(v);
                }
            }
        });

        cancel_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!CommonUtils.isNull(dialog) && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (!CommonUtils.isNull(cancel_listener)) {
                    cancel_listener.onClick(v);
                }
            }
        });
    }


    /**
     * 判断进度条是否展现着
     */
    public static Boolean isProcessDialogShowing() {
        // True only when a progress dialog exists and is on screen; one that was never shown or is
        // already closed counts as not showing.
        return !CommonUtils.isNull(currentDialog) && currentDialog.isShowing();
    }


    /**
     * 显示进度条
     */
    public static void showProcessDialog() {
        // Both checks use the current activity. If it starts finishing between them, the new
        // dialog is dropped, though the auto-close timer is still scheduled.
        if (!BaseAplication.getInstance().getCurrentActivity().isFinishing()) {
            // Closing any previous progress dialog first keeps a single tracked instance and
            // cancels the earlier 30-second timer.
            dismissProcessDialog();
            currentDialog = new Dialog(BaseAplication.getInstance().getCurrentActivity(), R.style.ProcessThemeDialog1);
            View root = LayoutInflater.from(BaseAplication.getInstance().getCurrentActivity()).inflate(R.layout.process_dialog, null);
            currentDialog.setContentView(root);
            currentDialog.setCancelable(false);

            if (!BaseAplication.getInstance().getCurrentActivity().isFinishing()) {
                currentDialog.show();
            } else
                currentDialog = null;

            // Arms the 30-second auto-close for this dialog.
            scheduleDismiss();

            // Records in AppGlobals.lastClickTime when the progress dialog was shown.
            AppGlobals.lastClickTime = System.currentTimeMillis();
        }
    }

    /**
     * Schedules one task 30 seconds out on a daemon timer, reusing the timer if one is pending;
     * the task only posts to handler, which then calls dismissProcessDialog. If this is called
     * again without a dismiss in between, a second task is added to the same timer.
     */
    public static void scheduleDismiss() {
        if (timer == null)
            timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 30 * 1000);
    }

    public static void dismissProcessDialog() {
        // A tracked dialog that is no longer showing stays in currentDialog until the next
        // showProcessDialog replaces it.
        if (!CommonUtils.isNull(currentDialog) && currentDialog.isShowing()) {
            currentDialog.dismiss();

            currentDialog = null;
        }
        // The dialog's 30 s task goes with it, so it cannot close a later one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
