package com.RalmeTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.RalmeTec.solmenu.solmenumSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import sunucu.Sunucu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String MUZIK = "ucretsizmuzikindir/ucretsizmuzikindir - Music";

    private static final String GECE_TRENI = "Zt1Uy4oIp8d";
    private static final String GECE_TRENI_SOZU = "Gece treni geçer usulca\nRaylar söyler şarkısını";

    private Sunucu sunucu;
    private MainActivity activity;

    @Before
    public void baslat() throws Exception {
        sunucu = new Sunucu(0);
        RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.MyPREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(MainActivity.sunucu, "http://127.0.0.1:" + sunucu.port()).commit();
        // the device plays any song it is handed
        ShadowMediaPlayer.setMediaInfoProvider(kaynak -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void durdur() {
        sunucu.durdur();
    }

    private void bekle(BooleanSupplier kosul) throws InterruptedException {
        for (int i = 0; i < 250 && !kosul.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(kosul.getAsBoolean());
    }

    private MediaPlayer oynatici() {
        return ReflectionHelpers.getField(activity, "mediaPlayer");
    }

    private ListView sonuclar() {
        return (ListView) activity.findViewById(R.id.listView);
    }

    private void ara(String kelime, int sonucSayisi) throws InterruptedException {
        activity.findViewById(R.id.arama).performClick();
        ((EditText) activity.findViewById(R.id.aramainput)).setText(kelime);
        activity.findViewById(R.id.arama).performClick();
        bekle(() -> sonuclar().getAdapter().getCount() == sonucSayisi);
    }

    private void cal(int satir) throws InterruptedException {
        sonuclar().performItemClick(null, satir, satir);
        bekle(() -> oynatici() != null && oynatici().isPlaying() && !metin(R.id.sarkisozu).equals(activity.getString(R.string.sarkisozyukleniyor)));
    }

    // each tap starts its own player in the background (the old one is dropped first); wait for it before the next tap
    private void dokunVeCal(int id) throws InterruptedException {
        MediaPlayer onceki = oynatici();
        activity.findViewById(id).performClick();
        bekle(() -> {
            MediaPlayer calan = oynatici();
            return calan != onceki && calan != null && calan.isPlaying();
        });
    }

    private String satirMetni(int satir, int id) {
        View gorunum = sonuclar().getAdapter().getView(satir, null, sonuclar());
        return ((TextView) gorunum.findViewById(id)).getText().toString();
    }

    private String metin(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean gorunur(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void geriTusu() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void acilisBaslikGosterirPanelleriGizler() {
        assertEquals(activity.getString(R.string.app_name), metin(R.id.ustbaslik));
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.altbolum).getVisibility());
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.sarkisozler).getVisibility());
    }

    @Test
    public void cekmeceIndirilenSarkilariListelerVeAcar() throws Exception {
        File klasor = new File(Environment.getExternalStorageDirectory(), MUZIK);
        klasor.mkdirs();
        new File(klasor, "Gece Treni.mp3").createNewFile();

        activity.findViewById(R.id.imageView).performClick();
        ListView liste = (ListView) activity.findViewById(R.id.listView9);
        assertEquals(1, liste.getAdapter().getCount());
        assertEquals("Gece Treni.mp3", ((solmenumSet) liste.getAdapter().getItem(0)).menuismi);

        liste.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(new File(klasor, "Gece Treni.mp3")), intent.getData());
        assertEquals("audio/*", intent.getType());
    }

    @Test
    public void geriTusuCikisSorar() {
        geriTusu();
        AlertDialog cikis = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(cikis.isShowing());
        assertEquals(activity.getString(R.string.cikisevet), cikis.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        cikis.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cikis.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sesTuslariMuzikSesiniDegistirir() {
        AudioManager ses = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        ses.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(6, ses.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(4, ses.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void aramaDugmesiAlaniAcarSonraSunucudaArar() throws Exception {
        activity.findViewById(R.id.arama).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gorunur(R.id.aramainput));
        assertTrue(gorunur(R.id.aramayap));

        ((EditText) activity.findViewById(R.id.aramainput)).setText("mavi dalga");
        activity.findViewById(R.id.arama).performClick();
        bekle(() -> sonuclar().getAdapter().getCount() == 2);
        assertEquals("mavi dalga", metin(R.id.ustbaslik));
        assertEquals("Deniz Kenarında Akşam", satirMetni(0, R.id.videoisim));
        assertEquals("Yağmurdan Sonra", satirMetni(1, R.id.videoisim));
        assertEquals("Mavi Dalga", satirMetni(1, R.id.kanaladi));
    }

    @Test
    public void klavyeninGonderTusuArar() throws Exception {
        EditText alan = (EditText) activity.findViewById(R.id.aramainput);
        alan.setText("gece");
        alan.onEditorAction(EditorInfo.IME_ACTION_SEND);
        bekle(() -> sonuclar().getAdapter().getCount() == 1);
        assertEquals("Gece Treni", satirMetni(0, R.id.videoisim));
    }

    @Test
    public void sonucYoksaUyarirVeIpucunuGosterir() throws Exception {
        ara("bulunmayan şarkı", 0);
        bekle(() -> activity.getString(R.string.sonucbulunamadi).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(gorunur(R.id.aramayap));
    }

    @Test
    public void sonucaDokununcaCalarVeSozleriYukler() throws Exception {
        ara("gece", 1);
        cal(0);
        assertEquals("Gece Treni", metin(R.id.baslik));
        assertTrue(gorunur(R.id.altbolum));
        assertTrue(MainActivity.AUDIO_PATH.endsWith("=" + GECE_TRENI));
        assertEquals(GECE_TRENI_SOZU, metin(R.id.sarkisozu));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(((SeekBar) activity.findViewById(R.id.seekBar)).getProgress() > 0);
    }

    @Test
    public void oynatDuraklatIleriGeriVeSarmaCalisir() throws Exception {
        DataSource yagmurdanSonra = DataSource.toDataSource("http://www.youtubeinmp3.com/fetch/?video=https://www.youtube.com/watch?v=Pq7Rw2xYc4b");
        ShadowMediaPlayer.setMediaInfoProvider(kaynak -> new ShadowMediaPlayer.MediaInfo(kaynak.equals(yagmurdanSonra) ? 90000 : 60000, 0));
        ara("mavi", 2);
        cal(0);
        ImageView play = (ImageView) activity.findViewById(R.id.play);
        play.performClick();
        assertFalse(oynatici().isPlaying());
        assertEquals(R.drawable.play, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertTrue(oynatici().isPlaying());
        assertEquals(R.drawable.pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekBar);
        dokunVeCal(R.id.ileri);
        assertEquals("Yağmurdan Sonra", metin(R.id.baslik));
        bekle(() -> seekBar.getMax() == 90000);
        dokunVeCal(R.id.ileri);
        assertEquals("Deniz Kenarında Akşam", metin(R.id.baslik));
        dokunVeCal(R.id.geri);
        assertEquals("Yağmurdan Sonra", metin(R.id.baslik));
        assertTrue(MainActivity.AUDIO_PATH.endsWith("=Pq7Rw2xYc4b"));

        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30000, true);
        bekle(() -> Math.abs(oynatici().getCurrentPosition() - 30000) < 1000);
    }

    @Test
    public void sozlerVeGeriTusuSirayla() throws Exception {
        ara("gece", 1);
        cal(0);
        activity.findViewById(R.id.sarkisoz).performClick();
        assertTrue(gorunur(R.id.sarkisozler));
        assertEquals(activity.getString(R.string.geritus), ShadowToast.getTextOfLatestToast());

        geriTusu();
        assertFalse(gorunur(R.id.sarkisozler));
        MediaPlayer calan = oynatici();
        geriTusu();
        assertFalse(gorunur(R.id.altbolum));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(calan).getState());
        geriTusu();
        assertEquals(activity.getString(R.string.app_name), metin(R.id.ustbaslik));
        assertTrue(gorunur(R.id.aramayap));
    }

    @Test
    public void paylasilanBaglantiSarkiyiYukler() throws Exception {
        Intent paylas = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://youtu.be/Hn5Jd9sFe6c");
        activity = Robolectric.buildActivity(MainActivity.class, paylas).setup().get();
        assertTrue(MainActivity.AUDIO_PATH.endsWith("=Hn5Jd9sFe6c"));
        assertEquals("Video Yükleniyor...", ShadowToast.getTextOfLatestToast());
        bekle(() -> "Dağların ardında bir köy var\nOrada bizi bekleyen biri var".equals(metin(R.id.sarkisozu)));
        bekle(() -> oynatici() != null && oynatici().isPlaying());
        assertTrue(gorunur(R.id.altbolum));
    }

    @Test
    public void bilinmeyenSarkininSozuBulunamaz() throws Exception {
        Intent paylas = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://youtu.be/Rm4Hs7dKw2e");
        activity = Robolectric.buildActivity(MainActivity.class, paylas).setup().get();
        bekle(() -> activity.getString(R.string.sarkisozbulunamadi).equals(metin(R.id.sarkisozu)));
    }

    private void ucKezIndir() throws InterruptedException {
        ara("gece", 1);
        cal(0);
        for (int i = 1; i <= 3; i++) {
            assertNull(ShadowDialog.getLatestDialog());
            activity.findViewById(R.id.indir).performClick();
        }
    }

    @Test
    public void indirSarkiyiMuzikKlasoruneIndirir() throws Exception {
        ucKezIndir();
        assertEquals(activity.getString(R.string.mp3indir), ShadowToast.getTextOfLatestToast());
        ShadowDownloadManager indirici = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(3, indirici.getRequestCount());
        for (long id = 0; id < 3; id++) {
            DownloadManager.Request istek = indirici.getRequest(id);
            assertEquals(Uri.parse(MainActivity.AUDIO_PATH), shadowOf(istek).getUri());
            assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), MUZIK + "/Gece Treni.mp3")),
                    shadowOf(istek).getDestination());
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void yuklenmedenIndirSarkiYukleninceIndirir() throws Exception {
        activity.getSharedPreferences(MainActivity.MyPREFERENCESS, Context.MODE_PRIVATE).edit().putString(MainActivity.indirme, "1").commit();
        // the song streams slowly: its length is not known until the test lets it load
        ShadowMediaPlayer.MediaInfo akis = new ShadowMediaPlayer.MediaInfo(0, 0);
        ShadowMediaPlayer.setMediaInfoProvider(kaynak -> akis);
        ara("gece", 1);
        sonuclar().performItemClick(null, 0, 0);
        bekle(() -> oynatici() != null);
        activity.findViewById(R.id.indir).performClick();
        assertEquals(activity.getString(R.string.mp3indir), ShadowToast.getTextOfLatestToast());
        Thread.sleep(500);
        activity.findViewById(R.id.indir).performClick();
        Thread.sleep(3500); // both waits end before the song has loaded, and wait again
        akis.duration = 60000;
        ShadowDownloadManager indirici = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        bekle(() -> indirici.getRequestCount() == 2);
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), MUZIK + "/Gece Treni.mp3")),
                shadowOf(indirici.getRequest(1)).getDestination());
        bekle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void oyVerTercihiSaklarMagazayiAcar() throws Exception {
        ucKezIndir();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", activity.getSharedPreferences(MainActivity.MyPREFERENCES, Context.MODE_PRIVATE).getString(MainActivity.oyverme, null));
        Intent magaza = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, magaza.getAction());
        assertEquals(Uri.parse("market://details?id=com.RalmeTec"), magaza.getData());
    }
}
