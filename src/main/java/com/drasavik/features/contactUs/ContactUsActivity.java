/*
 * Contact form screen where the user types a subject and details, picks gallery images as
 * attachments, and sends everything through an email intent. init sets up the toolbar icons,
 * builds the attachment list and fills the app info line. The attach icon opens the gallery, and
 * onActivityResult appends each picked image to mAttachments, the same list the adapter displays.
 * The send icon checks both fields and launches the email with request code 2. When that request
 * returns, the list and both fields are reset.
 */
package com.drasavik.features.contactUs;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity;
import com.drasavik.commons.utils.KeyboardUtils;
import com.drasavik.commons.utils.SupportUtils;
import com.drasavik.commons.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

public class ContactUsActivity extends BaseActivity {


    @BindView(R.id.et_contact_us_details)
    EditText etDetails;

    @BindView(R.id.et_contact_us_subject)
    EditText etSubject;

    @BindView(R.id.contact_us_app_info)
    TextView tvAppInfo;

    @BindView(R.id.attachments_recycler_view)
    RecyclerView mAttachmentsRV;

    //for photo picker
    private RecyclerView.LayoutManager mAttachmentsLM;
    /**
     * Built over the same mAttachments list instance, so the screen refreshes by changing the list
     * and then calling one of the adapter's notify methods.
     */
    private AttachmentsAdapter mAttachmentsAdapter;
    /**
     * Picked image files in pick order; created empty in initAttachmentsRV and emptied each time
     * the email request returns.
     */
    private ArrayList<File> mAttachments;

    @Override
    protected void init() {
        hideAllToolbarViews();
        showToolbarMenu();
        // Must run before any picked image arrives, since onActivityResult adds to mAttachments
        // and notifies mAttachmentsAdapter.
        initAttachmentsRV();
        initAppInfo();
    }

    private void showToolbarMenu() {
        backIcon.setVisibility(View.VISIBLE);
        setToolbarTitle(R.string.contact_us);
        attachIcon.setVisibility(View.VISIBLE);
        sendIcon.setVisibility(View.VISIBLE);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, ContactUsActivity.class);
        // NEW_TASK lets this start from a Context that is not an Activity, such as the application
        // context.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);

    }


    private void initAttachmentsRV() {
        mAttachments = new ArrayList<>();
        mAttachmentsLM = new LinearLayoutManager(this);
        mAttachmentsRV.setLayoutManager(mAttachmentsLM);
        mAttachmentsAdapter = new AttachmentsAdapter(this, mAttachments);
        mAttachmentsRV.setAdapter(mAttachmentsAdapter);
    }


    private void initAppInfo() {
        tvAppInfo.setText(SupportUtils.getAppInfo());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.contact_us, menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        return super.onSupportNavigateUp();
    }

    /**
     * Opens the gallery through EasyImage; the chosen file comes back through onActivityResult,
     * where the EasyImage callback adds it to the attachments.
     */
    @OnClick(R.id.attachIcon)
    public void attachClick() {
        //it's just opening gallery
        EasyImage.openGallery(this, 1);
    }

    @OnClick(R.id.sendIcon)
    public void sendClick() {
        KeyboardUtils.showSoftKeyboard(this);
        // Sends only when both subject and details are non-empty; if either is blank the
        // subject_empty toast is shown instead. The email intent carries the current mAttachments
        // list and uses request code 2, which onActivityResult checks to reset the form.
        if (!(TextUtils.isEmpty(etSubject.getText()) || TextUtils.isEmpty(etDetails.getText()))) {
            KeyboardUtils.hideSoftKeyboard(this);
            startActivityForResult(SupportUtils.buildEmailIntent(this, etSubject.getText().toString(), etDetails.getText().toString(), mAttachments), 2);
        } else
            ToastUtils.showShortMessage(getResources().getString(R.string.subject_empty));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage handles the result of its own gallery request and calls onImagePicked for each
        // picked file.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                mAttachments.add(imageFile);
                ToastUtils.showShortMessage(imageFile.getAbsolutePath());
                // The new file is at the last index, so only that row is inserted; for example, a
                // third pick lands at index 2.
                mAttachmentsAdapter.notifyItemInserted(mAttachments.size() - 1);
            }
        });
        // Request code 2 is the email intent from sendClick; the form is cleared on any result
        // code, whether or not an email was actually sent.
        if (requestCode == 2) {
            // Removing all of the list's own elements leaves it empty, and notifyDataSetChanged
            // then redraws the list with no rows.
            mAttachments.removeAll(mAttachments);
            mAttachmentsAdapter.notifyDataSetChanged();
            etDetails.setText("");
            etSubject.setText("");
        }
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected int getMenu() {
        return R.menu.contact_us;
    }
}
