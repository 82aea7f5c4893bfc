package com.selnolin.uututorteacher.widget.audiorecorder;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.selnolin.uututorteacher.utils.LUtils;
import com.selnolin.uututorteacher.widget.audiorecorder.listener.AudioListener;

import java.io.File;

/*
 * 按住录音, 松开结束; 录音保存在 mnt/sdcard/uututorstudent/uututorvoice_test.amr
 * */
public class AudioRecorderButton extends AppCompatButton {
    private static final String DIR = "mnt/sdcard/uututorstudent";
    private static final String FILE_NAME = "uututorvoice_test.amr";
    private static final float MIN_SECONDS = 0.6f;

    private AudioListener mListener;
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 录音");
    }

    public void setAudioListener(AudioListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                break;
            case MotionEvent.ACTION_UP:
                stopRecord(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopRecord(true);
                break;
        }
        super.onTouchEvent(event);
        return true;
    }

    private void startRecord() {
        File dir = new File(DIR);
        dir.mkdirs();
        mFile = new File(dir, FILE_NAME);
        try {
            if (mFile.exists()) mFile.delete();
            mFile.createNewFile();
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            LUtils.showToask(getContext(), "录音失败");
            return;
        }
        mStartTime = SystemClock.elapsedRealtime();
        setText("松开 结束");
        if (mListener != null) mListener.wellPrepared();
    }

    private void stopRecord(boolean cancel) {
        if (mRecorder == null) return;
        float seconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        releaseRecorder();
        setText("按住 录音");
        if (cancel) {
            mFile.delete();
        } else if (seconds < MIN_SECONDS) {
            mFile.delete();
            LUtils.showToask(getContext(), "录音时间过短");
        } else if (mListener != null) {
            mListener.onFinish(seconds, mFile.getAbsolutePath());
        }
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }
}
