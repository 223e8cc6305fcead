/*
 * Builds a start screen that loads ads, asks for camera and microphone permission and fills a grid
 * with promoted apps, whose list is fetched as JSON or restored from shared preferences. The two
 * app lists are static, so they outlive each activity instance, and onCreate fetches only while
 * mainAppList is empty. DataLoadTask clears both lists, splits the parsed entries between them,
 * saves each to preferences as Gson JSON and then binds the grid. NetworkReceiver is registered in
 * onCreate and unregistered in onDestroy. On a connection it schedules a retry of that load,
 * guarded by the dataLoaded and dataLoading flags.
 */
package com.app.clap.phone.finder.Start;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.clap.phone.finder.Activity1;
import com.app.clap.phone.finder.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppGridAdapter;
import unnamed.AppHelper;
import unnamed.AppItem;
import unnamed.JsonFetcher;

public class FirstActivity extends Activity
{

    final int permissionRequestCode =1234;
    /**
     * Default shared preferences keys under which saveList stores mainAppList and gridAppList and
     * loadSavedList reads them back.
     */
    public static  String appListKey ="applistmain", appGridKey ="appgridback";
    /**
     * Static lists are shared by every instance and cleared by DataLoadTask.onPreExecute. In this
     * class gridAppList is only filled and saved under appGridKey; the grid itself shows
     * mainAppList.
     */
    public static ArrayList<AppItem> gridAppList = new ArrayList<>();
    public static ArrayList<AppItem> mainAppList = new ArrayList<>();
    /**
     * Field names read from each fetched entry; dataKey names the array inside the fetched object.
     */
    static String dataKey ="data", nameKey ="name", iconKey ="icon";
    static String appLinkKey ="app_link", accountLinkKey ="account_link";
    BroadcastReceiver networkReceiver;
    private Toolbar toolbar;
    /**
     * dataLoaded turns true when a fetch returns a non-null result, and dataLoading is true from
     * onPreExecute to onPostExecute. The receiver's delayed retry runs only when both are false.
     */
    boolean dataLoaded =false, networkChecked =false, dataLoading =false;
    private AppGridAdapter gridAdapter;
    private GridView appGrid;
    private int storageRequestCode =905, galleryRequestCode =907;
    private File tempPhotoFile;

    /**
     * Reverses saveList. The TypeToken keeps the generic element type, so Gson builds AppItem
     * objects rather than generic maps. With nothing saved the lookup gives null and fromJson
     * returns null, so callers test for null before binding.
     */
    private static ArrayList<AppItem> loadSavedList(Context context, String key)
    {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
        Type type = new TypeToken<ArrayList<AppItem>>() {}.getType();
        return new Gson().fromJson(json, type);
    }

    /**
     * Always binds the static mainAppList with a new adapter, never a saved copy; appGrid must
     * already be found by onCreate.
     */
    final void showGrid(Context context)
    {
        gridAdapter = new AppGridAdapter(context, mainAppList);
        appGrid.setAdapter(gridAdapter);
    }

    /**
     * Overwrites any value under key with the list's JSON. commit writes synchronously, on the
     * main thread when called from onPostExecute, and its boolean result is not checked.
     */
    final void saveList(Context context, ArrayList<AppItem> list, String key)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, new Gson().toJson(list));
        editor.commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1:
            {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();
                }
            }
                break;
        }

    }

    /**
     * getActiveNetworkInfo is null with no default network. isConnectedOrConnecting is also true
     * while a connection is still being set up, so true does not promise working traffic yet.
     */
    public final boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.isConnectedOrConnecting();
    }

    /**
     * Created and loaded in onCreate, rendered when loaded, destroyed in onDestroy.
     */
    NativeAd nativeAd;
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(this,Exit_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        if(AppHelper.secondAd.ad.isLoaded()) {
            AppHelper.secondAd.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appstartactivity);

        // Both interstitials load here so they may be ready by the time the record button or back
        // is pressed.
        AppHelper.loadSecondAd(this, AppHelper.secondAdId);
        AppHelper.loadFirstAd(this, AppHelper.firstAdId);
        nativeAd = new NativeAd(this, AppHelper.nativeAdId);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Renders the loaded ad into native_ad_container; after onError the container
                // stays empty.
                View adview = NativeAdView.render(FirstActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);
                LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                nativeAdContainer.addView(adview);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();

        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO);
        // Permission is requested again when either one is missing; the answer arrives in
        // onRequestPermissionsResult with code 1.
        boolean allgranted = (result == PackageManager.PERMISSION_GRANTED) && (result1 == PackageManager.PERMISSION_GRANTED);
        if (!allgranted)
        {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,},
                    1);
        }
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        // The listener is set before the menu is inflated. Only action_privacy has an action, and
        // every item click is reported as handled.
        toolbar.setOnMenuItemClickListener
                (
                        new Toolbar.OnMenuItemClickListener()
                        {
                            @Override
                            public boolean onMenuItemClick(MenuItem item)
                            {
                                switch (item.getItemId())
                                {
                                    case R.id.action_privacy:
                                        if(AppHelper.isOnline(FirstActivity.this))
                                        {
                                            try
                                            {
                                                // The inner catch covers no app handling the link.
                                                // The outer catch silently drops any other failure,
                                                // such as a bad privacy URL.
                                                Uri uri = Uri.parse(AppHelper.privacyPolicyUrl);
                                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                try {
                                                    startActivity(intent);
                                                } catch (ActivityNotFoundException e) {
                                                    Toast.makeText(getApplicationContext(), " Unable to find app on Play Store", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception ignored) {}
                                        }
                                        else
                                        {
                                            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                }
                                return true;
                            }
                        }
                );
        toolbar.inflateMenu(R.menu.menu_1);

        SpannableString hyper_link = new SpannableString("Privacy Policy");
        UnderlineSpan underlineSpan = new UnderlineSpan();
        hyper_link.setSpan(underlineSpan, 0, hyper_link.length(), 0);

        networkChecked = true;
        appGrid = (GridView) findViewById(R.id.gridAppList);
        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                // position indexes mainAppList directly. Any exception here, including an index
                // outside that list, is caught and reported with the toast.
                if(AppHelper.isOnline(FirstActivity.this))
                {
                    try
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mainAppList.get(position).appLink.toString()));
                        startActivity(intent);
                    } catch (Exception e)
                    {
                        Toast.makeText(FirstActivity.this, "Unable to find app on Play Store", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(FirstActivity.this, "Start Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // A non-empty static list means an earlier instance already loaded it, so the grid is
        // rebound without a network request.
        if(mainAppList.size() == 0)
        {
            if (isNetworkAvailable(this))
            {
                DataLoadTask dataLoadTask = new DataLoadTask(AppHelper.appListUrl, FirstActivity.this);
                dataLoadTask.execute();
            } else
            {
                dataLoaded = false;

                // Offline, the saved copy is read twice, once for the null check and once for the
                // adapter; mainAppList stays empty.
                if (loadSavedList(FirstActivity.this, appListKey) != null) {
                    appGrid.setAdapter(new AppGridAdapter(FirstActivity.this, loadSavedList(FirstActivity.this, appListKey)));
                }
            }
        }
        else
        {
            showGrid(FirstActivity.this);
        }

        networkReceiver = new NetworkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);

        findViewById(R.id.record).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The interstitial shows only if already loaded, and Activity1 starts either way.
                if(AppHelper.firstAd.ad.isLoaded())
                {
                    AppHelper.firstAd.show();
                }
                Intent i = new Intent(getApplicationContext(), Activity1.class);
                startActivity(i);
            }
        });

        findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(isNetworkAvailable(FirstActivity.this))
                {
                    String appPackageName = getApplicationContext().getPackageName();
                    // The market scheme opens the store app. If no app handles it, the catch below
                    // retries with the web URL for the same package name.
                    Uri uri = Uri.parse("market://details?id=" + appPackageName);
                    Intent playStoreintent = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT with
                    // MULTIPLE_TASK opens it in a task of its own.
                    playStoreintent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(playStoreintent);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"No Internet Connection Available",Toast.LENGTH_SHORT).show();
                }
            }
        });

        File directory;
        // External storage is used only while mounted; otherwise the app's internal files
        // directory holds the file.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            directory = Environment.getExternalStorageDirectory();
        else
            directory = this.getFilesDir();

        // Only the File path is created here; nothing is written to it.
        tempPhotoFile = new File(directory, "temp_photo.jpg");


    }

//**************** Data Load Class ********************************************************

    final class DataLoadTask extends AsyncTask
    {
        /**
         * context is the activity when started from onCreate and the receiver's context when
         * started by the delayed retry; saveList and the adapter use it.
         */
        String url;
        Context context;
        JSONArray appsJson = new JSONArray();

        DataLoadTask(String url, Context context)
        {
            this.url = url;
            this.context = context;
        }

        @Override
        protected final Object doInBackground(Object[] arg0)
        {
            // Runs off the main thread. onPostExecute casts the result to JSONObject, with null
            // treated as a failed fetch.
            return new JsonFetcher().fetch(url);
        }

        @Override
        protected final void onPostExecute(Object result)
        {
            // A null result skips parsing. Because onPreExecute cleared the list, the grid then
            // shows the copy saved under appListKey, as onCreate does offline, if there is one.
            dataLoading = false;
            JSONObject finalResult =(JSONObject)result;
            // Sets dataLoaded for any non-null result, even if parsing then fails.
            if(finalResult != null)
            {
                dataLoaded = true;
                try
                {
                    appsJson = finalResult.getJSONArray(dataKey);
                    // The index picks the list. With 10 entries, i 0 to 7 go to mainAppList (8
                    // items) and i 8 and 9 to gridAppList (2 items). A JSONException on any
                    // missing field stops the loop, but entries added and saved before it remain.
                    for (int i = 0; i < appsJson.length(); i++)
                    {
                        AppItem app = new AppItem();
                        JSONObject jsonObject = appsJson.getJSONObject(i);
                        String name = jsonObject.getString(nameKey);
                        String link = jsonObject.getString(appLinkKey);
                        String account_link = jsonObject.getString(accountLinkKey);
                        String icon = jsonObject.getString(iconKey);

                        app.name = name;
                        app.appLink = link;
                        app.accountLink = account_link;
                        app.icon = icon;

                        // the first eight entries go to the main list, the rest to the grid list
                        if(i < 8)
                        {
                            // The whole list is shuffled after each add and saved again each time,
                            // so the last save holds every entry added, in shuffled order.
                            mainAppList.add(app);
                            Collections.shuffle(mainAppList);
                            saveList(context, mainAppList, appListKey);
                        }
                        else if (i > 7)
                        {
                            gridAppList.add(app);
                            Collections.shuffle(gridAppList);
                            saveList(context, gridAppList, appGridKey);
                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            // The saved copy is read only after a null result. After a successful fetch, even a
            // partly parsed one, the grid shows mainAppList.
            ArrayList<AppItem> savedList = finalResult == null ? loadSavedList(context, appListKey) : null;
            if (savedList != null)
                appGrid.setAdapter(new AppGridAdapter(context, savedList));
            else
                showGrid(context);
        }

        @Override
        protected final void onPreExecute()
        {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the lists are empty while loading
            // and stay empty if the fetch returns null.
            dataLoading = true;
            mainAppList.clear();
            gridAppList.clear();
        }
    }


//*************** Network Connection Class **********************************************************


    public final class NetworkReceiver extends BroadcastReceiver
    {
        /**
         * Kept per receiver instance, so the first broadcast after each registration is logged
         * separately.
         */
        boolean isFirstReceive = true;
        @Override
        public final void onReceive(final Context context, Intent intent)
        {
            Log.d("Network Available ", "Flag No 11");
            if(isFirstReceive)
            {
                isFirstReceive = false;
                networkChecked = true;
                Log.d("Network Available ", "Flag No 22");
            }
            final FirstActivity activity = FirstActivity.this;
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getNetworkInfo returns null for a network type the device lacks, hence the null
            // checks below.
            NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mMobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // isAvailable only says a network could connect. isNetworkAvailable then checks that a
            // connection exists or is being set up.
            if((mWifi != null && mWifi.isAvailable()) || (mMobile != null && mMobile.isAvailable()))
            {
                Log.d("Network Available ", "Flag No 1");
                if(isNetworkAvailable(context))
                {
                    Log.d("Network Available ", "Flag No 2");
                    // retry loading the app list once the connection has settled
                    new Handler().postDelayed(new Runnable()
                    {
                        public final void run()
                        {
                            if (!activity.dataLoaded && !activity.dataLoading)
                            {
                                if(isNetworkAvailable(context))
                                {
                                    try
                                    {
                                        // If another load filled mainAppList in the meantime, the
                                        // grid is only rebound with it.
                                        if (FirstActivity.mainAppList.size() == 0)
                                        {
                                            DataLoadTask dataLoadTask = new DataLoadTask(AppHelper.appListUrl, context);
                                            dataLoadTask.execute();
                                        } else
                                        {
                                            showGrid(context);
                                        }
                                    } catch (Exception ignored) {}
                                }
                            }
                        }
                    }, 4000);
                    // These run immediately, before the delayed runnable, so its check sees the
                    // state as of 4000 ms later. A load still running then is not started again.
                    activity.networkChecked = false;
                    activity.dataLoaded = false;
                }
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        // Pairs with registerReceiver in onCreate; the native ad is released before the activity
        // is torn down.
        unregisterReceiver(networkReceiver);
        if(nativeAd!=null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

}
