/*
 * Builds the info screen: it inflates the info layout, looks up its text views and gives each the
 * regular font held by MainActivity, then fills in the app version. Two row layouts are made
 * clickable: one starts an email through utility.inviaMail, the other opens a web document through
 * utility.apriSitoWeb. Each click then records a named event with MainActivity.setTracker.
 */
package com.jalvevex.derbyderbyderby.Info;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvevex.derbyderbyderby.MainActivity;
import com.jalvevex.derbyderbyderby.R;
import com.jalvevex.derbyderbyderby.utility;

public class InfoFragment extends Fragment {

    TextView textSvilup, textSvilupNome, textMail, textPrivacy, textSvilupNome2;
    TextView textVersione,  textInfo;
    View mainView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with attachToRoot false is needed because the fragment framework adds the
        // returned view to container itself.
        mainView = inflater.inflate(R.layout.layout_info, container, false);
        textVersione = (TextView)mainView.findViewById(R.id.txtVersione);
        // MainActivity.getInstance() must already return the activity here; if it returned null,
        // each setTypeface call would throw.
        textVersione.setTypeface(MainActivity.getInstance().getFontRegular());
        // Plain concatenation, so a version string of "2.1" is shown as "Versione 2.1".
        textVersione.setText("Versione " + utility.getVersionApp());
        textSvilup = (TextView)mainView.findViewById(R.id.textSvilup);
        textSvilup.setTypeface(MainActivity.getInstance().getFontRegular());
        textInfo = (TextView)mainView.findViewById(R.id.textInfo);
        textInfo.setTypeface(MainActivity.getInstance().getFontRegular());
        textSvilupNome = (TextView)mainView.findViewById(R.id.textSvilupNome);
        textSvilupNome.setTypeface(MainActivity.getInstance().getFontRegular());
        textSvilupNome2 = (TextView)mainView.findViewById(R.id.textSvilupNome2);
        textSvilupNome2.setTypeface(MainActivity.getInstance().getFontRegular());
        textMail = (TextView)mainView.findViewById(R.id.textViewMail);
        textMail.setTypeface(MainActivity.getInstance().getFontRegular());
        textPrivacy = (TextView)mainView.findViewById(R.id.textviewPrivacy);
        textPrivacy.setTypeface(MainActivity.getInstance().getFontRegular());
        RelativeLayout layout_mail = (RelativeLayout)mainView.findViewById(R.id.layout_mail);
        // The listener sits on the whole row layout, so a tap anywhere in the row triggers it, not
        // only a tap on the text.
        layout_mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utility.inviaMail("developer@mail.example");
                // The event is recorded after the mail call returns, so an exception in inviaMail
                // skips tracking.
                MainActivity.setTracker("MAIL_SVILUPPATORE");
            }
        });

        RelativeLayout layout_privacy = (RelativeLayout)mainView.findViewById(R.id.layout_privacy);
        layout_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity instance is passed as the context for opening the page.
                utility.apriSitoWeb("https://app.example/Privacy.pdf", MainActivity.getInstance());
                MainActivity.setTracker("PRIVACY");
            }
        });

        // The returned view becomes the fragment's view, and the fields keep references to its
        // children.
        return mainView;
    }
}
