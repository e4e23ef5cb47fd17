package com.RalmeTec.solmenu;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;

import com.RalmeTec.R;

import java.util.ArrayList;

// The drawer's list of downloaded files: a row shows menuismi
public class solmenum extends ArrayAdapter<solmenumSet> {

    public solmenum(Activity activity, Context context, ArrayList<solmenumSet> liste) {
        super(activity, R.layout.solmenusatir, liste);
    }
}
