package com.selnolin.uututorteacher.widget.audiorecorder.listener;

/*
 * 录音回调
 * */
public interface AudioListener {
    void wellPrepared();

    void onFinish(float seconds, String filePath);
}
