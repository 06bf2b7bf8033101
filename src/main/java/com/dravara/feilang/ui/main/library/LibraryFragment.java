/*
 * Hosts a three-tab ViewPager of child fragments with a RadioGroup of tab buttons, and keeps the
 * toolbar, tab colors and status-bar font in step with a ChosenBooksFragment page's scroll. Tab
 * clicks flow through onCheckedChanged into the pager, and page swipes flow through
 * LibraryPageChangeListener back into the radio group and updateToolbarStyle. Pager position and
 * radio id are paired in getTabId, onCheckedChanged and initTabs, so all three must agree. It also
 * shows a last-read banner built from AccountManager values when the last read is under 12 hours
 * old, and forwards bus events to child BaseFragments.
 */
package com.dravara.feilang.ui.main.library;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.dravara.feilang.R;
import com.dravara.common.AccountManager;
import com.dravara.common.event.BusEvent;
import com.dravara.common.mvp.BaseFragment;
import com.dravara.common.utils.DimenUtils;
import com.dravara.common.utils.NetworkUtils;
import com.dravara.feilang.ui.main.library.adapter.ViewPagerFragmentAdapter;
import com.dravara.feilang.ui.main.library.tab.TabItem;
import com.dravara.feilang.ui.reader.XReaderProxyActivity;

public class LibraryFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener
{
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.table_group)
    RadioGroup tableGroup;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.search_iv)
    public ImageView searchIv;
    @BindView(R.id.sign_iv)
    public ImageView signIv;
    @BindView(R.id.sign_search_box)
    ViewGroup signSearchBox;
    private ViewPagerFragmentAdapter adapter;

    /**
     * Colors applied by updateTabStyles. changeTitleColor switches them between the light set,
     * used over the header, and the dark set, used over the white toolbar.
     */
    private int selectedTextColor;
    private int unselectedTextColor;
    /**
     * Tolerance for treating a scroll offset as fully scrolled. An offset of 0.9995 leaves 0.0005,
     * which is below 1e-3, so updateToolbarStyle takes its opaque branch.
     */
    final double SCROLL_EPSILON = 1e-3;
    /**
     * Pager position last chosen through the radio group.
     */
    private int currentTab = 0;
    /**
     * Tab buttons keyed by pager position and filled in initTabs. updateTabStyles walks keys 0 to
     * size-1, so the keys must run contiguously from 0.
     */
    private SparseArray<RadioButton> tabButtons = new SparseArray<RadioButton>(3);
    /**
     * Null until showLastReadBanner first binds the banner; onResume uses that to decide whether
     * to schedule hiding it.
     */
    private View lastReadView;

    /**
     * PullChangeListener compares pull distance against this bottom edge, measured in the parent's
     * coordinates.
     */
    public int getTabGroupBottom()
    {
        return tableGroup.getBottom();
    }

    public Toolbar getToolbar()
    {
        return toolbar;
    }

    public void changeTitleVisibility(boolean visible)
    {
        tableGroup.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Recomputes both tab colors and restyles the tabs at the pager's current page. It also hides
     * the sign/search box while the title is white. signSearchBox is null before binding and after
     * unbind.
     */
    public void changeTitleColor(boolean isWhite)
    {
        selectedTextColor = context.getResources().getColor(isWhite ? R.color.white : R.color.color_363636);
        unselectedTextColor = context.getResources().getColor(isWhite ? R.color.color_ff : R.color.color_9e);
        updateTabStyles(mViewPager.getCurrentItem());
        if (signSearchBox != null)
        {
            signSearchBox.setVisibility(isWhite ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Only a ChosenBooksFragment page changes anything; null or any other fragment returns at
     * once. Below 1 - SCROLL_EPSILON, the toolbar blends from transparent toward white by the
     * offset, with white titles and light status-bar font; offset 0.4 gives white at about 40%
     * alpha. Otherwise the toolbar is fully white, with dark titles and dark font.
     */
    void updateToolbarStyle(Fragment fragment)
    {
        if (fragment == null || !(fragment instanceof ChosenBooksFragment)) {
            return;
        }
        float offset = ((ChosenBooksFragment) fragment).getScrollOffset();
        if (1-offset > SCROLL_EPSILON)
        {
            getToolbar().setBackgroundColor(ColorUtils.blendARGB(0x00000000,
                    ContextCompat.getColor(context, R.color.white), offset));
            changeTitleColor(true);
            if (fragment != null && fragment.getActivity() != null)
            {
                // The status bar is configured only while the page is attached to an activity.
                ImmersionBar.with(fragment).statusBarDarkFont(false).init();
            }
        }
        else
        {
            getToolbar().setBackgroundColor(ColorUtils.blendARGB(0x00000000,
                    ContextCompat.getColor(context, R.color.white), 1));
            changeTitleColor(false);
            if (fragment != null && fragment.getActivity() != null)
            {
                ImmersionBar.with(fragment).statusBarDarkFont(true).init();
            }
        }
    }

    /**
     * Fragments that are not BaseFragment, including tabs whose fragment does not exist yet
     * (null), fail the instanceof test and are skipped.
     */
    @Override
    public void onBusEvent(BusEvent busEvent)
    {
        for (TabItem item: adapter.getTabItems())
        {
            if (item.getFragment() instanceof BaseFragment)
            {
                ((BaseFragment) item.getFragment()).onBusEvent(busEvent);
            }
        }
    }

    @Override
    public void initImmersionBar()
    {
        //nothing
    }

    /**
     * Maps pager position to radio id: 0 gives tv_tab_first, 1 gives tv_tab_third, 2 gives
     * tv_tab_second, and any other value falls back to first. onCheckedChanged applies the reverse
     * mapping.
     */
    int getTabId(int pos)
    {
        switch (pos)
        {
            case 1:
                return R.id.tv_tab_third;
            case 2:
                return R.id.tv_tab_second;
            default:
                return R.id.tv_tab_first;
        }
    }

    @Override
    public String getPageName() {
        return context.getString(R.string.mtop);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_library, container, false);

        setUnBinder(ButterKnife.bind(this, view));

        // The child fragment manager ties the tab fragments' lifecycles to this fragment.
        adapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), this);

        // Starting colors match changeTitleColor(true), the light set used while the header is
        // unscrolled.
        selectedTextColor = context.getResources().getColor(R.color.white);
        unselectedTextColor = context.getResources().getColor(R.color.color_ff);

        mViewPager.setAdapter(adapter);
        // Keeps two pages on each side alive, so with three tabs no created page is destroyed by
        // swiping.
        mViewPager.setOffscreenPageLimit(2);

        // initTabs must run before initListener, because page selection leads to check,
        // onCheckedChanged and updateTabStyles, which read tabButtons.
        initTabs();
        initListener();

        // Both times must come from currentTimeMillis. Dividing the millisecond gap by 3,600,000
        // gives whole hours, so 11h59m counts as 11 and shows the banner. A stored 0 means nothing
        // was read.
        long current = System.currentTimeMillis();
        long lastReadTime = AccountManager.getInstance().getLastReadTime();
        if (lastReadTime != 0 && (current - lastReadTime) / (60 * 60 * 1000) < 12) {
            showLastReadBanner(view);
        }

        return view;
    }

    /**
     * Converts the checked id back to a pager position, restyles the tabs, then moves the pager.
     * That move fires onPageSelected, which checks the same id again. RadioGroup.check returns
     * early for the already-checked id, so the round trip ends there.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int tab;
        switch (checkedId)
        {
            case R.id.tv_tab_second:
                tab = 2;
                break;
            case R.id.tv_tab_third:
                tab = 1;
                break;
            case R.id.tv_tab_first:
            default:
                tab = 0;
                break;
        }
        updateTabStyles(tab);
        mViewPager.setCurrentItem(tab);
        currentTab = tab;
    }

    /**
     * Buttons are stored under pager positions, so tv_tab_third sits at 1 and tv_tab_second at 2,
     * matching getTabId.
     */
    private void initTabs()
    {
        tabButtons.put(0, tableGroup.findViewById(R.id.tv_tab_first));
        tabButtons.put(1, tableGroup.findViewById(R.id.tv_tab_third));
        tabButtons.put(2, tableGroup.findViewById(R.id.tv_tab_second));

        tableGroup.setOnCheckedChangeListener(this);
    }

    /**
     * The selected tab gets full alpha, the selected color, bold and 18sp. Every other tab gets
     * 60% alpha, the unselected color, normal weight and 15sp. A missing key would make
     * SparseArray.get return null here.
     */
    private void updateTabStyles(int tab)
    {
        for (int i = 0; i < tabButtons.size(); i++) {
            RadioButton button = tabButtons.get(i);
            if(i == tab) {
                button.setAlpha(1f);
                button.setTextColor(selectedTextColor);
                button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                button.setAlpha(0.6f);
                button.setTextColor(unselectedTextColor);
                button.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (lastReadView != null)
        {
            // Each resume while the banner exists posts another hide after 8 seconds on a Handler
            // for the calling thread. The lambda reads lastReadView when it runs.
            new Handler().postDelayed(() -> lastReadView.setVisibility(View.GONE), 8000);
        }
    }

    /**
     * Rebuilds the adapter if it is missing, and falls back to page 0 when the current page has no
     * fragment yet. The page's user-visible hint is set to the opposite of hidden, then the
     * toolbar is restyled from the current page.
     */
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        if (adapter == null)
        {
            adapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), this);
        }
        Fragment fragment = adapter.getFragment(mViewPager.getCurrentItem());
        if (fragment == null)
        {
            fragment = adapter.getFragment(0);
            mViewPager.setCurrentItem(0);
        }
        fragment.setUserVisibleHint(!hidden);

        updateToolbarStyle(adapter.getFragment(mViewPager.getCurrentItem()));
    }

    /**
     * Shows nothing when offline or when no book id other than -1 is stored. The view's listeners
     * and content are set only on the first call; later calls just make it visible again. "Read
     * now" reads the book id, shelf flag and chapter position again at click time, then hides the
     * banner.
     */
    private void showLastReadBanner(View root)
    {
        if (!NetworkUtils.isConnected())
        {
            return;
        }

        int bookId = AccountManager.getInstance().getInt("last_read_bookId", -1);
        if (bookId == -1)
        {
            return;
        }

        if (lastReadView != null)
        {
            lastReadView.setVisibility(View.VISIBLE);
            return;
        }

        lastReadView = root.findViewById(R.id.last_read_hint_view);
        lastReadView.setVisibility(View.VISIBLE);

        lastReadView.findViewById(R.id.close).setOnClickListener(v -> lastReadView.setVisibility(View.GONE));

        lastReadView.findViewById(R.id.read_now).setOnClickListener(v -> {
            XReaderProxyActivity.startActivity(context, AccountManager.getInstance()
                            .getInt("last_read_bookId", -1),
                    AccountManager.getInstance().getBoolean("last_read_in_bookshelf", false),
                    AccountManager.getInstance().getInt("last_read_chapterPos", 0));
            lastReadView.setVisibility(View.GONE);
        });

        String thumb = AccountManager.getInstance().getString("last_read_bookThumb","");
        Glide.with(context).load(thumb).apply(RequestOptions.bitmapTransform
                (new RoundedCorners(DimenUtils.dp2px(4f)))).into((ImageView) lastReadView.findViewById(R.id.book_pic));

        ((TextView) lastReadView.findViewById(R.id.name)).setText(AccountManager.getInstance().getString("last_read_bookName", ""));

        // Stored chapter positions are zero-based and the hint shows them one-based, so a stored 4
        // prints as 5.
        int chapterPos = AccountManager.getInstance().getInt("last_read_chapterPos", 0);
        ((TextView) lastReadView.findViewById(R.id.last_chapter)).setText(String.format(getString(R.string.last_read_hint_view_last_chapter), chapterPos + 1));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener()
    {
        // setOnPageChangeListener replaces any earlier single listener instead of adding another.
        mViewPager.setOnPageChangeListener(new LibraryPageChangeListener(this));
    }

    /**
     * When another page is current, this move fires onPageSelected, which checks the first tab.
     */
    public void setTabs()
    {
        mViewPager.setCurrentItem(0);
    }

    /**
     * Switches only between VISIBLE and INVISIBLE, and returns early when already in the requested
     * state. INVISIBLE keeps the group's layout space, so getTabGroupBottom still reports a
     * laid-out edge.
     */
    public void setTableGroupState(boolean visibility)
    {
        if (visibility)
        {
            if (tableGroup.getVisibility() == View.VISIBLE)
            {
                return;
            }
            tableGroup.setVisibility(View.VISIBLE);
        }
        else
        {
            if (tableGroup.getVisibility() == View.INVISIBLE)
            {
                return;
            }
            tableGroup.setVisibility(View.INVISIBLE);
        }
    }
}
