/*
 * Shows the page whose address arrives in the "webview_url" intent extra, covering the load with a
 * progress dialog. The WebView stays fully transparent until the WebViewClient reports the page
 * finished; either callback dismisses the dialog and clears mDialog, so the dialog is dismissed
 * once.
 */
package cn.elmetra.oversea.tv.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.elmetra.oversea.tv.utils.ToastUtils;
import cn.elmetra.oversea.tv.widget.CustomProgressDialog;

import com.elmetra.ad_vast.R;

public class WebviewActivity extends Activity {
    private WebView mWebView;
    private Dialog mDialog;

    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        //展示进度对话框
        mDialog = CustomProgressDialog.showDialog(this);

        //获取url
        mUrl = getIntent().getStringExtra("webview_url");
        // Without the extra, the WebView is neither configured nor loaded.
        if (mUrl == null) return;
        mWebView = (WebView) findViewById(cn.elmetra.overseas.tv.hikeen.orion.R.id.wb_detail);

        WebSettings settings = mWebView.getSettings();
        // 启用JavaScript
        settings.setJavaScriptEnabled(true);
        // 为了让网页自适应屏幕大小
        settings.setUseWideViewPort(true);
        // Overview mode zooms the wide layout out so the page fits the screen width.
        settings.setLoadWithOverviewMode(true);
        // Zoom is allowed through the built-in controls, but their on-screen buttons are hidden.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // 加载url
        mWebView.loadUrl(mUrl);
        //设置透明
        mWebView.setAlpha(0);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //取消对话框
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                    mDialog = null;
                }
                //显示webview
                mWebView.setAlpha(1);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                //取消对话框
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                    mDialog = null;
                }

                //网络不通的情况
                ToastUtils.show(WebviewActivity.this, cn.elmetra.overseas.tv.hikeen.orion.R.string.network_not_good);
                // Any load error is shown as the network toast whatever errorCode says; the code
                // is only logged.
                Log.d("elmetra","errorCode:" + errorCode);
            }

        });
    }
}
