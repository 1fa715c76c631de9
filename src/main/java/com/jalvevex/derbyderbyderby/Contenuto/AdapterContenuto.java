package com.jalvevex.derbyderbyderby.Contenuto;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalvevex.derbyderbyderby.Contenuto.news.NewsFragment;

/**
 * Every page is a NewsFragment for the same section, and all pages share the title ARTICOLI.
 */
public class AdapterContenuto extends FragmentStatePagerAdapter {

    String sezione;
    int num;

    public AdapterContenuto(FragmentManager fm, String sez, int num) {
        super(fm);
        sezione = sez;
        this.num = num;
    }

    @Override
    public Fragment getItem(int pos) {
        return NewsFragment.newInstance(sezione);
    }

    @Override
    public int getCount() {
        // num 1 gives one page, and any other value gives two.
        return (num != 1) ? 2 : 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "ARTICOLI";
    }
}
