/*
 * Probes access to the microphone and camera by actually opening them, and checks single runtime
 * permissions through ActivityCompat. getRecordState reports one of the STATE_ constants:
 * STATE_NO_PERMISSION when recording cannot start or no audio can be read, STATE_RECORDING when
 * the recorder does not enter the recording state, and STATE_SUCCESS otherwise. Every path
 * releases the AudioRecord it created, and the camera probe releases its camera in a finally
 * block. showPermissionDialog offers a shortcut to this app's system settings page.
 */
package com.cloud.app.base.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.cloud.app.base.BaseApp;
import com.cloud.app.base.R;

/**
 * description 检查权限类
 */

public class PermissionUtils {
    private static final String TAG = "PermissionUtils";
    public static final int STATE_RECORDING = -1;//录音机被占用
    public static final int STATE_NO_PERMISSION = -2;//未开启录音权限
    public static final int STATE_SUCCESS = 1;//录音机可用

    /**
     * Returns true only for PERMISSION_GRANTED, and logs the permission and SDK level on every
     * call.
     */
    public static boolean checkPermission(Context context, String permission) {
        Log.i(TAG, "checkPermission permission:" + permission + "|sdk:" + Build.VERSION.SDK_INT);
        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static void showPermissionDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(BaseApp.Companion.getContext().getString(R.string.permission_content));
        builder.setPositiveButton(BaseApp.Companion.getContext().getString(R.string.setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // The "package:" URI scopes the settings screen to this app.
                Uri packageURI = Uri.parse("package:" + context.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                context.startActivity(intent);
            }
        });
        builder.setNegativeButton(BaseApp.Companion.getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 检查是否有录音权限(16位深)  有无被占用
     */
    public static int getRecordState() {
        // The probe records 44.1 kHz mono 16-bit PCM and gives the recorder a buffer 100 times the
        // minimum size.
        int minBuffer = AudioRecord.getMinBufferSize(
                44100,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = new AudioRecord(
                MediaRecorder.AudioSource.DEFAULT, 44100,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                (minBuffer * 100));
        short[] point = new short[minBuffer];
        int readSize;
        try {
            // An exception when starting is treated as missing permission.
            audioRecord.startRecording();//检测是否可以进入初始化状态
        } catch (Exception e) {
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
            return STATE_NO_PERMISSION;
        }

        // A recorder that started without reaching RECORDSTATE_RECORDING is reported as in use
        // elsewhere.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            //检测是否在录音中
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }
            Log.i(TAG, BaseApp.Companion.getContext().getString(R.string.record_occupied));
            return STATE_RECORDING;
        } else {
            //读取不到数据视为没有录音权限
            readSize = audioRecord.read(point, 0, point.length);
            if (readSize <= 0) {
                if (audioRecord != null) {
                    audioRecord.stop();
                    audioRecord.release();
                    audioRecord = null;
                }
                Log.i(TAG, BaseApp.Companion.getContext().getString(R.string.record_null));
                return STATE_NO_PERMISSION;
            }
        }
        audioRecord.stop();
        audioRecord.release();
        return STATE_SUCCESS;

    }

    /**
     * 判断相机权限
     */
    public static synchronized boolean isCameraCanUse(int id) {
        boolean isCanUse = false;
        Camera mCamera = null;
        try {
            mCamera = Camera.open(id);
            mCamera.setParameters(mCamera.getParameters());
            isCanUse = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCamera != null) {
                mCamera.release();
            }
        }
        return isCanUse;
    }

}
