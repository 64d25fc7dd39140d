/*
 * Supplies the three home pages: position 0 is the keypad, 1 the call log and 2 the contacts. Each
 * has a matching tab title.
 */
package com.belvelor.pelnora;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Adapter for Keypad, Calllog and Contacts view in HomeActivity
 */
final class HomePagerAdapter extends FragmentPagerAdapter {
    HomePagerAdapter(HomeActivity activity, FragmentManager fm) {
        super(fm);
    }

    @Override
    public final Fragment getItem(int position) {
        // Stays null for any position outside 0..2, and each call builds a new fragment.
        Fragment fragment = null;

        if (position == 0) {
            fragment = new KeypadFragment();
        }
        if (position == 1) {
            fragment = new CallLogFragment();
        }
        if (position == 2) {
            fragment = new ContactsFragment();
        }
        return fragment;
    }

    @Override
    public final int getCount() {
        return 3;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // These titles are the same strings HomeTabChangeListener compares as tab ids; any other
        // position gets an empty title.
        if (position == 2) {
            return "Contacts";
        }
        if (position == 1) {
            return "Log";
        }
        if (position == 0) {
            return "Dialer";
        }
        return "";
    }
}
