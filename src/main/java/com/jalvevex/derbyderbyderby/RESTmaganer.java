/*
 * Builds feed URLs for a menu section and fetches them in the background, passing the parsed
 * result back through a Handler. getUrl turns a section name and a news type from config into a
 * query on config.base_url; each AsyncTask sends a GET to that URL, parses the JSON body with Gson
 * into objNews and delivers it on the UI thread. Both task classes run the same request and
 * delivery code. They are inner classes, so they are created through a RESTmaganer instance.
 */
package com.jalvevex.derbyderbyderby;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalvevex.derbyderbyderby.model.objNews;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class RESTmaganer {

    /**
     * Only RISULTATI DERBY turns spaces into underscores; other names lose them, then all is
     * lowercased. For "SERIE A" with BREAKING_NEWS this gives base_url +
     * "?fn=seriea_breaking&d=Android&v=" + version; with NEWS the fn is "seriea", and "RISULTATI
     * DERBY" gives "risultati_derby".
     */
    public String getUrl(String sez, int tipo){
        String s = sez.equals(config.RISULTATI_DERBY) ? sez.replace(" ", "_") : sez.replace(" ", "");
        s = s.toLowerCase();
        String url = config.base_url + "?fn=";
        url += tipo == config.BREAKING_NEWS ? s + "_breaking" : s;
        // getVersionApp returns null when the package lookup fails, and string concatenation then
        // appends the text "null".
        url += "&d=Android&v=" + utility.getVersionApp();

        return url;
    }


    public class TaskNews extends AsyncTask<Void, Void, objNews> {

        Context c;
        Handler handler;
        String sezione;
        int tipo;

        public TaskNews(Context con, Handler h, String sez, int t) {
            c = con;
            handler = h;
            sezione = sez;
            tipo = t;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected objNews doInBackground(Void... params) {

            objNews response;
            HttpsURLConnection urlConnection = null;
            try {
                urlConnection = (HttpsURLConnection) (new URL(getUrl(sezione, tipo)).openConnection());
                urlConnection.setRequestMethod("GET");
                // Reading the response code makes the connection send the request and read the
                // status line before the body is opened.
                urlConnection.getResponseCode();

                InputStream responseIS = new BufferedInputStream(urlConnection.getInputStream());
                if (responseIS == null) {
                    response = null;
                } else {

                    Gson gson = new Gson();
                    Reader reader = new InputStreamReader(responseIS);
                    response = gson.fromJson(reader, objNews.class);
                    reader.close();
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                urlConnection.disconnect();
                response = null;
            }

            return response;
        }

        @Override
        protected void onPostExecute(objNews out) {

            Message msgObj = handler.obtainMessage();
            Bundle b = new Bundle();
            b.putSerializable("response", out);
            msgObj.setData(b);
            handler.sendMessage(msgObj);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Same request, parsing and delivery as TaskNews; the tipo passed in decides whether getUrl
     * adds the breaking suffix.
     */
    public class TaskBreakingNews extends AsyncTask<Void, Void, objNews> {

        Context c;
        Handler handler;
        String sezione;
        int tipo;

        public TaskBreakingNews(Context con, Handler h, String sez, int t) {
            c = con;
            handler = h;
            sezione = sez;
            tipo = t;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected objNews doInBackground(Void... params) {

            objNews response;
            HttpsURLConnection urlConnection = null;
            try {
                urlConnection = (HttpsURLConnection) (new URL(getUrl(sezione, tipo)).openConnection());
                urlConnection.setRequestMethod("GET");
                urlConnection.getResponseCode();

                InputStream responseIS = new BufferedInputStream(urlConnection.getInputStream());
                if (responseIS == null) {
                    response = null;
                } else {

                    Gson gson = new Gson();
                    Reader reader = new InputStreamReader(responseIS);
                    response = gson.fromJson(reader, objNews.class);
                    reader.close();
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                urlConnection.disconnect();
                response = null;
            }

            return response;
        }

        @Override
        protected void onPostExecute(objNews out) {

            Message msgObj = handler.obtainMessage();
            Bundle b = new Bundle();
            b.putSerializable("response", out);
            msgObj.setData(b);
            handler.sendMessage(msgObj);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
