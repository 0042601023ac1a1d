/*
 * Shows the installed version and, on a click, asks the product-update service whether a newer
 * client exists. The request goes through ProductUpdateTask with the fixed product, channel,
 * category and brand IDs from Const plus the device type, and the callback decides the outcome. A
 * returned download URL whose digital signature matches this app's own signature opens
 * ClientUpdateActivity with the model. A signature mismatch is only logged, an empty URL shows a
 * toast, and a failed request shows a server-failure toast.
 */
package cn.elmetra.oversea.tv.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import cn.elmetra.oversea.tv.utils.Const;
import cn.elmetra.oversea.tv.utils.DeviceTypeManager;
import cn.elmetra.oversea.tv.utils.DigitalSignUtil;
import cn.elmetra.oversea.tv.utils.MLog;
import cn.elmetra.oversea.tv.utils.NetworkUtils;
import cn.elmetra.oversea.tv.utils.ToastUtils;
import cn.elmetra.oversea.tv.utils.Utils;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.elmetra.dpapi.util.LogUtil;
import com.elmetra.product.update.productupdatelib.callback.ResponseInterface;
import com.elmetra.product.update.productupdatelib.model.ProductUpdateModel;
import com.elmetra.product.update.productupdatelib.task.ProductUpdateTask;

public class CheckUpgradeActivity extends BaseActivity {

    private final static String TAG = "CheckUpgradeActivity";
    private String mVersion;
    private TextView mTvCheck;
    private TextView mTvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_upgrate);
        //判断网络状态
        if (!NetworkUtils.isNetworkOpen(this)) {
            ToastUtils.show(this, getString(R.string.network_not_good));
        }
        initView();
    }

    private void initView() {
        // If the package lookup throws, mVersion stays null, and that null is what gets formatted
        // into the version label.
        try {
            //版本号
            mVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mTvCheck = (TextView) findViewById(R.id.tv_check_upgrade);               //检查更新
        mTvVersion = (TextView) findViewById(R.id.tv_upgrate_version);           //版本号
        mTvVersion.setText(Utils.getFormatString(mTvVersion.getContext(), R.string.version_f, mVersion));
        mTvCheck.setOnClickListener(v -> {
            resNewCLient();
        });
    }

    /**
     * 客户端更新接口
     */
    private void resNewCLient() {
        MLog.d(TAG, "check client update");
        // Nothing is returned here; the result arrives later through succeedAction or failedAction
        // on the anonymous callback, which captures this activity.
        ProductUpdateTask.getInstance().CheckClientUpdate(this, Const.PRODUCT_ID,Const.CHANNEL_ID,
                DeviceTypeManager.getDeviceType(this), Const.CATEGORY_ID,Const.BRAND_ID, new ResponseInterface() {
                    @Override
                    public void succeedAction(ProductUpdateModel model) {
                        // An empty download URL skips the signature check entirely and ends with a
                        // toast instead.
                        if (!TextUtils.isEmpty(model.getDownloadUrl())) {
                            String signature = DigitalSignUtil.getSignature(getPackageName());
                            LogUtil.d("checkUpgrade local signature === :" + signature + "   from clientUpg getDigitalSign:===" + model.getDigitalSign());
                            // The comparison ignores letter case, so signatures that differ only
                            // in case still match. An empty server signature never matches.
                            if (!TextUtils.isEmpty(model.getDigitalSign()) && model.getDigitalSign().equalsIgnoreCase(signature)) {
                                // The response can arrive after the user has left this screen;
                                // returning here avoids starting the update screen from a closing
                                // activity.
                                if (isFinishing()) {
                                    return;
                                }
                                Intent intent = new Intent(CheckUpgradeActivity.this, ClientUpdateActivity.class);
                                // The key client_update must match the key ClientUpdateActivity
                                // reads with getSerializableExtra, or that screen receives no
                                // model.
                                intent.putExtra("client_update", model);
                                startActivity(intent);
                            } else {
                                Log.d("store_status", "Client signature not match , go to main page.");
                            }
                        } else {
                            ToastUtils.show(CheckUpgradeActivity.this, CheckUpgradeActivity.this.getString(R.string.about_alert_dialog_title));
                        }
                    }

                    @Override
                    public void failedAction(Throwable err) {
                        ToastUtils.show(CheckUpgradeActivity.this, CheckUpgradeActivity.this.getString(R.string.access_server_failed));
                    }
                });
    }
}
