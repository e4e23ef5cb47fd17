package com.RalmeTec.solmenu;

// One downloaded file in the drawer
public class solmenumSet {

    public String menuismi, menuyolu;

    public solmenumSet(String menuismi, String menuyolu) {
        this.menuismi = menuismi;
        this.menuyolu = menuyolu;
    }

    @Override
    public String toString() {
        return menuismi;
    }
}
