/*
 * Supplies the pages of a section's tab pager, building a new fragment for the stored section each
 * time a page is requested.
 */
package com.jalvevex.derbyderbyderby.Contenuto;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalvevex.derbyderbyderby.Contenuto.breakingnews.BreakingNewsFragment;
import com.jalvevex.derbyderbyderby.Contenuto.news.NewsFragment;

/**
 * Page 0 is the section's NewsFragment (ARTICOLI), page 1 its BreakingNewsFragment (BREAKING NEWS).
 */
public class AdapterContenuto extends FragmentStatePagerAdapter {

    String sezione;
    /**
     * num is the requested page count. Exactly 1 limits the pager to page 0, and any other value,
     * including 0 or a negative number, gives both pages.
     */
    int num;

    public AdapterContenuto(FragmentManager fm, String sez, int num) {
        super(fm);
        sezione = sez;
        this.num = num;
    }

    @Override
    public Fragment getItem(int pos) {
        return pos == 0 ? NewsFragment.newInstance(sezione) : BreakingNewsFragment.newInstance(sezione);
    }

    @Override
    public int getCount() {
        return (num != 1) ? 2 : 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "ARTICOLI" : "BREAKING NEWS";
    }
}
