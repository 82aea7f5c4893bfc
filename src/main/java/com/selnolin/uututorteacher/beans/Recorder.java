package com.selnolin.uututorteacher.beans;

/**
 * A recorded voice note: its length in seconds and the file it was saved to.
 */
public class Recorder {

    private float seconds;
    private String filePath;

    public Recorder(float seconds, String filePath) {
        this.seconds = seconds;
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
