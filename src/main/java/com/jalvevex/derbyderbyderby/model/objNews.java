/*
 * Serializable holder for a news payload: a time string plus a list of Datum entries, each one
 * article with titles, description, date, author, image and URL read through getters. The only
 * setter is on the int flag freccia.
 */
package com.jalvevex.derbyderbyderby.model;

import java.io.Serializable;
import java.util.ArrayList;

public class objNews  implements Serializable{

    String time;
    ArrayList<objNews.Datum> data;


    /**
     * Non-static inner class, so each Datum holds a reference to its enclosing objNews.
     */
    public class Datum {
        String url;
        String titl;
        String titl2;
        String desc;
        String date;
        String author;
        String img;
        int freccia;

        public String getTitolo() {
            return titl;
        }

        public String getTitolo2() {
            return titl2;
        }


        public String getDescrizione() {
            return desc;
        }

        public String getData() {
            return date;
        }

        public String getAutore() {
            return author;
        }

        public String getImmagine() {
            return img;
        }
        public int getOpenFreccia() {
            return freccia;
        }
        /**
         * Stores any int as given, with no range check.
         */
        public void setOpenFreccia(int x){
            freccia = x;
        }


        public String getURLarticolo() {
            return url;
        }
    }



    /**
     * Returns the field itself, not a copy, so changes made by callers affect this object, and the
     * result is null if data was never set.
     */
    public ArrayList<objNews.Datum> getLista() {
        return data;
    }




}
