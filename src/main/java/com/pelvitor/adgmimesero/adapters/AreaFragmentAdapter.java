/*
 * Feeds a ViewPager2 with one AreaFragment per area in the given list, which is kept by reference;
 * getTitle gives a page's area name, or an empty string when the list is null.
 */
package com.pelvitor.adgmimesero.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pelvitor.adgmimesero.fragments.AreaFragment;
import com.pelvitor.adgmimesero.models.Area;

import java.util.ArrayList;

public class AreaFragmentAdapter extends FragmentStateAdapter {
    private final ArrayList<Area> areas;

    public AreaFragmentAdapter(@NonNull FragmentActivity fragmentActivity, ArrayList<Area> areas) {
        super(fragmentActivity);
        this.areas = areas;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return AreaFragment.newInstance(areas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields no pages.
        return areas != null ? areas.size() : 0;
    }

    public String getTitle(int position) {
        return areas != null ? areas.get(position).nombre : "";
    }
}
