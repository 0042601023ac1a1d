/*
 * A TV search screen where the user types a keyword, and for two specific package names can also
 * press a search icon, to start a server search through searchRequest. While the request runs, a
 * loading popup and a "searching" layout replace the input box. Results are filtered through
 * BlackListClear, then either fill the horizontal grid or show the no-result text. Pressing D-pad
 * up while the searching layout is visible cancels the request and restores the input box after
 * 500 ms. mKeyWord, mSubscription and mPopupWindow are shared between the listeners, the request
 * callbacks and the key handler.
 */
package cn.elmetra.oversea.tv.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.leanback.widget.HorizontalGridView;

import cn.elmetra.oversea.tv.adapter.SearchAdapter;
import cn.elmetra.oversea.tv.utils.BlackListClear;
import cn.elmetra.oversea.tv.utils.NetworkUtils;
import cn.elmetra.oversea.tv.utils.SharedPreferencesUtil;
import cn.elmetra.oversea.tv.utils.ToastUtils;
import cn.elmetra.oversea.tv.utils.ViewZoomIn;
import cn.elmetra.oversea.tv.widget.CustomProgressDialog;
import cn.elmetra.overseas.tv.hikeen.orion.R;

import com.elmetra.asp_api.model.AppsDataModel;
import com.elmetra.asp_api.net.ServerApi;
import com.elmetra.tracker_api.TrackerManager;
import com.elmetra.tracker_api.observer.BaseObserver;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * @Description: 搜索页面
 */
public class SearchActivity extends BaseActivity {
    private EditText mEditSearch;
    private TextView mTvNoResult;
    private HorizontalGridView mHorizontalGridView;
    private String mKeyWord = "";
    private TextView mTvSearchWord;
    private InputMethodManager mInputMethodManager;
    private LinearLayout mLayoutSearch;
    private PopupWindow mPopupWindow;
    private SearchAdapter mSearchAdapter;
    private Subscription mSubscription;
    private ImageView mIvSearch;

    /**
     * Handler bound to the looper of the thread that builds the activity. Message 1 hides the soft
     * keyboard and message 2 shows it. The delayed focus and layout restores posted by
     * searchRequest and dispatchKeyEvent also run on it.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // A message that arrives before initView has bound the edit box is dropped rather than
            // dereferencing null.
            if (mEditSearch == null) {
                return;
            }
            mInputMethodManager = (InputMethodManager) mEditSearch.getContext().getSystemService(INPUT_METHOD_SERVICE);
            if (msg.what == 1) {
                mInputMethodManager.hideSoftInputFromWindow(mEditSearch.getWindowToken(), 0);
            } else if (msg.what == 2) {
                mInputMethodManager.showSoftInput(mEditSearch, 0);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
    }

    private void initView() {
        mEditSearch = findViewById(R.id.edit_search);
        mTvNoResult = findViewById(R.id.tv_no_resutl);
        mHorizontalGridView = findViewById(R.id.horizontal_view);
        mLayoutSearch = findViewById(R.id.ll_searching);
        mTvSearchWord = findViewById(R.id.tv_search_words);
        mIvSearch = findViewById(R.id.iv_search);
        // The search icon is shown only when the running package name equals one of two fixed
        // names. The same two-name check is repeated wherever the icon is made visible again, so
        // all of those places must change together.
        if (getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.hikeen") || getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.haier.hikeen")) {
            mIvSearch.setVisibility(View.VISIBLE);
            mIvSearch.setOnClickListener(view -> {
                // The keyword is trimmed, so input made only of spaces counts as empty and only
                // produces a toast.
                mKeyWord = mEditSearch.getText().toString().trim();
                if (mKeyWord.isEmpty()) {
                    ToastUtils.show(this, R.string.keyword_empty);
                } else {
                    if (mTvNoResult.getVisibility() == View.VISIBLE) {
                        mTvNoResult.setVisibility(View.GONE);
                    }
                    // Without a network, a toast is shown and the UI stays in input mode; no
                    // request is made.
                    if (!NetworkUtils.isNetworkOpen(SearchActivity.this)) {
                        ToastUtils.show(SearchActivity.this, R.string.network_error_str);
                        return;
                    } else {
                        searchRequest(view);
                    }
                }
            });
            // Focus gain plays the zoom animation, and focus loss clears it so the icon returns to
            // normal size.
            mIvSearch.setOnFocusChangeListener((view, b) -> {
                if (b){
                    ViewZoomIn.startAnimation(view);
                }else {
                    view.clearAnimation();
                }
            });
        } else {
            mIvSearch.setVisibility(View.GONE);
        }
        mSearchAdapter = new SearchAdapter(this);
        mHorizontalGridView.setAdapter(mSearchAdapter);
        mInputMethodManager = (InputMethodManager) mEditSearch.getContext().getSystemService(INPUT_METHOD_SERVICE);
        mInputMethodManager.showSoftInput(mEditSearch, 0);
        // Both result views start hidden and appear only after a search completes.
        mTvNoResult.setVisibility(View.GONE);
        mHorizontalGridView.setVisibility(View.GONE);

        mEditSearch.setOnEditorActionListener((v, actionId, event) -> {
            Log.d("elmetra", "actionId:" + actionId);
            // IME_ACTION_NEXT or IME_NULL, the value sent for an Enter key, triggers the search.
            // Any other action falls through to return false, so the default editor handling still
            // runs.
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL) {
                mKeyWord = mEditSearch.getText().toString().trim();
                if (mKeyWord.isEmpty()) {
                    if (getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.hikeen") || getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.haier.hikeen")) {
                        ToastUtils.show(this, R.string.keyword_empty);
                    }
                    // An empty keyword returns true, consuming the action so focus does not move
                    // on. The toast appears only under the two package names.
                    return true;
                }
                if (mTvNoResult.getVisibility() == View.VISIBLE) {
                    mTvNoResult.setVisibility(View.GONE);
                }
                if (!NetworkUtils.isNetworkOpen(SearchActivity.this)) {
                    ToastUtils.show(SearchActivity.this, R.string.network_error_str);
                    return false;
                } else {
                    searchRequest(mEditSearch);
                }
            }
            return false;
        });

        // The keyboard is reopened each time the box regains focus, for example after
        // dispatchKeyEvent restores it.
        mEditSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mInputMethodManager.showSoftInput(mEditSearch, 0);
            }
        });
    }

    private void trackSearchClick(View view) {
        TrackerManager.init().actClick(view, getClass().getSimpleName(), mKeyWord)
                .subscribe(new BaseObserver<>());
        mHandler.sendEmptyMessageDelayed(2, 500);
    }

    /**
     * First logs a click through TrackerManager, then searches with the stored data type and
     * mKeyWord. The subscription is kept in mSubscription so dispatchKeyEvent can cancel it, and
     * is passed to addSubscribe for the base activity.
     */
    private void searchRequest(View view) {
        TrackerManager.init().actClick(view, getClass().getSimpleName(), mKeyWord)
                .subscribe(new BaseObserver<>());
        mSubscription = ServerApi.searchApps(SharedPreferencesUtil.fetchDataByType(this), mKeyWord)
                .doOnSubscribe(() -> {
                    mPopupWindow = CustomProgressDialog.showLoading(SearchActivity.this, findViewById(R.id.ll_search_main));
                    mLayoutSearch.setVisibility(View.VISIBLE);
                    mEditSearch.setVisibility(View.INVISIBLE);
                    mIvSearch.setVisibility(View.GONE);
                    mTvSearchWord.setText(mKeyWord);
                    mInputMethodManager.hideSoftInputFromWindow(mEditSearch.getWindowToken(), 0);
                })
                .map(response -> response.datas)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    hideDialog();
                    // Collects only apps whose package is not blacklisted; a null list leaves it
                    // empty. Example: 5 results with 2 blacklisted give 3 grid items, while 0 kept
                    // items lead to the no-result branch.
                    List<AppsDataModel> emptyList = new ArrayList<>();
                    if (list != null) {
                        for (AppsDataModel appsDataModel : list) {
                            if (!BlackListClear.isBlack(appsDataModel.getPackageName())) {
                                emptyList.add(appsDataModel);
                            }
                        }
                    }
                    if (emptyList.size() > 0) {
                        mTvNoResult.setVisibility(View.GONE);
                        mHorizontalGridView.setVisibility(View.VISIBLE);
                        mSearchAdapter.setData(emptyList);
                        // Focus moves to the first grid item after 500 ms, once the adapter data
                        // has been set.
                        mHandler.postDelayed(() -> {
                            mHorizontalGridView.requestFocus();
                            mHorizontalGridView.setSelectedPosition(0);
                        }, 500);
                    } else {
                        // With no result, the input box and the icon come back and the searching
                        // layout is hidden, so the user can type again.
                        mTvNoResult.setVisibility(View.VISIBLE);
                        mEditSearch.setVisibility(View.VISIBLE);
                        if (getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.hikeen") || getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.haier.hikeen")) {
                            mIvSearch.setVisibility(View.VISIBLE);
                        }
                        mHorizontalGridView.setVisibility(View.GONE);
                        mLayoutSearch.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    // On failure, the grid's visibility is not touched; only the popup, input box,
                    // icon and searching layout are reset.
                    throwable.printStackTrace();
                    hideDialog();
                    ToastUtils.show(SearchActivity.this, R.string.access_server_failed);
                    mEditSearch.setVisibility(View.VISIBLE);
                    if (getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.hikeen") || getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.haier.hikeen")) {
                        mIvSearch.setVisibility(View.VISIBLE);
                    }
                    mLayoutSearch.setVisibility(View.GONE);
                });
        addSubscribe(mSubscription);
    }

    /**
     * Dismisses only while the activity is not finishing and the popup is showing, so calling it
     * after a dismissal does nothing.
     */
    private void hideDialog() {
        if (!isFinishing()) {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of D-pad up is handled. The popup is dismissed, and if the searching
        // layout is visible the request is unsubscribed and the input mode restored after 500 ms.
        // The event still goes to super, so normal focus movement happens.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            hideDialog();
            if (mLayoutSearch.getVisibility() == View.VISIBLE) {
                mSubscription.unsubscribe();
                mHandler.postDelayed(() -> {
                    mHorizontalGridView.setVisibility(View.GONE);
                    mLayoutSearch.setVisibility(View.GONE);
                    mEditSearch.setVisibility(View.VISIBLE);
                    if (getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.hikeen") || getPackageName().equals("cn.elmetra.overseas.tv.vstoresubclient.haier.hikeen")) {
                        mIvSearch.setVisibility(View.VISIBLE);
                    }
                    mEditSearch.requestFocus();
                }, 500);
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
