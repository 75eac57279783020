package com.cloud.app.upgrade;

import android.app.Application;
import android.content.Intent;

import com.cloud.app.base.utils.BackgroundTasks;
import com.cloud.app.base.utils.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads an update apk into the app's own files on a worker thread, reporting to
 * downloadListener.
 */
public class AppUpdateUtils {
    private static final AppUpdateUtils INSTANCE = new AppUpdateUtils();
    private static Application application;

    public static DownloadListener downloadListener;

    private DownloadInfo lastInfo;
    private volatile boolean cancelled;

    /**
     * Starts UpdateService, whose receiver takes the update broadcasts.
     */
    public static void init(Application app) {
        application = app;
        app.startService(new Intent(app, UpdateService.class));
    }

    public static AppUpdateUtils getInstance() {
        return INSTANCE;
    }

    DownloadInfo getLastInfo() {
        return lastInfo;
    }

    public void download(DownloadInfo info) {
        lastInfo = info;
        cancelled = false;
        report(listener -> listener.downloadStart());
        HttpClient.getInstance().get(info.apkUrl, new HttpClient.MyCallback() {
            @Override
            public void success(Response res) {
                try (ResponseBody body = res.body()) {
                    if (!res.isSuccessful()) {
                        throw new IOException("HTTP " + res.code());
                    }
                    File file = new File(application.getFilesDir(), "update_" + info.version + ".apk");
                    if (save(body, file)) {
                        report(listener -> listener.downloadComplete(file.getPath()));
                    }
                } catch (IOException | RuntimeException e) {
                    failed(e instanceof IOException ? (IOException) e : new IOException(e));
                }
            }

            @Override
            public void failed(IOException e) {
                report(listener -> listener.downloadFail(e.getMessage()));
            }
        });
    }

    /**
     * Copies the body into file with percent progress; false when cancelled on the way.
     */
    private boolean save(ResponseBody body, File file) throws IOException {
        long total = body.contentLength();
        long done = 0;
        int percent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int read; (read = in.read(buffer)) != -1; ) {
                if (cancelled) {
                    return false;
                }
                out.write(buffer, 0, read);
                done += read;
                int now = total > 0 ? (int) (done * 100 / total) : 0;
                if (now != percent) {
                    percent = now;
                    report(listener -> listener.downloading(now));
                }
            }
        }
        return !cancelled;
    }

    /**
     * Stops the running transfer and reports pause.
     */
    public void cancelTask() {
        cancelled = true;
        report(listener -> listener.pause());
    }

    void reDownload() {
        report(listener -> listener.reDownload());
        if (lastInfo != null) {
            download(lastInfo);
        }
    }

    /**
     * Reports on the main thread, in order, to the listener set at that time.
     */
    private static void report(Report report) {
        BackgroundTasks.getInstance().runOnUiThread(() -> {
            DownloadListener listener = downloadListener;
            if (listener != null) {
                report.to(listener);
            }
        });
    }

    private interface Report {
        void to(DownloadListener listener);
    }

    public static class DownloadInfo implements Serializable {
        public String apkUrl = "";
        public String version = "";
    }

    public interface DownloadListener {
        void downloadStart();

        void downloading(int progress);

        void downloadComplete(String path);

        void downloadFail(String msg);

        void reDownload();

        void pause();
    }
}
