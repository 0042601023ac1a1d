/*
 * Asks whether to go back or quit the app, using a two-entry focus grid.
 */
package cn.elmetra.oversea.tv.ui;

import android.os.Bundle;

import cn.elmetra.oversea.tv.widget.FocusCenterVerticalGridView;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import java.util.ArrayList;
import java.util.List;

public class ExitActivity extends BaseActivity {
    private FocusCenterVerticalGridView mCenterVerticalGridView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        initView();
    }

    private void initView() {
        mCenterVerticalGridView = (FocusCenterVerticalGridView) findViewById(R.id.center_vertical_view);
        List<String> mList = new ArrayList<>();
        mList.add(getString(R.string.check_upgrade_back));
        mList.add(getString(R.string.check_upgrade_quit));
        mCenterVerticalGridView.setWord(mList);
        mCenterVerticalGridView.SetOnItemClickLintener((view, position) -> {
            // Position 0 (back) just closes this screen, while position 1 calls the inherited
            // exitActivity.
            if (position == 0) {
                finish();
            } else if (position == 1) {
                exitActivity();
                // For every package except one specific package name, the process is also ended
                // with System.exit(0). That one package gets only exitActivity.
                if (!getPackageName().equals("cn.elmetra.toptech.msd638.vstoresubclient")) {
                    System.exit(0);
                }
            }
        });
    }
}
