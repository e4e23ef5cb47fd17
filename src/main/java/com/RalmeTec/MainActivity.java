/*
 * Runs a search-and-play screen that queries a server whose base URL comes from preferences under
 * sunucu, falling back to sunucuvarsayilan. BackgroundTask fills yayinlarArrayb from the search
 * endpoint. Choosing a row, stepping with ileri/geri, or sharing text into the activity sets
 * videoid, mp3isim and AUDIO_PATH, then starts indirmelinkgetir. When the server answers hata 0,
 * that task reveals the player panel, streams AUDIO_PATH through musiccal and loads lyrics through
 * youtubegetir. The download button queues AUDIO_PATH with DownloadManager into a fixed external
 * folder, and the drawer list lists that folder. A shared counter say controls interstitial ads, a
 * stored download count controls a rating prompt, and the back key unwinds the open panels one at
 * a time.
 */
package com.RalmeTec;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.RalmeTec.imagelazy.ImageLoader;
import com.RalmeTec.populer.populerbrosur;
import com.RalmeTec.populer.populerbrosurset;
import com.RalmeTec.solmenu.solmenum;
import com.RalmeTec.solmenu.solmenumSet;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AnimationListener only so the two panel animations can register this activity as
 * their listener; all three callbacks are empty.
 */
public class MainActivity extends AppCompatActivity implements Animation.AnimationListener {

    //ustbilgi
    AudioManager audio;
    /**
     * Opened from the solmenu button; its list, listveriler, shows the files found in the download
     * folder.
     */
    DrawerLayout mDrawerLayout;
    ImageView solmenu;
    TextView ustbaslik;
    RelativeLayout arama;
    EditText aramainput;
    /**
     * altbolum is the player panel that indirmelinkgetir reveals; transpran is hidden with it;
     * aramayap is shown again whenever a search fails or is cleared with the back key; sarkisozler
     * is the lyrics panel.
     */
    RelativeLayout altbolum, transpran, aramayap, sarkisozler;
    /**
     * Spinner that starts hidden; playAudio and BackgroundTask hide it again once playback starts
     * or results arrive.
     */
    ProgressBar yukleniyor;

    //varsayilan
    public ListView listview, listveriler;
    private AdView mAdView, mAdViewA;
    AlertDialog.Builder builder, buildera;
    private Tracker mTracker;
    TextView baslik, sarkisozu;
    ImageView resim, indir, play, ileri, geri, sarkisoz;
    public ImageLoader imageLoader;
    //interstitiel
    private InterstitialAd interstitial;
    /**
     * Ad unit id passed to every InterstitialAd this activity creates.
     */
    private static final String REKLAM_ID = "ca-app-pub-0000000000000000/0000000000";
    //musiccal
    private MediaPlayer mediaPlayer;
    /**
     * secili is the index into yayinlarArrayb of the current track and wraps around in ileri/geri;
     * hata holds the "hata" field last parsed by any of the three JSON tasks, since they share it.
     */
    int secili, seekbarim, seekbarson, stra, hata;
    private SeekBar seekbar;
    /**
     * Id of the selected track; it is sent to the server endpoints and appended to AUDIO_PATH.
     */
    String videoid;
    /**
     * Static flag that lets playAudio set the seek bar maximum only on its first call after
     * killMediaPlayer has reset it to 0.
     */
    public static int oneTimeOnly = 0;


    private static final String DL_ID = "downloadId";

    //arraylistlar
    private ArrayList<populerbrosurset> yayinlarArrayb;
    private populerbrosur adapterd;
    /**
     * File names for the drawer, shared with adaptersol; callers clear it before getListFiles
     * refills it.
     */
    private ArrayList<solmenumSet> solmenuarray;
    private solmenum adaptersol;


    //default
    private int playbackPosition = 0;
    /**
     * Search text with spaces replaced by %20; BackgroundTask reads it when its request runs.
     */
    String aramastring;
    /**
     * 0 while paused and 1 while playing; it picks the play or pause icon on the next tap.
     */
    int playdurum = 0;
    /**
     * 1 while the player panel is up; onKeyDown reads it to decide whether back closes the panel.
     */
    int altbolumdurum = 0;
    /**
     * Ad counter shared by every handler: searches and navigation add 2, downloads add 1, and an
     * interstitial is requested whenever say % 10 == 0. Five row taps give 2,4,6,8,10, so the
     * fifth shows an ad. One download first gives 1, and later steps of 2 give 3,5,7,9,11, so no
     * ad comes until another odd step.
     */
    int say = 0;
    /**
     * Counts taps on the lyrics button; only the tap that brings it to exactly 1, the first one,
     * loads an interstitial.
     */
    int say2 = 0;
    /**
     * Set to 1 after a search; the back key restores the search bar and resets it to 0.
     */
    int aramadurum = 0;
    /**
     * Playback position and duration in milliseconds, taken from MediaPlayer and stored as
     * doubles.
     */
    private double startTime = 0;
    private double finalTime = 0;
    /**
     * Created when the activity is constructed on the main thread, so UpdateSongTime posted here
     * runs on the UI thread.
     */
    private Handler myHandler = new Handler();
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    /**
     * 1 while the lyrics panel is visible; back closes that panel before anything else.
     */
    int sarkisozdurum = 0;
    /**
     * Title of the current track; the download code uses it as the file name with ".mp3" appended.
     */
    String mp3isim;
    /**
     * sharedpreferencess (MyPrefs) holds the rating flag under oyverme and the server base under
     * sunucu; sharedpreferences (MyPrefss) holds the download count under indirme.
     */
    SharedPreferences sharedpreferencess, sharedpreferences;

    String sharedText;
    String paylas;
    String[] array_from_string;

    /**
     * Static audio URL; every track selection rebuilds it from videoid. musiccal streams it and
     * the download code enqueues it.
     */
    static String AUDIO_PATH = "http://www.youtubeinmp3.com/fetch/?video=https://www.youtube.com/watch?v=QjRYopBRUIc";


    //animasyonlar
    public static Animation cicekyukari, hediyeboxyukari, hediyeboxassagi, slidein;

    /**
     * Name of the preferences file that sharedpreferencess opens; MyPREFERENCESS below names the
     * one for the download count.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String MyPREFERENCESS = "MyPrefss";
    /**
     * Key for the download count, stored as a decimal string.
     */
    public static final String indirme = "nameKey";
    /**
     * Key for the rating flag: "0" means the prompt may still show, "1" means the user chose to
     * rate.
     */
    public static final String oyverme = "oynanann";
    /**
     * Key for the server base URL; every request prefixes it to a /json/ path, and
     * sunucuvarsayilan is the fallback when the key is absent.
     */
    public static final String sunucu = "sunucu";
    public static final String sunucuvarsayilan = "http://203.0.113.10";
    /**
     * Lyrics text from youtubegetir, with <br/> turned into newlines.
     */
    String soz;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lifts StrictMode thread checks for the main thread, so the stream reads done in the
        // tasks' onPostExecute are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // Shared loader that the selection handlers use to put the track thumbnail into resim.
        imageLoader = new ImageLoader(getApplicationContext());


        // Google Analytics
        AnalyticsApplication application = (AnalyticsApplication) getApplicationContext();
        // The cast requires the application class to be AnalyticsApplication; any other
        // application class throws ClassCastException here.
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Anasayfa - Şarkı kutusu");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        //

        listveriler = (ListView) findViewById(R.id.listView9);
        solmenuarray = new ArrayList<solmenumSet>();
        // The adapter keeps a reference to solmenuarray, which lets getListFiles refresh the
        // drawer just by adding to that list.
        adaptersol = new solmenum(MainActivity.this, getApplicationContext(), solmenuarray);
        listveriler.setAdapter(adaptersol);

        sharedpreferencess = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        sharedpreferences = getSharedPreferences(MyPREFERENCESS, Context.MODE_PRIVATE);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer);

        sarkisozler = (RelativeLayout) findViewById(R.id.sarkisozler);
        sarkisozu = (TextView) findViewById(R.id.sarkisozu);
        sarkisoz = (ImageView) findViewById(R.id.sarkisoz);

        // Each creation resets the rating flag to "0", so the prompt at a count of 3 can appear
        // again in a later launch.
        try {
            SharedPreferences.Editor editor = sharedpreferencess.edit();
            editor.putString(oyverme, "0");
            editor.commit();
        } catch (Exception es) {
        }


        // Fills the drawer at start. If the folder does not exist, listFiles returns null and
        // getListFiles throws; this catch then leaves the drawer empty.
        try {
            solmenuarray.clear();
            getListFiles(new File(Environment.getExternalStorageDirectory() + "/ucretsizmuzikindir/ucretsizmuzikindir - Music"));
        } catch (Exception es) {
        }


        // Shows the lyrics panel and a back-key hint; sarkisozdurum makes the next back press
        // close only this panel.
        sarkisoz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sarkisozdurum = 1;
                sarkisozler.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.geritus), Toast.LENGTH_LONG).show();
                say2 = say2 + 1;
                if (say2 == 1) {


                    // The ad is shown from onAdLoaded, as soon as loading finishes, so it can
                    // appear at any point after the tap.
                    interstitial = new InterstitialAd(getApplicationContext());
                    interstitial.setAdUnitId(REKLAM_ID);

                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(adRequest);

                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (interstitial.isLoaded()) {
                                interstitial.show();

                            }
                        }
                    });
                }

            }
        });

        seekbar = (SeekBar) findViewById(R.id.seekBar);
        // Tints the progress track black.
        seekbar.getProgressDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // Only user drags seek. The setProgress calls from UpdateSongTime and playAudio
                // pass fromUser false, so they never feed back into seekTo.
                if (fromUser) {
                    try {
                        // Progress values are milliseconds because the bar's max is the track
                        // duration; before any player exists the call throws and the catch ignores
                        // it.
                        mediaPlayer.pause();
                        mediaPlayer.seekTo(progress);
                        mediaPlayer.start();

                    } catch (Exception s) {

                    }

                }


            }

            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Reklam Tanımlama
        mAdView = (AdView) findViewById(R.id.adView);
        // Each banner gets its own request and loads independently.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdViewA = (AdView) findViewById(R.id.adViewA);
        AdRequest adRequestA = new AdRequest.Builder().build();
        mAdViewA.loadAd(adRequestA);
        //

        listview = (ListView) findViewById(R.id.listView);

        altbolum = (RelativeLayout) findViewById(R.id.altbolum);
        transpran = (RelativeLayout) findViewById(R.id.transpran);
        aramayap = (RelativeLayout) findViewById(R.id.aramayap);

        // An empty listener makes the panel clickable, so taps on it are consumed.
        altbolum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        class aVerilerMenuClickListener implements AdapterView.OnItemClickListener {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // The path is the download folder plus the stored name. getListFiles stores
                    // only bare names, so this path is right only for files directly in that
                    // folder.
                    File file = new File(Environment.getExternalStorageDirectory() + "/ucretsizmuzikindir/ucretsizmuzikindir - Music/"+solmenuarray.get(position).menuismi);
                    intent.setDataAndType(Uri.fromFile(file), "audio/*");
                    startActivity(intent);
                }catch (Exception s)
                {
                }


            }
        }

        listveriler.setOnItemClickListener(new aVerilerMenuClickListener());


        baslik = (TextView) findViewById(R.id.baslik);

        ustbaslik = (TextView) findViewById(R.id.ustbaslik);

        aramainput = (EditText) findViewById(R.id.aramainput);

        resim = (ImageView) findViewById(R.id.resim);

        arama = (RelativeLayout) findViewById(R.id.arama);

        geri = (ImageView) findViewById(R.id.geri);

        indir = (ImageView) findViewById(R.id.indir);

        play = (ImageView) findViewById(R.id.play);

        solmenu = (ImageView) findViewById(R.id.imageView);

        ileri = (ImageView) findViewById(R.id.ileri);

        yukleniyor = (ProgressBar) findViewById(R.id.yukleniyor);




        audio = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);


        solmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rescans the folder on every open so that downloads finished since the last scan
                // appear.
                mDrawerLayout.openDrawer(Gravity.LEFT);

                try {
                    solmenuarray.clear();
                    getListFiles(new File(Environment.getExternalStorageDirectory() + "/ucretsizmuzikindir/ucretsizmuzikindir - Music"));
                }catch (Exception s)
                {

                }

            }
        });


        // The panels and spinner start hidden; indirmelinkgetir reveals altbolum only after the
        // server confirms a track.
        altbolum.setVisibility(View.INVISIBLE);
        transpran.setVisibility(View.INVISIBLE);
        yukleniyor.setVisibility(View.INVISIBLE);

        transpran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //Share Link
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // Handles only ACTION_SEND with type text/plain; launches of any other kind skip straight
        // to normal startup.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                try {
                    handleSendText(intent); // Handle text being sent
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        // The first tap only reveals the input and forces the keyboard. A search runs only when
        // the input is non-empty and differs from the current title, so typing "foo bar" and
        // tapping again sends "foo%20bar" and sets the title to "foo bar".
        arama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ustbaslik.setVisibility(View.INVISIBLE);
                aramainput.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(MainActivity.this.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(imm.SHOW_FORCED, imm.HIDE_IMPLICIT_ONLY);
                aramainput.requestFocus();
                imm.showSoftInput(aramainput, imm.SHOW_FORCED);

                aramastring = aramainput.getText().toString();

                if (!aramastring.equals("") && !aramastring.equals(ustbaslik.getText())) {

                    aramayap.setVisibility(View.INVISIBLE);

                    aramastring = aramainput.getText().toString();

                    ustbaslik.setText(aramastring);
                    ustbaslik.setVisibility(View.VISIBLE);
                    aramainput.setVisibility(View.INVISIBLE);

                    // Only spaces are encoded; every other character goes into the query string as
                    // typed.
                    aramastring = aramastring.replaceAll(" ", "%20");

                    // The task reads aramastring when its request runs, so the value must be set
                    // before execute, as it is here.
                    new BackgroundTask().execute();
                    aramadurum = 1;


                    mTracker.setScreenName(aramastring + "- Şarkı Kutum");
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());

                    InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm2.hideSoftInputFromWindow(aramainput.getWindowToken(), 0);


                    // Same counter rule as the other handlers: +2 here, and an ad when the total
                    // is a multiple of 10.
                    say = say + 2;
                    if (say % 10 == 0) {
                        interstitial = new InterstitialAd(getApplicationContext());
                        interstitial.setAdUnitId(REKLAM_ID);

                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitial.loadAd(adRequest);

                        interstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                if (interstitial.isLoaded()) {
                                    interstitial.show();

                                }
                            }
                        });
                    }
                }


            }
        });


        // The keyboard send action runs the same search without the empty check, so an empty query
        // is also sent.
        aramainput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {

                    aramayap.setVisibility(View.INVISIBLE);

                    aramastring = aramainput.getText().toString();

                    ustbaslik.setText(aramastring);
                    ustbaslik.setVisibility(View.VISIBLE);
                    aramainput.setVisibility(View.INVISIBLE);

                    aramastring = aramastring.replaceAll(" ", "%20");

                    new BackgroundTask().execute();
                    aramadurum = 1;


                    mTracker.setScreenName(aramastring + "- Şarkı kutusu");
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(aramainput.getWindowToken(), 0);

                }
                // These lines sit outside the IME_ACTION_SEND branch, so any editor action raises
                // say by 2 and can trigger an ad.
                say = say + 2;
                if (say % 10 == 0) {
                    interstitial = new InterstitialAd(getApplicationContext());
                    interstitial.setAdUnitId(REKLAM_ID);

                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(adRequest);

                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (interstitial.isLoaded()) {
                                interstitial.show();

                            }
                        }
                    });
                }
                // Returns false, so the editor's default handling of the action still runs.
                return handled;
            }
        });


        // Toggles between playing and paused. playdurum and the icon change before the player
        // call, so with no player they still flip while the exception is ignored.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (playdurum == 0) {
                        playdurum = 1;
                        play.setImageResource(R.drawable.pause);
                        mediaPlayer.start();
                    } else {
                        playdurum = 0;
                        play.setImageResource(R.drawable.play);
                        mediaPlayer.pause();
                    }
                } catch (Exception es) {

                }

            }
        });


        // Exit dialog: the "hayir" button dismisses it, and the "evet" button opens the home
        // screen, finishes the activity and ends the process with System.exit.
        builder = new AlertDialog.Builder(MainActivity.this,
                R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getResources().getString(R.string.cikisbaslik));
        builder.setMessage(getResources().getString(R.string.cikisaciklama));

        builder.setPositiveButton(getResources().getString(R.string.cikishayir), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        });

        builder.setNegativeButton(getResources().getString(R.string.cikisevet), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                MainActivity.this.finish();
                System.exit(0);
            }
        });


        // Rating dialog: "dahsonra" dismisses it; "oyver" stores "1" under oyverme and opens the
        // store page for this package.
        buildera = new AlertDialog.Builder(MainActivity.this,
                R.style.AppCompatAlertDialogStyle);
        buildera.setTitle(getResources().getString(R.string.oybaslik));
        buildera.setMessage(getResources().getString(R.string.oyaciklama));

        buildera.setPositiveButton(getResources().getString(R.string.dahsonra), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();


            }
        });

        buildera.setNegativeButton(getResources().getString(R.string.oyver), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences.Editor editor = sharedpreferencess.edit();
                editor.putString(oyverme, "1");
                editor.commit();

                String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

            }
        });



        // A player with a positive duration means AUDIO_PATH is loaded and reachable, so the
        // download starts at once; otherwise t1 polls until the player is ready.
        indir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(mediaPlayer != null && mediaPlayer.getDuration() > 0) {

                    try
                    {
                        // The count is stored as text. On first use getString returns null,
                        // parseInt throws and the catch writes "1"; a stored "2" becomes "3".
                        String indirmesayi = sharedpreferences.getString(indirme, null);
                        int indirr = Integer.parseInt(indirmesayi);
                        indirr++;
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString(indirme, indirr+"");
                        editor.commit();
                    }
                    catch (Exception s)
                    {
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString(indirme, 1+"");
                        editor.commit();
                    }

                    try {
                        String oynanmadurum = sharedpreferencess.getString(oyverme, null);
                        // The rating prompt appears only while the flag is "0" and the count is
                        // exactly 3, so it shows on the third download and not after.
                        if (oynanmadurum.equals("0")) {
                            String indirmesayi = sharedpreferences.getString(indirme, null);
                            if (Integer.parseInt(indirmesayi) == 3 && Integer.parseInt(indirmesayi) != 0) {
                                buildera.show();
                            }
                        }
                    } catch (Exception e) {

                    }

                    // Downloads add 1 to the ad counter, so they change which later taps land on a
                    // multiple of 10.
                    say = say + 1;
                    if (say % 10 == 0) {
                        interstitial = new InterstitialAd(getApplicationContext());
                        interstitial.setAdUnitId(REKLAM_ID);

                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitial.loadAd(adRequest);

                        interstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                if (interstitial.isLoaded()) {
                                    interstitial.show();

                                }
                            }
                        });
                    }


                    try {
                        File direct = new File(Environment.getExternalStorageDirectory()
                                + "/ucretsizmuzikindir/ucretsizmuzikindir - Music");

                        // Creates the folder on first download so the destination URI exists; the
                        // drawer scans the same path.
                        if (!direct.exists()) {
                            direct.mkdirs();
                        }


                        // Queues AUDIO_PATH with the media scanner enabled and a completion
                        // notification, saved as the track title plus ".mp3" in the download
                        // folder.
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(AUDIO_PATH));
                        request.allowScanningByMediaScanner();
                        request.setMimeType("audio/M4A");
                        request.setNotificationVisibility(
                                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        request.setDestinationUri(Uri.fromFile(new File(direct, mp3isim + ".mp3")));

                        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                        dm.enqueue(request);
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.mp3indir), Toast.LENGTH_SHORT).show();
                    } catch (Exception es) {

                    }

                }
                else
                {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.mp3indir), Toast.LENGTH_LONG).show();
                    // t1 is itself a Runnable, so wrapping it in a new Thread runs its polling
                    // body on a fresh thread.
                    new Thread(t1).start();
                }


            }
        });


        // Moves to the next result and wraps: with 5 results, secili 4 becomes 5, which is not
        // below the size, so it resets to 0.
        ileri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secili = secili + 1;

                // With an empty list, size 0 <= 1 sets secili to 0; get(0) below then throws and
                // the catch leaves the current track fields unchanged.
                if (yayinlarArrayb.size() <= secili)
                    secili = 0;

                say = say + 2;
                if (say % 10 == 0) {
                    interstitial = new InterstitialAd(getApplicationContext());
                    interstitial.setAdUnitId(REKLAM_ID);

                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(adRequest);

                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (interstitial.isLoaded()) {
                                interstitial.show();

                            }
                        }
                    });
                }

                try {
                    imageLoader.displayImage(
                            yayinlarArrayb.get(secili).getAnaResim(), resim);
                    baslik.setText(yayinlarArrayb.get(secili).getVideoisim());
                    videoid = yayinlarArrayb.get(secili).getid();
                    mp3isim  = yayinlarArrayb.get(secili).getVideoisim();
                    AUDIO_PATH =   "http://www.youtubeinmp3.com/fetch/?video=https://www.youtube.com/watch?v=" + videoid;
                    sarkisozu.setText(getResources().getString(R.string.sarkisozyukleniyor));
                } catch (Exception es) {

                }

                // Pauses the old stream at once; playAudio releases it only after indirmelinkgetir
                // confirms the new id.
                try {
                    mediaPlayer.pause();
                } catch (Exception es) {

                }

                // Confirms the new id with the server; on success that task starts playback and
                // lyrics.
                new indirmelinkgetir().execute();

            }
        });


        // Moves to the previous result and wraps: secili 0 becomes -1 and is set to size - 1, so
        // with 5 results it becomes 4.
        geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    secili = secili - 1;
                    if (secili < 0)
                        secili = yayinlarArrayb.size() - 1;
                } catch (Exception es) {
                    secili = 0;
                }

                say = say + 2;
                if (say % 10 == 0) {
                    interstitial = new InterstitialAd(getApplicationContext());
                    interstitial.setAdUnitId(REKLAM_ID);

                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(adRequest);

                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (interstitial.isLoaded()) {
                                interstitial.show();

                            }
                        }
                    });
                }

                try {

                    imageLoader.displayImage(
                            yayinlarArrayb.get(secili).getAnaResim(), resim);
                    baslik.setText(yayinlarArrayb.get(secili).getVideoisim());
                    videoid = yayinlarArrayb.get(secili).getid();
                    mp3isim  = yayinlarArrayb.get(secili).getVideoisim();
                    AUDIO_PATH =   "http://www.youtubeinmp3.com/fetch/?video=https://www.youtube.com/watch?v=" + videoid;
                    sarkisozu.setText(getResources().getString(R.string.sarkisozyukleniyor));

                } catch (Exception es) {

                }

                try {

                    mediaPlayer.pause();
                } catch (Exception es) {

                }


                new indirmelinkgetir().execute();

            }
        });

        // Created after the listeners above, which read it only when tapped, by which time
        // onCreate has finished.
        yayinlarArrayb = new ArrayList<populerbrosurset>();
        adapterd = new populerbrosur(MainActivity.this, getApplicationContext(), yayinlarArrayb);
        listview.setAdapter(adapterd);


        //animasyonlar
        hediyeboxyukari = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hediyeboxyukari);
        hediyeboxyukari.setAnimationListener(this);
        hediyeboxassagi = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hediyeboxkapat);
        hediyeboxassagi.setAnimationListener(this);


        // Selects the tapped row: updates the thumbnail, title, id, file name, secili and
        // AUDIO_PATH, then lets indirmelinkgetir confirm and play it.
        class VerilerMenuClickListener implements AdapterView.OnItemClickListener {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                say = say + 2;
                if (say % 10 == 0) {
                    interstitial = new InterstitialAd(getApplicationContext());
                    interstitial.setAdUnitId(REKLAM_ID);

                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(adRequest);

                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (interstitial.isLoaded()) {
                                interstitial.show();

                            }
                        }
                    });
                }

                try {
                    mediaPlayer.pause();
                } catch (Exception es) {

                }


                // No catch here, unlike ileri/geri, so an exception from the loader or the list
                // propagates from the click.
                imageLoader.displayImage(
                        yayinlarArrayb.get(position).getAnaResim(), resim);
                baslik.setText(yayinlarArrayb.get(position).getVideoisim());
                videoid = yayinlarArrayb.get(position).getid();
                mp3isim  = yayinlarArrayb.get(position).getVideoisim();
                secili = position;
                AUDIO_PATH =   "http://www.youtubeinmp3.com/fetch/?video=https://www.youtube.com/watch?v=" + videoid;
                sarkisozu.setText(getResources().getString(R.string.sarkisozyukleniyor));

                new indirmelinkgetir().execute();

            }
        }
        // Registered after yayinlarArrayb and adapterd exist, both of which the listener reads.
        listview.setOnItemClickListener(new VerilerMenuClickListener());


    }//oncreate bitis


    /**
     * Treats the shared text as a track id after removing the short-link prefix. Text made of that
     * prefix and an id leaves just the id; any other text is used unchanged as videoid and in
     * AUDIO_PATH.
     */
    public void handleSendText(Intent intent) throws IOException {
        sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (sharedText != null) {
            sharedText = sharedText.replaceAll("https://youtu.be/", "");
            videoid = sharedText;

            mTracker.setScreenName(sharedText + "- Şarkı Kutum");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            AUDIO_PATH =   "http://www.youtubeinmp3.com/fetch/?video=https://www.youtube.com/watch?v=" + sharedText;

            // Goes through the same server check as a row tap, so shared ids play only when the
            // server returns hata 0.
            new indirmelinkgetir().execute();

            Toast.makeText(this, "Video Yükleniyor...", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Replaces any current player and blocks in prepare() until the stream is ready, so it must
     * run off the UI thread, as musiccal does. It then starts the periodic seek-bar update.
     */
    private void playAudio(String url) throws Exception {
        killMediaPlayer();

        playdurum = 1;
        try {
            play.setImageResource(R.drawable.pause);
        } catch (Exception es) {

        }


        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(url);
        mediaPlayer.prepare();

        mediaPlayer.start();

        // Duration and position in milliseconds; the seek bar works in the same units.
        finalTime = mediaPlayer.getDuration();
        startTime = mediaPlayer.getCurrentPosition();

        // After killMediaPlayer resets oneTimeOnly, the first playback sets the bar maximum to
        // this track's duration.
        if (oneTimeOnly == 0) {
            seekbar.setMax((int) finalTime);
            oneTimeOnly = 1;
        }
        seekbar.setProgress((int) startTime);
        // Starts the update loop 2 s after playback begins; UpdateSongTime then reposts itself.
        myHandler.postDelayed(UpdateSongTime, 2000);

        try {
            yukleniyor.setVisibility(View.INVISIBLE);
        } catch (Exception s) {
            yukleniyor.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Releasing the player here also ends UpdateSongTime: its next run throws on the null player
     * and skips the repost.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        killMediaPlayer();
    }

    /**
     * Releases and clears the player, then resets oneTimeOnly so the next track sets its own
     * seek-bar maximum. A release failure is printed and shown as a short toast.
     */
    private void killMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "asdasdasd", Toast.LENGTH_SHORT).show();
            }
            mediaPlayer = null;
        }
        oneTimeOnly = 0;
    }


    /**
     * Every 2000 ms copies the player position into the seek bar, showing 0 once the position
     * equals the duration. It stops only when an exception, such as a null player, skips the
     * repost.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            try {
                startTime = mediaPlayer.getCurrentPosition();
                if (finalTime == startTime) {
                    seekbar.setProgress(0);
                    myHandler.postDelayed(this, 2000);

                } else {
                    seekbar.setProgress((int) startTime);
                    myHandler.postDelayed(this, 2000);

                }
            } catch (Exception es) {

            }

        }
    };


    // Waits, then downloads the current track once the player has loaded it
    Thread t1 = new Thread() {
        // Sleeps 3 s, then performs the same count, rating, ad and download steps as the indir
        // button if the player is ready. If not, and the activity is not destroyed, it starts a
        // new thread running t1 again, so a stream ready after 7 s is caught on the third check.
        public void run() {

            try {
                sleep(3000);
            } catch (InterruptedException e) {
            } finally {

                if(mediaPlayer != null && mediaPlayer.getDuration() > 0) {

                    try
                    {
                        String indirmesayi = sharedpreferences.getString(indirme, null);
                        int indirr = Integer.parseInt(indirmesayi);
                        indirr++;
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString(indirme, indirr+"");
                        editor.commit();
                    }
                    catch (Exception s)
                    {
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString(indirme, 1+"");
                        editor.commit();
                    }

                    try {
                        String oynanmadurum = sharedpreferencess.getString(oyverme, null);
                        if (oynanmadurum.equals("0")) {
                            String indirmesayi = sharedpreferences.getString(indirme, null);
                            if (Integer.parseInt(indirmesayi) == 3 && Integer.parseInt(indirmesayi) != 0) {
                                // This body runs on a background thread, so the dialog is shown
                                // through runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        buildera.show();
                                    }
                                });
                            }
                        }
                    } catch (Exception e2) {

                    }

                    // The +1 happens on this thread, but the ad is created and loaded on the UI
                    // thread.
                    say = say + 1;
                    if (say % 10 == 0) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                interstitial = new InterstitialAd(getApplicationContext());
                                interstitial.setAdUnitId(REKLAM_ID);

                                AdRequest adRequest = new AdRequest.Builder().build();
                                interstitial.loadAd(adRequest);

                                interstitial.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        if (interstitial.isLoaded()) {
                                            interstitial.show();

                                        }
                                    }
                                });
                            }
                        });
                    }


                    try {
                        File direct = new File(Environment.getExternalStorageDirectory()
                                + "/ucretsizmuzikindir/ucretsizmuzikindir - Music");

                        if (!direct.exists()) {
                            direct.mkdirs();
                        }


                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(AUDIO_PATH));
                        request.allowScanningByMediaScanner();
                        request.setMimeType("audio/M4A");
                        request.setNotificationVisibility(
                                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        request.setDestinationUri(Uri.fromFile(new File(direct, mp3isim + ".mp3")));

                        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                        dm.enqueue(request);
                    } catch (Exception s) {

                    }
                }
                else if (!isDestroyed())
                {
                    new Thread(t1).start();
                }

            }
        }
    };

    /**
     * Fetches lyrics for videoid. doInBackground only opens the response and prepares the reader;
     * the body is read and parsed in onPostExecute. When the request fails, json stays null and
     * the lyrics label keeps its loading text.
     */
    public class youtubegetir extends
            AsyncTask<StringBuilder, String, StringBuilder> {

        private ProgressDialog pDialog;
        StringBuilder json;
        InputStream instream;
        BufferedReader reader;
        String line;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected StringBuilder doInBackground(StringBuilder... params) {

            HttpClient httpclient = new DefaultHttpClient();
            // Lyrics endpoint: server base plus /json/sarkigetir.php with the id as a query
            // parameter.
            HttpGet httpget = new HttpGet(sharedpreferencess.getString(sunucu, sunucuvarsayilan) + "/json/sarkigetir.php?id=" + videoid);
            try {
                HttpResponse response = httpclient.execute(httpget);
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    try {
                        instream = entity.getContent();
                        line = "";
                        reader = new BufferedReader(new InputStreamReader(instream));
                        json = new StringBuilder();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return json;
        }

        @Override
        protected void onPostExecute(StringBuilder result) {
            super.onPostExecute(result);

            try {
                if (json != null) {

                    try {
                        while ((line = reader.readLine()) != null) {
                            json.append(line).append("\n");
                        }

                    } catch (IOException e) {

                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    JSONObject obj = new JSONObject();
                    try {
                        obj = new JSONObject(json.toString());
                    } catch (JSONException e) {

                    }
                    try {

                        String hatastring = obj.getString("hata");
                        hata = Integer.parseInt(hatastring.toString());
                        if (hata != 0) {
                            stringBuilder.append("" + obj.getString("hatamesaji"));
                        } else {

                            final JSONArray veriler = obj.getJSONArray("veriler");
                            // The loop runs only for i = 0, so only the first element of "veriler"
                            // is used; an empty array throws JSONException and shows the not-found
                            // text.
                            for (int i = 0; i <= 0; i++) {
                                JSONObject ss = veriler.getJSONObject(i);

                                soz = ss.getString("sozler");
                                soz = soz.replaceAll("<br/>","\n");

                                // This runs in onPostExecute on the UI thread, so the label can be
                                // set directly.
                                sarkisozu.setText(soz);
                            }

                        }

                    } catch (JSONException e) {
                        // Covers a missing "hata", "veriler" or "sozler" field and unparseable
                        // text, since a failed parse leaves obj empty.
                        sarkisozu.setText(getResources().getString(R.string.sarkisozbulunamadi));
                        e.printStackTrace();

                    }


                    try {

                        instream.close();
                    } catch (IOException e) {
                        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception es) {
                Toast.makeText(getApplicationContext(), es.toString(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Starts playback of AUDIO_PATH on a background thread and tries playAudio up to four times,
     * stopping at the first success. If the first two attempts throw and the third succeeds, the
     * fourth never runs. json is never assigned, so the result is always null.
     */
    public class musiccal extends
            AsyncTask<StringBuilder, String, StringBuilder> {

        private ProgressDialog pDialog;
        StringBuilder json;
        InputStream instream;
        BufferedReader reader;
        String line;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected StringBuilder doInBackground(StringBuilder... params) {


            try {


                playAudio(AUDIO_PATH);


            } catch (Exception es) {
                try {

                    playAudio(AUDIO_PATH);
                } catch (Exception s) {
                    try {

                        playAudio(AUDIO_PATH);
                    } catch (Exception ss) {
                        try {

                            playAudio(AUDIO_PATH);
                        } catch (Exception sss) {
                            sss.printStackTrace();

                        }

                    }

                }

            }
            return json;
        }

        @Override
        protected void onPostExecute(StringBuilder result) {
            super.onPostExecute(result);







        }
    }


    /**
     * Runs a search for aramastring. onPostExecute clears the results first, so a failed or error
     * response leaves the list empty.
     */
    public class BackgroundTask extends AsyncTask<StringBuilder, String, StringBuilder> {

        private ProgressDialog pDialog;
        StringBuilder json;
        InputStream instream;
        BufferedReader reader;
        String line;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected StringBuilder doInBackground(StringBuilder... params) {


            HttpClient httpclient = new DefaultHttpClient();
            // Search endpoint: server base plus /json/videoara.php with the already space-encoded
            // query.
            HttpGet httpget = new HttpGet(sharedpreferencess.getString(sunucu, sunucuvarsayilan) + "/json/videoara.php?kelime=" + aramastring);
            try {
                HttpResponse response = httpclient.execute(httpget);
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    try {
                        instream = entity.getContent();
                        line = "";
                        reader = new BufferedReader(new InputStreamReader(instream));
                        json = new StringBuilder();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return json;
        }

        @Override
        protected void onPostExecute(StringBuilder result) {
            super.onPostExecute(result);
            // Clears before parsing, so the list never mixes results from two searches.
            yayinlarArrayb.clear();

            try {
                if (json != null) {

                    try {
                        while ((line = reader.readLine()) != null) {
                            json.append(line).append("\n");
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    JSONObject obj = new JSONObject();
                    try {
                        obj = new JSONObject(json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {

                        String hatastring = obj.getString("hata");
                        hata = Integer.parseInt(hatastring.toString());
                        // A nonzero hata adds nothing and shows no toast; the list just stays
                        // empty.
                        if (hata != 0) {
                            stringBuilder.append("" + obj.getString("hatamesaji"));
                        } else {

                            final JSONArray veriler = obj.getJSONArray("veriler");
                            // Each element becomes one populerbrosurset, built from "videoresim",
                            // "videoisim", "videoid" and "kanaladi" in that order.
                            for (int i = 0; i < veriler.length(); i++) {
                                JSONObject ss = veriler.getJSONObject(i);

                                yayinlarArrayb.add(new populerbrosurset(ss.getString("videoresim"), ss.getString("videoisim"), ss.getString("videoid"), ss.getString("kanaladi")));

                            }

                        }

                    } catch (JSONException e) {
                        // On any JSON failure the search bar reappears with a "no results" toast,
                        // so the user can search again.
                        aramayap.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.sonucbulunamadi), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();

                    }


                    try {
                        yukleniyor.setVisibility(View.INVISIBLE);
                        instream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Notifies even when parsing failed, so listview shows the cleared, empty
                    // list.
                    adapterd.notifyDataSetChanged();
                }
            } catch (Exception s) {
                s.printStackTrace();
            }
        }
    }


    /**
     * Asks the server whether videoid is available. On hata 0 it slides the player panel up,
     * rebuilds AUDIO_PATH and starts musiccal, then youtubegetir.
     */
    public class indirmelinkgetir extends
            AsyncTask<StringBuilder, String, StringBuilder> {

        private ProgressDialog pDialog;
        StringBuilder json;
        InputStream instream;
        BufferedReader reader;
        String line;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected StringBuilder doInBackground(StringBuilder... params) {

            HttpClient httpclient = new DefaultHttpClient();
            HttpGet httpget = new HttpGet(sharedpreferencess.getString(sunucu, sunucuvarsayilan) + "/json/videogit.php?id=" + videoid);
            try {
                HttpResponse response = httpclient.execute(httpget);
                HttpEntity entity = response.getEntity();
                if (entity != null) {

                    // Unlike the other tasks, a failure here has no inner catch; the outer catch
                    // keeps json null and onPostExecute does nothing.
                    instream = entity.getContent();
                    line = "";
                    reader = new BufferedReader(new InputStreamReader(instream));
                    json = new StringBuilder();


                }
            } catch (Exception e) {

            }

            return json;
        }

        @Override
        protected void onPostExecute(StringBuilder result) {
            super.onPostExecute(result);

            try {
                if (json != null) {

                    try {
                        while ((line = reader.readLine()) != null) {
                            json.append(line).append("\n");
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    JSONObject obj = new JSONObject();
                    try {
                        obj = new JSONObject(json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {

                        String hatastring = obj.getString("hata");
                        hata = Integer.parseInt(hatastring.toString());
                        if (hata != 0) {
                            stringBuilder.append("" + obj.getString("hatamesaji"));
                        } else {
                            // altbolumdurum = 1 lets the back key close this panel and stop
                            // playback.
                            altbolum.setVisibility(View.VISIBLE);
                            altbolum.startAnimation(hediyeboxyukari);
                            altbolumdurum = 1;
                            AUDIO_PATH =   "http://www.youtubeinmp3.com/fetch/?video=https://www.youtube.com/watch?v=" + videoid;

                            // With AsyncTask's default serial executor, youtubegetir's request
                            // waits until musiccal's blocking playback attempts finish.
                            new musiccal().execute();
                            new youtubegetir().execute();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                    try {

                        instream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception s) {

            }

        }
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
    /**
     * Walks the folder recursively and appends each regular file's bare name to solmenuarray,
     * notifying adaptersol at every level. It does not clear the list, so callers clear it first.
     * If parentDir is missing, listFiles returns null and the loop throws.
     */
    private List<File> getListFiles(File parentDir) {

        ArrayList<File> inFiles = new ArrayList<File>();
        File[] files = parentDir.listFiles();
        for (File file : files) {
            if (file.isDirectory()) {
                inFiles.addAll(getListFiles(file));
            } else {
                solmenuarray.add(new solmenumSet(file.getName().toString(), file.getName().toString()));
            }
        }
        adaptersol.notifyDataSetChanged();
        return inFiles;
    }

    /**
     * Back closes the lyrics panel first, then the player panel, then the search state, and only
     * then shows the exit dialog. Returns true for every key, so all key presses stop here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (sarkisozdurum == 1) {
                sarkisozler.setVisibility(View.INVISIBLE);
                sarkisozdurum = 0;
            } else if (altbolumdurum == 1) {
                // Closing the panel also stops playback and removes the pending seek-bar update,
                // so nothing keeps polling a released player.
                altbolum.setVisibility(View.INVISIBLE);
                transpran.setVisibility(View.INVISIBLE);
                altbolum.startAnimation(hediyeboxassagi);
                killMediaPlayer();
                myHandler.removeCallbacks(UpdateSongTime);
                altbolumdurum = 0;
            } else if (aramadurum == 1) {
                aramayap.setVisibility(View.VISIBLE);
                aramadurum = 0;
                // Restores the app name as the title so the next search compares against it.
                ustbaslik.setText(getResources().getString(R.string.app_name));
            } else {
                builder.show();
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Volume keys change the music stream directly and show the volume UI, because
            // returning true skips the default handling.
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI);

        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI);
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
