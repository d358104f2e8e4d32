/*
 * Runs file downloads through FileDownloader, mirroring each task's state into an ongoing
 * low-priority notification and posting EventBus events for pending, progress, completion and
 * error. One shared listener serves every task started by download, and the notification id is the
 * task id, so each update replaces that task's notification until completion or error cancels it.
 * On completion, the file name's part before the first dot is parsed as a book id and marked
 * downloaded in the database on the io scheduler.
 */
package com.drasavik.commons.manager;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.drasavik.R;
import com.drasavik.commons.bases.BaseThrowable;
import com.drasavik.commons.utils.ContextHelper;
import com.drasavik.commons.utils.IOUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.schedulers.SchedulerProvider;
import com.drasavik.data.dao.AppDatabase;
import com.drasavik.features.library.domain.events.DownloadCompletedEvent;
import com.drasavik.features.library.domain.events.DownloadErrorEvent;
import com.drasavik.features.library.domain.events.DownloadPendingEvent;
import com.drasavik.features.library.domain.events.DownloadProgressEvent;
import com.drasavik.features.starter.StarterActivity;

import io.reactivex.Completable;
import io.reactivex.functions.Action;

import org.greenrobot.eventbus.EventBus;

public class DownloadManager {

    private static DownloadManager instance;
    private static final String DOWNLOAD_CHANNEL_ID = "downloads";
    /**
     * Resolved once, when the singleton is constructed, from FileDownloadHelper's app context;
     * init runs FileDownloader setup before creating the instance.
     */
    private NotificationManager manager = (NotificationManager) FileDownloadHelper.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);

    public NotificationManager getManager() {
        return manager;
    }

    NotificationCompat.Builder builder;

    PendingIntent pendingIntent;


    /**
     * Attached to every task by download, so these callbacks fire for all tasks and tell them
     * apart by id, tag and file name.
     */
    FileDownloadListener listener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Pending titles the notification with the file name and shows an indeterminate bar;
            // progress and paused title it with the tag instead.
            notificationItem(task.getId(), task.getFilename(), task.getStatus(), task.getFilename(), totalBytes, soFarBytes, true);
            EventBus.getDefault().post(new DownloadPendingEvent(task.getFilename()));
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Calls toString on the tag, so the task must have been started with a non-null tag;
            // the progress event is keyed by that tag rather than the file name.
            notificationItem(task.getId(), task.getTag().toString(), task.getStatus(), task.getFilename(), totalBytes, soFarBytes, false);

            EventBus.getDefault().post(new DownloadProgressEvent(task.getTag().toString(), soFarBytes, totalBytes));
        }

        @SuppressLint("RxLeakedSubscription")
        @Override
        protected void completed(BaseDownloadTask task) {
            clearNotification(task.getId());
            // the file name starts with the book id
            String fileName[] = task.getFilename().split("\\.");
            if (fileName[0] != null) {
                try {
                    // A name whose prefix is not a number, such as "cover.jpg", throws
                    // NumberFormatException, which the catch below logs, skipping the database
                    // update.
                    long id = Long.parseLong(fileName[0]);

                    // Runs the DAO update on the io scheduler with an empty success callback;
                    // errors go to BaseThrowable and are logged, and the subscription is not kept.
                    Completable.fromAction(new Action() {
                        @Override
                        public void run() throws Exception {
                            AppDatabase.getInstance().bookDao().updateDownloadCompleted(id);
                        }
                    }).subscribeOn(SchedulerProvider.getInstance().io())
                            .observeOn(SchedulerProvider.getInstance().ui())
                            .subscribe(new Action() {
                                @Override
                                public void run() throws Exception {

                                }
                            }, new BaseThrowable() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    super.accept(throwable);
                                    Log.d("CHECKING", "ERROR ON UPDATE DOWNLOADED TOP_BOOKS: " + throwable.getMessage());

                                }
                            });

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("CHECKING", "ERROR ON UPDATE DOWNLOADED TOP_BOOKS: " + e.getMessage());
                }
            }
            // Posted whether or not the id parsed, and before the asynchronous database update
            // finishes, so subscribers cannot assume the row is already marked.
            EventBus.getDefault().post(new DownloadCompletedEvent(task.getFilename()));
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            notificationItem(task.getId(), task.getTag().toString(), task.getStatus(), task.getFilename(), totalBytes, soFarBytes, false);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // The error event is posted only when the cause has a non-empty message; otherwise the
            // error is just printed and subscribers hear nothing.
            clearNotification(task.getId());
            if (task.getErrorCause() != null) {
                task.getErrorCause().printStackTrace();
                if (!TextUtils.isEmpty(task.getErrorCause().getMessage())) {
                    EventBus.getDefault().post(new DownloadErrorEvent(task.getFilename(), task.getErrorCause().getMessage()));
                }
            }
            if (e != null) {
                e.printStackTrace();
            }
        }

        @Override
        protected void warn(BaseDownloadTask task) {
        }
    };

    public static DownloadManager getInstance() {
        if (instance == null)
            instance = new DownloadManager();
        return instance;
    }

    /**
     * Call from Application.onCreate: FileDownloader setup comes first, then the singleton is
     * created.
     */
    public static void init(Application application) {
        FileDownloader.setupOnApplicationOnCreate(application);
        getInstance();
    }

    /**
     * Saves sUrl to a path built from the id or name and the URL; completed only marks a book
     * downloaded when that file name starts with a numeric id before its first dot.
     */
    public void download(String bookIDOrFileName, String sUrl, final String tag) {
        FileDownloader.getImpl().create(sUrl)
                .setPath(IOUtils.createPathForDownloadFile(bookIDOrFileName, sUrl))
                .setListener(listener)
                .setTag(tag)
                .start();
    }

    private void notificationItem(int id, String name, byte status, String fileName, int total, int sofar, boolean isIndeterminate) {
        String newName = fileName;
        // Shows a percentage once both counts are positive, e.g. 512 of 2048 bytes gives
        // 512*100/2048 = 25, so "25%"; the long cast keeps sofar*100 from overflowing int past
        // about 21 MB.
        if (sofar > 0 && total > 0) {
            newName = String.valueOf((long) sofar * 100 / total) + "%";
        }
        // Appends a localized status suffix; a status not listed here leaves the text unchanged.
        switch (status) {
            case FileDownloadStatus.pending:
                newName = newName + ResUtils.getString(R.string.download_status_pending);
                break;
            case FileDownloadStatus.progress:
                newName = newName + ResUtils.getString(R.string.download_status_progress);
                break;
            case FileDownloadStatus.retry:
                newName = newName + ResUtils.getString(R.string.download_status_retry);
                break;
            case FileDownloadStatus.error:
                newName = newName + ResUtils.getString(R.string.download_status_error);
                break;
            case FileDownloadStatus.paused:
                newName = newName + ResUtils.getString(R.string.download_status_paused);
                break;
            case FileDownloadStatus.completed:
                newName = newName + ResUtils.getString(R.string.download_status_completed);
                break;
            case FileDownloadStatus.warn:
                newName = newName + ResUtils.getString(R.string.download_status_warn);
                break;
            case FileDownloadStatus.started:
                newName = newName + ResUtils.getString(R.string.download_status_started);
                break;
        }

        // Both intents open StarterActivity, the first as launcher main activity; request code 0
        // with FLAG_UPDATE_CURRENT makes every download notification share and refresh one
        // PendingIntent.
        Intent mainAIntent = Intent.makeMainActivity(new ComponentName(ContextHelper.get(), StarterActivity.class));
        Intent mainActivityIntent = new Intent(ContextHelper.get(), StarterActivity.class);
        Intent[] intents = new Intent[]{mainAIntent, mainActivityIntent};

        pendingIntent = PendingIntent.getActivities(ContextHelper.get(),
                0, intents, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(DOWNLOAD_CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
        // Ongoing, so the user cannot swipe it away and it leaves only through clearNotification;
        // setProgress takes total as maximum and sofar as current.
        this.builder = new NotificationCompat.Builder(FileDownloadHelper.getAppContext(), DOWNLOAD_CHANNEL_ID);
        this.builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setContentTitle(name)
                .setContentText(newName)
                .setTicker(newName)
                .setContentIntent(pendingIntent)
                .setProgress(total, sofar, isIndeterminate)
                .setSmallIcon(R.mipmap.ic_launcher);

        // Posting under the task id replaces any earlier notification for the same task.
        manager.notify(id, this.builder.build());
    }

    public void clearNotification(int downloadID) {
        manager.cancel(downloadID);
    }

}
