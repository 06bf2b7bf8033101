/*
 * Hosts four main screens in one container under a bottom tab bar and switches among them. A tab
 * click reaches onClick, which pairs selectTab, for the highlight, with changeFragment, which
 * hides every created fragment and then shows the chosen one or adds it the first time, tracking
 * currentIndex. initView binds the views first, then opens tab 0, and when online asks the
 * presenter for a patch url. The answer comes back through onRequestFixZipUrl, which downloads the
 * patch and hands it to Tinker. Bus events go only to the fragments already created.
 */
package com.dravara.feilang.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.liulishuo.filedownloader.FileDownloader;
import com.dravara.common.event.BusEvent;
import com.dravara.common.mvp.BaseActivity;
import com.dravara.common.utils.AppUtils;
import com.dravara.common.utils.LogUtils;
import com.dravara.feilang.R;
import com.dravara.feilang.rx.StatisticsReporter;
import com.dravara.feilang.ui.main.category.CategoryFragment;
import com.dravara.feilang.ui.main.library.LibraryFragment;
import com.dravara.feilang.ui.main.mine.MineFragment;
import com.dravara.feilang.ui.main.shelf.BookshelfFragment;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;

public class MainActivity extends BaseActivity implements MainMvpView {

    @BindView(R.id.bottom_tab)
    LinearLayout mBottomTab;
    @BindView(R.id.library_tab)
    FrameLayout mLibraryTab;
    @BindView(R.id.shelf_tab)
    FrameLayout mShelfTab;
    @BindView(R.id.category_tab)
    FrameLayout mCategoryTab;
    @BindView(R.id.mine_tab)
    FrameLayout mMineTab;
    @BindView(R.id.content)
    public ImageView mContent;
    @BindView(R.id.first)
    public ImageView mFirst;

    private LibraryFragment libraryFragment;
    private BookshelfFragment bookshelfFragment;
    private CategoryFragment categoryFragment;
    private MineFragment mineFragment;

    /**
     * Index last passed to changeFragment; it starts at -1 so the first call, with 0 from
     * initView, is not taken as a repeat and skipped.
     */
    private int currentIndex = -1;

    private MainPresenter<MainMvpView> presenter;

    /**
     * Clears the selected state of all four tabs before setting it on the given one, so exactly
     * one tab stays highlighted; view must be one of the bound tabs and non-null.
     */
    private void selectTab(FrameLayout view) {
        mLibraryTab.setSelected(false);
        mShelfTab.setSelected(false);
        mCategoryTab.setSelected(false);
        mMineTab.setSelected(false);
        view.setSelected(true);
    }

    /**
     * Queues a hide for each fragment created so far; a tab never opened has a null fragment and
     * is skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (libraryFragment != null) {
            transaction.hide(libraryFragment);
        }
        if (bookshelfFragment != null) {
            transaction.hide(bookshelfFragment);
        }
        if (categoryFragment != null) {
            transaction.hide(categoryFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    /**
     * Starts this activity or brings an existing one back; FLAG_ACTIVITY_CLEAR_TOP finishes any
     * activities above an existing instance in the task, and isCheck travels as a boolean extra.
     */
    public static void start(Context context, boolean isCheck) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_library_table_checked", isCheck);
        context.startActivity(intent);
    }

    /**
     * Enables or disables every direct child of the bottom bar; returns quietly once unbind has
     * set mBottomTab to null.
     */
    public void setBottomTabsEnabled(boolean isEnable) {
        if (mBottomTab == null)
            return;
        for (int i = 0; i < mBottomTab.getChildCount(); i++) {
            mBottomTab.getChildAt(i).setEnabled(isEnable);
        }
    }


    /**
     * A tab's fragment is created and added to main_container only on its first visit; later
     * visits only show the kept instance, so each tab keeps its state. A repeat of the current
     * index returns without a transaction. Example: with tab 0 open, changeFragment(2) hides the
     * library fragment, adds a new CategoryFragment and sets currentIndex to 2; a second call with
     * 2 does nothing. An index outside 0 to 3 hides everything, shows nothing, and is still
     * stored.
     */
    public void changeFragment(int index) {
        if (currentIndex == index)
            return;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);

        switch (index) {
            case 0:
                if (libraryFragment != null) {
                    transaction.show(libraryFragment);
                } else {
                    libraryFragment = new LibraryFragment();
                    transaction.add(R.id.main_container, libraryFragment);
                }
                break;

            case 1:
                if (bookshelfFragment != null) {
                    transaction.show(bookshelfFragment);
                } else {
                    bookshelfFragment = new BookshelfFragment();
                    transaction.add(R.id.main_container, bookshelfFragment);
                }
                break;

            case 2:
                if (categoryFragment != null) {
                    transaction.show(categoryFragment);
                } else {
                    categoryFragment = new CategoryFragment();
                    transaction.add(R.id.main_container, categoryFragment);
                }
                break;

            case 3:
                if (mineFragment != null) {
                    transaction.show(mineFragment);
                } else {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.main_container, mineFragment);
                }
                break;

            default:
                break;
        }

        // commit only schedules the transaction, but currentIndex is set at once, so a repeat call
        // before it runs is still skipped.
        transaction.commit();
        currentIndex = index;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public String getPageName() {
        return "主页面";
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initView() {
        presenter = new MainPresenter<>(this);
        // Binding must come before selectTab below, which reads the tab fields it assigns; the
        // unbinder is handed to the base class through setUnBinder.
        Unbinder unbinder = ButterKnife.bind(this);
        setUnBinder(unbinder);
        // 获取当前app版本的补丁地址
        if (isNetworkConnected()) {
            // Asks for the patch url for this channel meta-data value and version name, only when
            // online; the reply arrives later in onRequestFixZipUrl.
            presenter.requestFixZipUrl(AppUtils.getAppMetaData(mContext, "UMENG_CHANNEL"),
                    AppUtils.getVersionName());
        }
        // Opens tab 0, the same pair of calls that libraryChecked and a library tab click make.
        selectTab(mLibraryTab);
        changeFragment(0);
    }

    /**
     * Lets outside code switch back to tab 0; if tab 0 is already current, only the highlight is
     * reset.
     */
    public void libraryChecked() {
        selectTab(mLibraryTab);
        changeFragment(0);
    }

    @Override
    protected void loadData() {
        hideLoading();
        showContent();
    }


    @Override
    public void onBackPressed() {
        // Sends the whole task to the background instead of finishing, so the activity and its
        // fragments stay alive for the next return.
        moveTaskToBack(true);
    }

    @Override
    protected void onBusEvent(BusEvent event) {
        // Forwards the event to the library, shelf and mine fragments that exist; a tab never
        // opened gets nothing.
        if (libraryFragment != null) {
            libraryFragment.onBusEvent(event);
        }
        if (bookshelfFragment != null) {
            bookshelfFragment.onBusEvent(event);
        }
        if (mineFragment != null) {
            mineFragment.onBusEvent(event);
        }
    }

    @OnClick({R.id.library_tab, R.id.shelf_tab, R.id.category_tab, R.id.mine_tab})
    public void onClick(View view) {
        // Maps each tab id to its index (library 0, shelf 1, category 2, mine 3); any other id
        // does nothing.
        switch (view.getId()) {
            case R.id.library_tab:
                selectTab(mLibraryTab);
                changeFragment(0);
                break;
            case R.id.shelf_tab:
                selectTab(mShelfTab);
                changeFragment(1);
                break;
            case R.id.category_tab:
                selectTab(mCategoryTab);
                changeFragment(2);
                break;
            case R.id.mine_tab:
                selectTab(mMineTab);
                changeFragment(3);
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches the view from the presenter, which stays null if initView never ran; the shared
        // statistics reporter is then disposed.
        if (presenter != null) {
            presenter.onDetach();
        }
        StatisticsReporter.getInstance().dispose();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent; its "position" extra defaults to -1,
        // and only 0 switches to the library tab, leaving other values on the current tab.
        setIntent(intent);
        int tabType = getIntent().getIntExtra("position", -1);
        if (tabType == 0) {
            selectTab(mLibraryTab);
            changeFragment(0);
        }
    }

    @Override
    public void onRequestFixZipUrl(String url) {
        // An empty or null url means no patch; otherwise the url is a prefix, and the fixed file
        // name is appended directly with no separator added.
        if (!TextUtils.isEmpty(url)) {
            // The download is saved under the same name in the app's internal files directory;
            // when the task finishes, its path is logged and handed to TinkerInstaller as an
            // upgrade patch.
            FileDownloader.getImpl().create(url + "patch_signed_7zip.zip")
                    .setPath(mContext.getFilesDir().getAbsolutePath() + File.separator +  "patch_signed_7zip.zip")
                    .addFinishListener(((task) -> {
                        String path = task.getPath();
                        LogUtils.d("patch path:" + path);
                        TinkerInstaller.onReceiveUpgradePatch(mContext.getApplicationContext(), path);
                    })).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the support-library key leaves no saved fragments to restore; after recreation
        // the fragment fields start null, so restored instances would sit in main_container beside
        // the ones changeFragment adds.
        outState.putParcelable("android:support:fragments", null);
        // androidx keeps the fragments' state in the saved-state registry's bundle: dropped there
        // too, so the tabs are built anew and not restored under them
        Bundle components = outState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        if (components != null) components.remove("android:support:fragments");
    }

    /**
     * GONE also frees the bar's space in the layout, unlike INVISIBLE; the call returns quietly
     * after unbind.
     */
    public void setBottomNavVisibility(boolean isVisible) {
        if (mBottomTab == null)
            return;
        mBottomTab.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
