/*
 * Records from the microphone into a temporary MP4 file with AAC audio as soon as the screen is
 * created. Recording ends either from the stop button or from a delayed Runnable posted on the
 * main looper. stopRecording and onDestroy both cancel that Runnable and release the recorder. A
 * null recorder marks that recording has ended, so a second stop does nothing. If setup fails, the
 * activity finishes without setting a result.
 */
package viji.one43developer.complaintbooking;

import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import viji.one43developer.complaintbooking.constants.AppConstants;
import viji.one43developer.complaintbooking.helper.MediaStoreHelper;

/**
 * Records a voice note where no recorder app exists; it stops on its button or after
 * AppConstants.AUDIO_DURATION and returns the file's Uri as the result's data.
 */
public class RecordingActivity extends BaseActivity {
    private static final String TAG = "RecordingActivity";
    /**
     * Uses the main looper, so the timed stop runs on the same thread as the button's stop and the
     * two cannot interleave.
     */
    private final Handler timeLimit = new Handler(Looper.getMainLooper());
    private final Runnable stop = this::stopRecording;
    private MediaRecorder recorder;
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording);
        // The listener is set before recording starts; if setup fails before the recorder exists,
        // a tap finds recorder null and returns.
        findViewById(R.id.btn_stop_recording).setOnClickListener(v -> stopRecording());
        try {
            file = MediaStoreHelper.createTempmp4File(this);
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            // MediaRecorder requires source, format, encoder and output file to be set in this
            // order before prepare, and prepare before start.
            recorder.prepare();
            recorder.start();
            // The timer is armed only after start succeeds, so a failed setup never posts a
            // pending stop.
            timeLimit.postDelayed(stop, AppConstants.AUDIO_DURATION);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Unable to record: " + e);
            finish();
        }
    }

    private void stopRecording() {
        timeLimit.removeCallbacks(stop);
        if (recorder == null)
            return;
        // recorder is nulled after release, so onDestroy does not release it again and any later
        // stop returns early.
        recorder.stop();
        recorder.release();
        recorder = null;
        // The caller receives a file Uri for the temporary file as the result's data.
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }

    @Override
    protected void onDestroy() {
        timeLimit.removeCallbacks(stop);
        if (recorder != null)
            recorder.release();
        super.onDestroy();
    }
}
