/*
 * Static helpers connect the app to a promotion services library. onAppCreate sets up the tracker
 * and services with the app icon and a default ad drawable, and turns debug output off.
 * startPSService starts the services for an activity and then broadcasts a launch action.
 * showPSQuitDialog builds a quit dialog from the MyActivity singleton, whose buttons route to
 * handleTopAppClick, the share screen or exit.
 */
package net.ixsafen.forever.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talveria.game.top.best.free.R;
import com.service.promotion.SDKPlatform;
import com.service.promotion.service.PSServicesHelper;
import com.service.promotion.ui.quitpromote.GameQuitDialog;
import com.service.promotion.ui.quitpromote.QuitDialogClickListener;
import com.service.promotion.util.apk.ApkUtil;
import com.service.promotion.util.log.LogHelper;
import com.service.promotion.util.tracker.PromotionTrackerHelper;

import net.ixsafen.forever.MyActivity;

public class PSSCenter
{

    /**
     * 初始化Tracker及PS Services，并关闭调试日志
     *
     * @param context
     */
    public static void onAppCreate(Context context)
    {
        PromotionTrackerHelper.init(context, true);

        // The default ad drawable passed here is the same one the quit dialog adapter returns from
        // getDefaultAdResourceId, so both use one fallback image.
        PSServicesHelper.appInit(R.drawable.icon, R.drawable.ps_quit_promote_default_ad);
        SDKPlatform.setDebug(false);
        LogHelper.setDebug(false);
        PSServicesHelper.setUseDophinTopApp(false);
    }

    /**
     * 开启PS Services
     *
     * @param activity activity
     */
    public static void startPSService(Activity activity)
    {
        PSServicesHelper.start(activity);

        // 广播用户启动应用的事件，附带本应用的包名
        Intent intent = new Intent("com.promotion.action.USER_LAUNCH_APP");
        // The package name is read through the application context and stored under the key
        // keyExtraContent.
        intent.putExtra("keyExtraContent", ApkUtil.getPackageName(activity.getApplicationContext()));
        // No receiver permission or target package is set, so any receiver registered for this
        // action gets the broadcast.
        activity.sendBroadcast(intent);
    }

    /**
     * 处理TopApp点击事件
     *
     * @param activity activity
     * @param themeType 主题类型，例如 red
     */
    public static void handleTopAppClick(Activity activity, String themeType, boolean isNewMark)
    {
        // 先设置主题，再处理点击事件
        PSServicesHelper.setTopAppThemeType(themeType);

        // This runs only after the theme has been set on the line above, as the method comment
        // requires; isNewMark is passed through unchanged.
        PSServicesHelper.handleTopAppClickEvent(activity, isNewMark);
    }

    /**
     * 显示默认的退出视图
     */
    public static void showPSQuitDialog()
    {
        // getInstance may return null, which is checked next; in that case no dialog is built and
        // the call does nothing.
        final MyActivity activity = MyActivity.getInstance();
        if (null != activity)
        {
            GameQuitDialog quitDialog = new GameQuitDialog(activity,
                    new GameQuitDialog.GameQuitDialogResouceAdapter()
                    {

                        // Both this and cancelable return true, so the dialog can be dismissed by
                        // an outside touch as well as by cancelling.
                        @Override
                        public boolean outsidecancelable()
                        {
                            return true;
                        }

                        @Override
                        public int getDefaultAdResourceId()
                        {
                            return R.drawable.ps_quit_promote_default_ad;
                        }

                        @Override
                        public boolean cancelable()
                        {
                            return true;
                        }

                        @Override
                        public int getRightButtonBgResId()
                        {
                            return R.drawable.selector_btn_quit_promote_right;
                        }

                        @Override
                        public int getMiddleButtonReserveBgResId()
                        {
                            return R.drawable.selector_btn_quit_promote_middle_reserver;
                        }

                        @Override
                        public int getMiddleButtonBgResId()
                        {
                            return R.drawable.selector_btn_quit_promote_middle;
                        }

                        @Override
                        public int getLeftButtonBgResId()
                        {
                            return R.drawable.selector_btn_quit_promote_left;
                        }

                        @Override
                        public int getHeadLogoResId()
                        {
                            return R.drawable.quit_promote_title_bg;
                        }

                        @Override
                        public int getCenterPanelBgResId()
                        {
                            return R.drawable.quit_promote_middle_bg;
                        }
                    }, new QuitDialogClickListener()
            {

                // Each listener fetches the instance again at click time instead of reusing
                // activity, and the null check skips the action if none is available then. This
                // button always uses the "red" theme with isNewMark false.
                @Override
                public void onRightBtnClick()
                {
                    MyActivity _activity = MyActivity.getInstance();
                    if (null != _activity)
                    {
                        // 红色主题
                        handleTopAppClick(_activity, "red", false);
                    }
                }

                // This reserve click and onCenterAdsReserveClick both lead to the same action,
                // ShowShare.
                @Override
                public void onMiddleReserveClick()
                {
                    MyActivity _activity = MyActivity.getInstance();
                    if (null != _activity)
                    {
                        _activity.ShowShare();
                    }
                }

                // Only the left button ends the app, through MyActivity.exit.
                @Override
                public void onLeftBtnClick()
                {
                    MyActivity _activity = MyActivity.getInstance();
                    if (null != _activity)
                    {
                        _activity.exit();
                    }
                }

                @Override
                public void onCenterAdsReserveClick()
                {
                    MyActivity _activity = MyActivity.getInstance();
                    if (null != _activity)
                    {
                        _activity.ShowShare();
                    }
                }
            });

            // The dialog is shown on the activity that was fetched above.
            quitDialog.show();
        }
    }
}
