/*
 * Side navigation menu: takes the tab names from a string array and turns focus or a click on a
 * menu item into a fragment index from 0 to 4. The index goes to IFragmentSelected only when it
 * differs from the last one sent. The fragment registers itself with MainPageActivity as its back
 * interface, so the activity can move focus back to the menu. SetIFragmentSelected must be called
 * before any item gains focus, because selectFragment uses the callback without a null check.
 */
package cn.elmetra.oversea.tv.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.elmetra.oversea.tv.adapter.MenuAdapter;
import cn.elmetra.oversea.tv.pub.IFragmentSelected;
import cn.elmetra.oversea.tv.ui.MainPageActivity;
import cn.elmetra.oversea.tv.widget.CustomVerticalGridView;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends Fragment implements MainPageActivity.BackInterface {
    private CustomVerticalGridView mCustomVerticalGridView;
    private List<String> mMenuType;
    private MenuAdapter mMenuAdapter;

    /**
     * The index last sent to the callback. It starts at 0, so choosing the top tab first sends
     * nothing, and the host is expected to show fragment 0 already.
     */
    private int currentFragment = 0;

    protected View mBufferedView;
    private IFragmentSelected iFragmentSelected;

    public void SetIFragmentSelected(IFragmentSelected iFragmentSelected) {
        this.iFragmentSelected = iFragmentSelected;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mBufferedView == null) {
            mBufferedView = inflater.inflate(R.layout.fragment_menu, container, false);
        }
        setMenuData();
        initView();
        ((MainPageActivity) getActivity()).SetBackInterface(this);
        return mBufferedView;
    }

    //初始化menu数据
    private void setMenuData() {
        // Rebuilt on each onCreateView. The order of the resource array sets each item's position
        // in the adapter.
        mMenuType = new ArrayList<>();
        String[] tabNames = getResources().getStringArray(R.array.menu_tab_arrs);

        if (tabNames != null && tabNames.length > 0) {
            for (String name : tabNames) {
                mMenuType.add(name);
            }
        }
    }

    private void initView() {
        mCustomVerticalGridView = mBufferedView.findViewById(R.id.vertical_view_menu);
        mMenuAdapter = new MenuAdapter(getActivity(), mMenuType);
        mCustomVerticalGridView.setAdapter(mMenuAdapter);

        mMenuAdapter.setItemOnFocusListener(new MenuAdapter.IItemOnFocusListener() {
            @Override
            public void itemOnFocus(int position) {


                // Focus alone switches fragments, so moving across items with the remote changes
                // the page without a click.
                selectFragment(position);
            }

        });

        //点击选择fragment
        mMenuAdapter.SetOnItemClickListener(new MenuAdapter.OnItemClickListener() {
            @Override
            public void itemClick(View v, int pos) {
                selectFragment(pos);

            }
        });

        // A click anywhere in the menu container makes the list visible again and gives it focus.
        mBufferedView.findViewById(R.id.ll_menu_total).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomVerticalGridView.setVisibility(View.VISIBLE);
                mCustomVerticalGridView.requestFocus();
            }
        });
    }

    //选择导航栏
    private void selectFragment(int position) {
        // Tabs are matched by label, not by position, so reordering the resource array keeps the
        // mapping. A label that matches none of the five tabs does nothing.
        if (mMenuType.get(position).equals(getString(R.string.tab_top))) {
            if (currentFragment != 0) {
                currentFragment = 0;
                iFragmentSelected.fragmentSelected(0);
            }

        } else if (mMenuType.get(position).equals(getString(R.string.tab_apps))) {
            if (currentFragment != 1) {
                currentFragment = 1;
                iFragmentSelected.fragmentSelected(1);
            }

        } else if (mMenuType.get(position).equals(getString(R.string.tab_bundle))) {
            if (currentFragment != 2) {
                currentFragment = 2;
                iFragmentSelected.fragmentSelected(2);
            }

        } else if (mMenuType.get(position).equals(getString(R.string.tab_user))) {
            if (currentFragment != 3) {
                currentFragment = 3;
                iFragmentSelected.fragmentSelected(3);
            }

        } else if (mMenuType.get(position).equals(getString(R.string.tab_setting))) {
            if (currentFragment != 4) {
                currentFragment = 4;
                iFragmentSelected.fragmentSelected(4);
            }

        }
    }


    //show 导航栏
    @Override
    public void showMenuIcon(boolean isShow) {
        // Only the true case acts, by moving focus back to the list. False leaves focus where it
        // is.
        if (isShow) {
            mCustomVerticalGridView.requestFocus();
        }
    }

    //清空 menuitem的selected状态
    public void cleanMenuState() {
        // Walks the holder map by keys 0 up to size minus 1 and clears the selected state of each
        // bound item view.
        if (mMenuAdapter != null && mMenuAdapter.getHodlerMap() != null) {
            for (int i = 0; i < mMenuAdapter.getHodlerMap().size(); i++) {
                if (mMenuAdapter.getHodlerMap().get(i) != null) {
                    mMenuAdapter.getHodlerMap().get(i).itemView.setSelected(false);
                }
            }
        }
    }


    //重设 menuitem的selected状态
    public void reSetMenuState() {
        if (mMenuAdapter != null && mMenuAdapter.getHodlerMap() != null) {
            for (int i = 0; i < mMenuAdapter.getHodlerMap().size(); i++) {

                // Marks only the item at the adapter's focus position as selected, so the current
                // tab stays highlighted after focus leaves the menu.
                if (mMenuAdapter.getHodlerMap().get(mMenuAdapter.getFocusPosition()) != null) {
                    mMenuAdapter.getHodlerMap().get(mMenuAdapter.getFocusPosition()).itemView.setSelected(true);
                }
            }
        }

    }
}
