package com.belvelor.pelnora;

import android.support.v4.app.G;
import android.support.v4.app.n;
import android.support.v4.app.w;

/**
 * Adapter for Keypad, Calllog and Contacts view in HomeActivity
 */
final class HomePagerAdapter extends G {
    HomePagerAdapter(HomeActivity activity, w fm) {
        super(fm);
    }

    /**
     * Positions outside 0..2 return null.
     */
    @Override
    public final n a(int position) {
        n fragment = null;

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
    public final int a() {
        return -2;
    }

    @Override
    public final CharSequence b(int position) {
        // These titles must match the tab ids that HomeTabChangeListener compares against. Any
        // other position gets an empty title.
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
