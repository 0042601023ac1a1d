/*
 * Passes login-success notices inside the app as broadcasts limited to the app's own package. A
 * sender picks the app-detail action, with a package name and a flag, or the account action, with
 * a flag only. onReceive sends each one to the matching abstract callback. A subclass receives
 * them only after register() is called on an instance.
 */
package cn.elmetra.oversea.tv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public abstract class LoginSuccessReceiver extends BroadcastReceiver {
    public static final String ACCOUNT_PAGE_LOGIN_SUCCESS_ACTION     = "account_page_login_success_action";

    public static final String APP_DETIAL_PAGE_LOGIN_SUCCESS_ACTION     = "app_detal_page_login_success_action";
    //启动登录页面标记字符串
    public static final String START_LOGIN_PAGE_FLAG = "start_login_page_flag";
    //启动登录页面标记，下载标记值
    public static final int DOWNLOAD_FLAG          = 1;
    //启动登录页面标记，谷歌支付免流量下载标记
    public static final int PAY_GENERAL_DL_FLAG = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (APP_DETIAL_PAGE_LOGIN_SUCCESS_ACTION.equals(action)) {
                // A missing flag extra arrives as -1, which matches neither DOWNLOAD_FLAG nor
                // PAY_GENERAL_DL_FLAG.
                int flag = intent.getIntExtra(START_LOGIN_PAGE_FLAG, -1);
                appdetailPageLoginResult(intent.getStringExtra("packageName"),flag);
        } else if (ACCOUNT_PAGE_LOGIN_SUCCESS_ACTION.equals(action)){
            accountLoginResult(intent.getIntExtra(START_LOGIN_PAGE_FLAG, -1));
        }
    }

    public static void sendLoginSuccessReceiver(Context context, String packageName,int flag) {
        Intent intent = new Intent(APP_DETIAL_PAGE_LOGIN_SUCCESS_ACTION);
        intent.putExtra(START_LOGIN_PAGE_FLAG, flag);
        intent.putExtra("packageName",packageName);
        // Setting the package restricts delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendLoginSuccessReceiver(Context context, int flag) {
        Intent intent = new Intent(ACCOUNT_PAGE_LOGIN_SUCCESS_ACTION);
        intent.putExtra(START_LOGIN_PAGE_FLAG, flag);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public  void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(APP_DETIAL_PAGE_LOGIN_SUCCESS_ACTION);
        intentFilter.addAction(ACCOUNT_PAGE_LOGIN_SUCCESS_ACTION);
        // From API 33 the export flag can be passed, and RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps from reaching this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, intentFilter);
        }
    }

    public abstract void accountLoginResult(int flag);

    public abstract void appdetailPageLoginResult(String packageName,int flag);


}
