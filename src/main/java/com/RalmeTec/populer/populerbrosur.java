package com.RalmeTec.populer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.RalmeTec.R;
import com.RalmeTec.imagelazy.ImageLoader;

import java.util.ArrayList;

// The search results: a row shows the picture, the song name and the channel
public class populerbrosur extends ArrayAdapter<populerbrosurset> {

    private Activity activity;
    private ImageLoader imageLoader;

    public populerbrosur(Activity activity, Context context, ArrayList<populerbrosurset> liste) {
        super(context, R.layout.populersatir, liste);
        this.activity = activity;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View satir, ViewGroup parent) {
        if (satir == null) {
            satir = activity.getLayoutInflater().inflate(R.layout.populersatir, parent, false);
        }
        populerbrosurset sonuc = getItem(position);
        imageLoader.displayImage(sonuc.getAnaResim(), (ImageView) satir.findViewById(R.id.videoresim));
        ((TextView) satir.findViewById(R.id.videoisim)).setText(sonuc.getVideoisim());
        ((TextView) satir.findViewById(R.id.kanaladi)).setText(sonuc.getKanaladi());
        return satir;
    }
}
