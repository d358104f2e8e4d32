// Stand-in for Librera's reader screen (the reader library, a renderer, not served here): shows the book's title and file name;
// it keeps the reading progress per file, posts UpdateChapterEvent on opening and StopReadingEvent when the reader marks the book finished.
package com.foobnix.pdf.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.foobnix.pdf.search.activity.msg.StopReadingEvent;
import com.foobnix.pdf.search.activity.msg.UpdateChapterEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class ReaderActivity extends Activity {
    public static final String EXTRA_PATH = "reader_path";
    public static final String EXTRA_PAGE = "reader_page";
    public static final String EXTRA_TITLE = "reader_title";
    public static final String EXTRA_BOOK_ID = "reader_book_id";
    public static final String EXTRA_CHAPTER_ID = "reader_chapter_id";
    public static final String EXTRA_SHOW_AD = "reader_show_ad";
    public static final String EXTRA_AD_INTERVAL = "reader_ad_interval";
    public static final String EXTRA_AD_UNIT_ID = "reader_ad_unit_id";

    private static final long NO_BOOK = -1L;
    private static final long FINISHED_PERCENT = 100L;

    private String path;
    private long bookId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        path = intent.getStringExtra(EXTRA_PATH);
        bookId = intent.getLongExtra(EXTRA_BOOK_ID, NO_BOOK);

        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(this);
        titleView.setTextSize(20);
        titleView.setText(intent.getStringExtra(EXTRA_TITLE));
        layout.addView(titleView);

        TextView fileView = new TextView(this);
        fileView.setText(new File(path).getName());
        layout.addView(fileView);

        Button finishedButton = new Button(this);
        finishedButton.setText("Finished reading");
        finishedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishBook();
            }
        });
        layout.addView(finishedButton);

        setContentView(layout);

        if (savedInstanceState == null) {
            if (!SharedPrefsUtils.getInstance().contains(path)) {
                SharedPrefsUtils.getInstance().setLong(path, 0);
            }
            if (bookId != NO_BOOK) {
                EventBus.getDefault().post(new UpdateChapterEvent(bookId, intent.getLongExtra(EXTRA_CHAPTER_ID, NO_BOOK)));
            }
        }
    }

    private void finishBook() {
        SharedPrefsUtils.getInstance().setLong(path, FINISHED_PERCENT);
        if (bookId != NO_BOOK) {
            EventBus.getDefault().post(new StopReadingEvent(bookId));
        }
        finish();
    }
}
