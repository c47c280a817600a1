package com.android.support.exitpage;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.support.exitpage.adapter.SearchRecyclerAdapter;
import com.android.support.exitpage.adapter.SecondRecyclerAdapter;
import com.android.support.exitpage.model.AdModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Exit page: the maker's apps from the exit feed, a search over them, and the Exit (result 29999)
 * and Rate (result 39999) buttons. Back only closes the page.
 */
public class ExitActivity extends Activity {

    ArrayList<AdModel> ServerDataBundle = new ArrayList<AdModel>();
    ArrayList<AdModel> RecomndedApps = new ArrayList<AdModel>();
    ArrayList<AdModel> allApps = new ArrayList<AdModel>();
    RecyclerView recyclerView;
    SecondRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_exit_activity);

        recyclerView = (RecyclerView) findViewById(R.id.lib_exit_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SecondRecyclerAdapter(this, ServerDataBundle, RecomndedApps, "Exit");
        recyclerView.setAdapter(adapter);

        ((EditText) findViewById(R.id.lib_exit_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });

        findViewById(R.id.lib_exit_btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(29999);
                finish();
            }
        });
        findViewById(R.id.lib_exit_btn_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(39999);
                finish();
            }
        });

        new LoadFeed().execute();
    }

    /**
     * An empty word brings the app list back. Otherwise the list shows a title row with the count
     * (SearchRecyclerAdapter reads it from item 0's description) and the apps whose name holds the
     * word; when none does, a "We Recommended" row and the recommended apps follow.
     */
    void search(String word) {
        if (word.length() == 0) {
            recyclerView.setAdapter(adapter);
            return;
        }
        ArrayList<AdModel> found = new ArrayList<AdModel>();
        for (AdModel app : allApps) {
            if (app.getAppName().toLowerCase().contains(word.toLowerCase())) {
                found.add(app);
            }
        }
        found.add(0, new AdModel("", found.size() + (found.size() == 1 ? " app" : " apps")));
        if (found.size() == 1) {
            found.add(new AdModel("RecomondedCode", ""));
            found.addAll(RecomndedApps);
        }
        recyclerView.setAdapter(new SearchRecyclerAdapter(this, found, "Exit"));
    }

    /**
     * Reads the feed ({"apps": [...], "recommended": [...]}) off the main thread. When it cannot be
     * read the list stays empty and only the buttons are offered.
     */
    class LoadFeed extends AsyncTask<Void, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(Void... voids) {
            try {
                HttpURLConnection con = (HttpURLConnection) new URL(getString(R.string.lib_exit_feed_url)).openConnection();
                BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
                StringBuilder json = new StringBuilder();
                String line;
                while ((line = in.readLine()) != null) {
                    json.append(line);
                }
                in.close();
                return new JSONObject(json.toString());
            } catch (Exception e) {
                Log.w("msg", "exit feed not loaded: " + e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject feed) {
            if (feed == null) {
                return;
            }
            JSONArray apps = feed.optJSONArray("apps");
            JSONArray recommended = feed.optJSONArray("recommended");
            for (int i = 0; i < apps.length(); i++) {
                allApps.add(new AdModel(apps.optJSONObject(i)));
            }
            for (int i = 0; i < recommended.length(); i++) {
                RecomndedApps.add(new AdModel(recommended.optJSONObject(i)));
            }
            // SecondRecyclerAdapter shows list item 0 as the spacer and item 4 as the recommended
            // grid, so both slots get an entry of their own.
            ServerDataBundle.add(new AdModel("", ""));
            ServerDataBundle.addAll(allApps);
            if (ServerDataBundle.size() >= 4) {
                ServerDataBundle.add(4, new AdModel("", ""));
            }
            allApps.addAll(RecomndedApps);
            // Shows the list, or searches again a word typed while the feed was loading.
            search(((EditText) findViewById(R.id.lib_exit_search)).getText().toString().trim());
        }
    }
}
