package com.RalmeTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.RalmeTec.solmenu.solmenumSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String MUZIK = "ucretsizmuzikindir/ucretsizmuzikindir - Music";

    private MainActivity activity;

    @Before
    public void baslat() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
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
    }
}
