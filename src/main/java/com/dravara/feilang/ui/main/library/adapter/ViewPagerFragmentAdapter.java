/*
 * Backs the library's tab pager with TabItem entries, each pairing a title with a fragment that
 * may still be null. The LibraryFragment constructor creates just the first tab's
 * ChosenBooksFragment with page_type 1 and leaves the other two tabs empty. addFragment builds
 * those later with page_type 3 and 2 and adds them to the transaction field inherited from
 * XFragmentAdapter. The list constructor instead takes caller-built tabs and leaves
 * libraryFragment null.
 */
package com.dravara.feilang.ui.main.library.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dravara.feilang.common.adapter.XFragmentAdapter;
import com.dravara.feilang.ui.main.library.ChosenBooksFragment;
import com.dravara.feilang.ui.main.library.LibraryFragment;
import com.dravara.feilang.ui.main.library.tab.TabItem;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerFragmentAdapter extends XFragmentAdapter {

    private List<TabItem> items;
    private LibraryFragment libraryFragment;

    public ViewPagerFragmentAdapter(@NonNull FragmentManager fm, LibraryFragment libraryFragment) {
        super(fm);
        this.libraryFragment = libraryFragment;
        items = new ArrayList<>();
        // Only the first tab gets a fragment in this constructor; the other two start with null
        // fragments.
        Fragment fragment = new ChosenBooksFragment(libraryFragment);
        Bundle bundle = new Bundle();
        bundle.putInt("page_type", 1);
        fragment.setArguments(bundle);
        items.add(new TabItem(fragment, "精选"));
        items.add(new TabItem(null, "女生"));
        items.add(new TabItem(null, "男生"));
    }

    public ViewPagerFragmentAdapter(@NonNull FragmentManager fm, List<TabItem> data) {
        super(fm);
        this.items = data;
    }

    @Override
    public void addFragment(int position) {
        switch (position) {
            case 1:
                Fragment girlFragment = new ChosenBooksFragment(libraryFragment);
                Bundle girlBundle = new Bundle();
                girlBundle.putInt("page_type", 3);
                girlFragment.setArguments(girlBundle);
                items.get(position).setFragment(girlFragment);
                // An open transaction from the superclass is reused so several tabs can be batched
                // together; this method never commits it.
                if (transaction == null) {
                    transaction = fragmentManager.beginTransaction();
                }
                // Relies on the inherited container and fragmentManager fields being set. The tag
                // is derived from the container id and this position through makeFragmentName.
                transaction.add(container.getId(), girlFragment,
                        XFragmentAdapter.makeFragmentName(container.getId(), position));
                break;
            case 2:
                Fragment boyFragment = new ChosenBooksFragment(libraryFragment);
                Bundle boyBundle = new Bundle();
                boyBundle.putInt("page_type", 2);
                boyFragment.setArguments(boyBundle);
                items.get(position).setFragment(boyFragment);
                if (transaction == null) {
                    transaction = fragmentManager.beginTransaction();
                }
                transaction.add(container.getId(), boyFragment,
                        XFragmentAdapter.makeFragmentName(container.getId(), position));
                break;
            default:
                return;
        }
        // Reached only after a fragment was added for position 1 or 2.
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // Counts every tab, including those whose fragment is still null.
        return items.size();
    }

    public Fragment getFragment(int position) {
        // Returns null for a tab whose fragment has not been built yet.
        return items.get(position).getFragment();
    }

    public List<TabItem> getTabItems() {
        return items;
    }

    @Override
    @NonNull
    public TabItem getItem(int position) {
        // Returns the tab entry rather than a fragment; getFragment gives the fragment, which may
        // be null.
        return items.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getName();
    }
}
