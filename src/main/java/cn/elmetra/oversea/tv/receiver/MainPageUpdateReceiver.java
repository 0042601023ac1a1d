/*
 * Routes main-page updates through broadcasts inside the app. Static send methods build an intent
 * with one of five actions, add an optional extra and restrict delivery to this app's package.
 * onReceive maps each action to one abstract callback that a subclass implements, and ignores any
 * other action. A subclass instance gets nothing until register() adds all five actions to its
 * filter. A missing count extra arrives as -1, and a missing string extra arrives as null.
 */
package cn.elmetra.oversea.tv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * desc:整个应用市场的广播接收器（如更新用户名，更新app数量,更新主页面)
 **/

public abstract class MainPageUpdateReceiver extends BroadcastReceiver {
    /**
     * Each action string is shared by a send method, onReceive and register(), so the three must
     * change together.
     */
    private final static String ACTION_UPDATE_USER_NAME = "cn.com.vtion.mainactivity.receiver.action.UPDATE_USER_NAME";
    private final static String ACTION_UPDATE_APP_NUM = "cn.com.vtion.mainactivity.receiver.action.UPDATE_APP_NUM";
    private final static String ACTION_CLOSE_LOADING_PAGE = "cn.com.vtion.mainactivity.receiver.action.ACTION_CLOSE_LOADING_PAGE";
    private final static String ACTION_INTO_APP_DETAIL_PAGE = "cn.com.vtion.mainactivity.receiver.action.ACTION_INTO_APPD_ETAIL_PAGE";
    private final static String ACTION_CLOUD_SEARCH_APP_PAGE = "cn.com.vtion.mainactivity.receiver.action.ACTION_CLOUD_SEARCH_APP_PAGE";

    /**
     * Extra keys used on both the sending and the receiving side.
     */
    private final static String USER_NAME = "user_name";
    private final static String APP_UPDATE_COUNT = "app_update_count";
    private final static String CLOUD_SEARCH = "searchKey";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_UPDATE_USER_NAME.equals(action)) {
                updateUserName(intent.getStringExtra(USER_NAME));
        } else if (ACTION_UPDATE_APP_NUM.equals(action)) {
                // A missing count gives -1, which the subclass receives unchanged.
                int flag = intent.getIntExtra(APP_UPDATE_COUNT, -1);
                updateAppCount(flag);
        } else if (ACTION_CLOSE_LOADING_PAGE.equals(action)) {
                closeLoadingPage();
        } else if (ACTION_INTO_APP_DETAIL_PAGE.equals(action)) {
                // This key is the literal "packageName", the same one sendMarketIntent writes.
                String flag = intent.getStringExtra("packageName");
                onMarketIntent(flag);
        }else if(ACTION_CLOUD_SEARCH_APP_PAGE.equals(action)){
                String flag = intent.getStringExtra(CLOUD_SEARCH);
                onSearchIntent(flag);
        }
    }

    /**
     * 更新用户名
     *
     * @param context
     * @param userName
     */
    public static void sendUpdateUserName(Context context, String userName) {
        // The intent has no component, so delivery depends on the action plus the package set
        // below.
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATE_USER_NAME);
        intent.putExtra(USER_NAME, userName);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 更新app数量
     *
     * @param context
     * @param updateCount
     */
    public static void sendUpdateAppCount(Context context, int updateCount) {
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATE_APP_NUM);
        intent.putExtra(APP_UPDATE_COUNT, updateCount);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 关闭加载页面
     *
     * @param context
     */
    public static void sendCloseLoadingPage(Context context) {
        Intent intent = new Intent();
        intent.setAction(ACTION_CLOSE_LOADING_PAGE);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 跳转进入应用详情页面
     *
     * @param context
     * @param packageName 包名
     */
    public static void sendMarketIntent(Context context, String packageName) {
        // A null context sends nothing and gives no error.
        if (context == null) return;
        Intent intent = new Intent();
        intent.setAction(ACTION_INTO_APP_DETAIL_PAGE);
        intent.putExtra("packageName", packageName);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 跳转进入搜索页面
     *
     * @param context
     * @param searchKey 搜索关键字
     */
    public static void sendSearchIntent(Context context, String searchKey) {
        // A null context sends nothing here either.
        if (context == null) return;
        Intent intent = new Intent();
        intent.setAction(ACTION_CLOUD_SEARCH_APP_PAGE);
        intent.putExtra(CLOUD_SEARCH, searchKey);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    protected abstract void updateUserName(String result);

    protected abstract void updateAppCount(int count);

    protected abstract void closeLoadingPage();

    protected abstract void onMarketIntent(String packageName);
    /**
     * Receives the search key read from the CLOUD_SEARCH extra.
     */
    protected abstract void onSearchIntent(String packageName);

    public void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_UPDATE_USER_NAME);
        intentFilter.addAction(ACTION_UPDATE_APP_NUM);
        intentFilter.addAction(ACTION_CLOSE_LOADING_PAGE);
        intentFilter.addAction(ACTION_INTO_APP_DETAIL_PAGE);
        intentFilter.addAction(ACTION_CLOUD_SEARCH_APP_PAGE);
        // On API 33 and later the receiver is registered as not exported, so only broadcasts from
        // inside the app are delivered.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, intentFilter);
        }
    }


}
