/*
 * Shows one section: it reads the section name from the fragment arguments, uses it as the header
 * title, and fills a two-tab pager whose tab labels come from the adapter's page titles. Selecting
 * any page past the first reports the section name with a _BREAKING suffix to
 * MainActivity.setTracker.
 */
package com.jalvevex.derbyderbyderby.Contenuto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvevex.derbyderbyderby.MainActivity;
import com.jalvevex.derbyderbyderby.R;

public class ContenutoFragment extends Fragment {

    View mainView;
    TextView textHeader;
    AdapterContenuto adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.layout_contenuto, container, false);

        textHeader = (TextView) mainView.findViewById(R.id.textHeader);
        ViewPager viewpager = (ViewPager) mainView.findViewById(R.id.viewPager);

        //GET sezione dagli argomenti
        final String sezione = getArguments().getString("sezione");
        if (sezione != null && !sezione.equals("")) {
            textHeader.setText(sezione);
            textHeader.setTypeface(MainActivity.getInstance().getFontRegular());
        }

        //TabLayout
        CustomTabLayout tabLayout = (CustomTabLayout) mainView.findViewById(R.id.tab_layout);

        //adapter
        adapter = new AdapterContenuto(MainActivity.getInstance().getSupportFragmentManager(), sezione, 2);
        // The adapter was built with num 2, so the pager holds the news and the breaking news.
        viewpager.setAdapter(adapter);
        // With a limit of 1, the page next to the visible one is also created. The breaking-news
        // fragment therefore starts its request when the pager loads, not when its tab is opened.
        viewpager.setOffscreenPageLimit(1);

        //Bind the TabLayout with the ViewPager.
        tabLayout.setupWithViewPager(viewpager);

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) { }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // Only pages after the first count as breaking news.
                if(position > 0)    //BREAKING
                    MainActivity.setTracker(sezione+"_BREAKING");
            }
        });

        return mainView;
    }

}
