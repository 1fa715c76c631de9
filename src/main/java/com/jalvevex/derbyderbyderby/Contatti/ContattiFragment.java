/*
 * Builds the contacts screen: it inflates the layout, applies the activity's regular or bold
 * typeface to each label, and wires four rows to outside destinations. Each row click opens its
 * destination through an intent and then passes a fixed tag to MainActivity.setTracker. Fonts and,
 * for the social rows, the package manager come from the MainActivity singleton, so that activity
 * must exist before this fragment creates its view.
 */
package com.jalvevex.derbyderbyderby.Contatti;

import android.content.Intent;
import android.net.Uri;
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

public class ContattiFragment extends Fragment{

    View mainView;
    /**
     * Bold is applied to the three main titles (1, 2, 3) and regular to their paired subtitles
     * (11, 22, 33).
     */
    TextView textTitolo1,textTitolo11,textTitolo2,textTitolo22,textTitolo3,textTitolo33,textTitoletto, textHeader;
    TextView textSito, textMail, textFB;
    RelativeLayout layoutSito,layoutMail,layoutFB,layoutTW;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false the view is returned unattached, because the fragment manager
        // adds the returned view to the container itself.
        mainView = inflater.inflate(R.layout.layout_contatti, container, false);

        textHeader = (TextView) mainView.findViewById(R.id.textHeader);
        textHeader.setTypeface(MainActivity.getInstance().getFontRegular());

        textSito = (TextView) mainView.findViewById(R.id.textSito);
        textSito.setTypeface(MainActivity.getInstance().getFontRegular());
        textMail = (TextView) mainView.findViewById(R.id.textMail);
        textMail.setTypeface(MainActivity.getInstance().getFontRegular());
        textFB = (TextView) mainView.findViewById(R.id.textFB);
        textFB.setTypeface(MainActivity.getInstance().getFontRegular());

        textTitoletto = (TextView) mainView.findViewById(R.id.textTitoloContatti);
        textTitoletto.setTypeface(MainActivity.getInstance().getFontRegular());

        textTitolo1 = (TextView) mainView.findViewById(R.id.textTitolo1);
        textTitolo1.setTypeface(MainActivity.getInstance().getFontBold());
        textTitolo11 = (TextView) mainView.findViewById(R.id.textTitolo11);
        textTitolo11.setTypeface(MainActivity.getInstance().getFontRegular());
        textTitolo2 = (TextView) mainView.findViewById(R.id.textTitolo2);
        textTitolo2.setTypeface(MainActivity.getInstance().getFontBold());
        textTitolo22 = (TextView) mainView.findViewById(R.id.textTitolo22);
        textTitolo22.setTypeface(MainActivity.getInstance().getFontRegular());
        textTitolo3 = (TextView) mainView.findViewById(R.id.textTitolo3);
        textTitolo3.setTypeface(MainActivity.getInstance().getFontBold());
        textTitolo33 = (TextView) mainView.findViewById(R.id.textTitolo33);
        textTitolo33.setTypeface(MainActivity.getInstance().getFontRegular());


        layoutSito = (RelativeLayout) mainView.findViewById(R.id.layoutSito);
        layoutSito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with a web URI lets the system choose a browser. The tracker tag is
                // sent only after startActivity returns, so an exception thrown by that call also
                // skips the tag.
                String url = "http://www.sitoesempio.example";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

                //Tracker
                MainActivity.setTracker("SITO");
            }
        });

        layoutMail = (RelativeLayout) mainView.findViewById(R.id.layoutMail);
        layoutMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Composing the mail is left to utility.inviaMail with a fixed address. Note that
                // the tag sent here differs from the row name.
                utility.inviaMail("info@sitoesempio.example");

                //Tracker
                MainActivity.setTracker("MAIL_DDD");
            }
        });

        layoutFB = (RelativeLayout) mainView.findViewById(R.id.layoutFB);
        layoutFB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Apre la pagina nell'app Facebook se installata, altrimenti nel browser
                try	{
                    // getPackageInfo throws when the app package is not installed, and the catch
                    // then opens the web page. An exception from the native-app startActivity on
                    // the next line also lands in that catch.
                    MainActivity.getInstance().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000")));
                }
                catch(Exception e)	{
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/paginaesempio/")));
                }

                //Tracker
                MainActivity.setTracker("FB");
            }
        });


        layoutTW = (RelativeLayout) mainView.findViewById(R.id.layoutTW);
        layoutTW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try	{
                    // This row launches through the MainActivity singleton rather than the
                    // fragment's own startActivity. The probe-then-fallback pattern matches the
                    // row above.
                    MainActivity.getInstance().getPackageManager().getPackageInfo("com.twitter.android", 0);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // setClassName targets one explicit activity inside the installed app. If that
                    // activity cannot be started, the exception falls to the web fallback below.
                    intent.setClassName("com.twitter.android","com.twitter.android.DDDderbyit");
                    MainActivity.getInstance().startActivity(intent);
                }
                catch (Exception e)	{
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://twitter.com/paginaesempio" ));
                    // FLAG_ACTIVITY_NEW_TASK is added only on this web path, not on the native-app
                    // path above.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MainActivity.getInstance().startActivity(intent);
                }

                //Tracker
                MainActivity.setTracker("TW");
            }
        });

        return mainView;
    }


}
