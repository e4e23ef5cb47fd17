package com.RalmeTec.populer;

// One search result: picture url, song name, video id and channel
public class populerbrosurset {

    private String videoresim, videoisim, videoid, kanaladi;

    public populerbrosurset(String videoresim, String videoisim, String videoid, String kanaladi) {
        this.videoresim = videoresim;
        this.videoisim = videoisim;
        this.videoid = videoid;
        this.kanaladi = kanaladi;
    }

    public String getAnaResim() {
        return videoresim;
    }

    public String getVideoisim() {
        return videoisim;
    }

    public String getid() {
        return videoid;
    }

    public String getKanaladi() {
        return kanaladi;
    }
}
