package com.selnolin.uututorteacher.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.SeekBar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放网络或本地音频，进度显示在 SeekBar 上。playUrl 会阻塞到音频准备好，应在子线程调用。
 */
public class Player {

    public MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    private Timer timer;

    public Player(SeekBar seekBar) {
        this.seekBar = seekBar;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                cancelTimer();
                Player.this.seekBar.setProgress(Player.this.seekBar.getMax());
            }
        });
    }

    public void playUrl(String url) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            mediaPlayer.start();
            seekBar.setMax(mediaPlayer.getDuration());
            seekBar.setProgress(0);
            cancelTimer();
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    MediaPlayer mp = mediaPlayer;
                    try {
                        if (mp != null && mp.isPlaying()) {
                            seekBar.setProgress(mp.getCurrentPosition());
                        }
                    } catch (IllegalStateException e) {
                        cancel();       // 播放器已在 stop() 中释放
                    }
                }
            }, 0, 500);
        } catch (Exception e) {
            LgU.e("Player.playUrl " + e);
        }
    }

    public boolean isPlay() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void stop() {
        cancelTimer();
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                LgU.e("Player.stop " + e);
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
