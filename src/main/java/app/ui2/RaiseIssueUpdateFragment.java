/*
 * Shows one raised issue, read from static issue fields on app.util.AppUtils, and lets the user
 * amend and resubmit it when the issue mode is "2". onCreateView fills the inputs, loads the user
 * and admin attachments with Picasso, sets which inputs are editable and registers a receiver for
 * finished downloads. onClick routes taps by view id. The browse button starts a gallery or camera
 * pick, which onActivityResult turns into a Base64 JPEG. The date field opens a picker, the
 * download icons enqueue DownloadManager jobs, and the update button validates, confirms and posts
 * the ticket through a Volley queue. The context saved in onAttach serves these steps, and
 * onDestroy unregisters the receiver and stops the queue.
 */
package app.ui2;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.api.ApiConfig;
import app.ui.helpers.AppUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.renrilio.renrilio.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;


import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Calendar;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

/**
 * A single instance is the click listener for the date field, both download icons, browse and
 * update, and onClick tells them apart by view id.
 */
public class RaiseIssueUpdateFragment extends Fragment implements View.OnClickListener {
    public static final int DEFAULT_CODE = 0;
    public String actionLabel = "";
    public String adminAttachmentUrl = "";
    public CircleImageView adminAttachmentImage;
    public LinearLayout adminAttachmentLayout;
    public TextInputEditText amountEdit;
    public String amount = "";
    public String date = "";
    public String rrnNumber = "";
    public String bankName = "";
    public String tokenCount = "";
    public String oldMapping = "";
    public String newMapping = "";
    public String description = "";
    /**
     * Holds the user attachment URL after onCreateView, then Base64 JPEG data once a bitmap is
     * encoded from the view or from a new pick; if encoding fails it keeps the URL text.
     */
    public String docImageBase64 = "";
    public Button browseButton;
    public Context context;
    public TextInputEditText dateEdit;
    public DatePickerDialog datePickerDialog;
    public TextInputLayout dateLayout;
    public ImageView downloadAdminButton;
    public DownloadManager downloadManager;
    public ImageView downloadDocButton;
    public CircleImageView docImage;
    public TextInputEditText bankNameEdit;
    public TextInputEditText oldMappingEdit;
    public TextInputEditText newMappingEdit;
    public TextInputEditText descriptionEdit;
    public TextInputEditText remarkEdit;
    public TextInputEditText tokenCountEdit;
    public TextInputLayout descriptionLayout;
    public TextInputEditText serviceTypeEdit;
    public Button updateButton;
    public String serviceType = "";
    public TextInputEditText rrnEdit;
    public String ticketNumber = "";
    public LinearLayout userAttachmentLayout;
    public Bitmap selectedBitmap;
    /**
     * Copied from app.util.AppUtils.issueMode; only "2" makes the form editable.
     */
    public String mode = "";
    public String remark = "";
    /**
     * Id returned by the last enqueue, 0 before any download; a new download replaces it, so the
     * receiver reacts only to the latest one.
     */
    public long downloadId;
    /**
     * Keeps the user attachment URL for the download icon, because docImageBase64 is overwritten
     * with encoded image data.
     */
    private String docImageUrl = "";
    /**
     * Created on the first submit, reused by later submits, and stopped and cleared in onDestroy.
     */
    private RequestQueue sharedRequestQueue;
    /**
     * Registered in onCreateView for DOWNLOAD_COMPLETE and unregistered in onDestroy.
     */
    public final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // "extra_download_id" is DownloadManager.EXTRA_DOWNLOAD_ID; comparing it with the id
            // saved by downloadImage limits the toast to the download this fragment last started,
            // and -1 is the fallback when the extra is absent.
            if (RaiseIssueUpdateFragment.this.downloadId == intent.getLongExtra("extra_download_id", -1)) {
                AppUtils.showAppToast(context, "Download Completed", 0);
            }
        }
    };

    /**
     * Encodes as JPEG at full quality. With NO_WRAP the Base64 string has no line breaks.
     * The bitmap must be non-null.
     */
    public String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Queues a system download for a non-empty URL, or shows a toast for an empty one; any
     * exception, including the NullPointerException a null URL causes, is caught and dropped
     * without feedback.
     */
    public void downloadImage(String imageUrl) {
        try {
            if (!imageUrl.equalsIgnoreCase("")) {
                // "download" is the value of Context.DOWNLOAD_SERVICE.
                this.downloadManager = (DownloadManager) this.context.getSystemService("download");
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(imageUrl));
                // 1 is VISIBILITY_VISIBLE_NOTIFY_COMPLETED, so the notification shows during the
                // download and stays after it finishes.
                request.setNotificationVisibility(1);
                // Saved so downloadReceiver can match the completion broadcast; starting another
                // download before this one ends replaces the id.
                this.downloadId = this.downloadManager.enqueue(request);
                return;
            }
            Toast.makeText(this.context.getApplicationContext(), "Image not available for downloading.", Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1 && intent != null) {
            try {
                // Decodes the full image from the returned content Uri; on IOException the
                // previous bitmap and Base64 stay in place and "Failed!" is shown.
                this.selectedBitmap = MediaStore.Images.Media.getBitmap(this.context.getContentResolver(), intent.getData());
                this.docImage.setImageBitmap(this.selectedBitmap);
                this.docImageBase64 = encodeBitmap(this.selectedBitmap);
            } catch (IOException e) {
                e.printStackTrace();
                AppUtils.showAppToast(this.context, "Failed!", 0);
            }
        }
        if (requestCode == 2) {
            try {
                // The camera app returns its picture as a Bitmap in the "data" extra; a cancelled
                // capture with a null intent or extras throws here and is only logged.
                this.selectedBitmap = (Bitmap) intent.getExtras().get("data");
                this.docImage.setImageBitmap(this.selectedBitmap);
                this.docImageBase64 = encodeBitmap(this.selectedBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used for system services, dialogs, toasts and the request queue; onCreateView and
        // onClick rely on it being set first, which the lifecycle guarantees.
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The nesting splits ids into browse (outer else), update, the date field (inner else) and
        // the two download icons (switch).
        if (id != R.id.btn_browser_img_doc_raise_issue_update) {
            if (id == R.id.btn_update_raise_issue_update) {
                // The inputs are re-read on every tap, so the space encoding a previous submit
                // applied to these eight fields is discarded.
                this.amount = AppUtils.trimmedInputText(this.amountEdit);
                this.date = AppUtils.trimmedInputText(this.dateEdit);
                this.rrnNumber = AppUtils.trimmedInputText(this.rrnEdit);
                this.bankName = AppUtils.trimmedInputText(this.bankNameEdit);
                this.tokenCount = AppUtils.trimmedInputText(this.tokenCountEdit);
                this.oldMapping = AppUtils.trimmedInputText(this.oldMappingEdit);
                this.newMapping = AppUtils.trimmedInputText(this.newMappingEdit);
                this.description = AppUtils.trimmedInputText(this.descriptionEdit);
                String selectedDate = this.date;
                // Only date and description are required and date is checked first, so with both
                // empty only the date error shows; each branch clears the other layout's error.
                if (selectedDate.equalsIgnoreCase("")) {
                    this.dateLayout.setError("Please Select Date");
                    this.descriptionLayout.setErrorEnabled(false);
                    this.dateEdit.setFocusable(true);
                } else if (this.description.equalsIgnoreCase("")) {
                    this.descriptionLayout.setError("Please Enter Any Description");
                    this.dateLayout.setErrorEnabled(false);
                    this.descriptionEdit.setFocusable(true);
                } else {
                    this.dateLayout.setErrorEnabled(false);
                    this.descriptionLayout.setErrorEnabled(false);
                    // Connectivity is checked here and again when Yes is tapped, because the
                    // network can drop while the dialog is open.
                    if (app.util.AppUtils.isNetworkAvailable((Activity) this.context)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                        builder.setMessage("Confirmation!!! \n Do you want to proceed");
                        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                if (app.util.AppUtils.isNetworkAvailable((Activity) RaiseIssueUpdateFragment.this.context)) {
                                    // Indeterminate and not cancelable by the user; its content is
                                    // swapped for the custom loader layout and it is handed to
                                    // both Volley listeners.
                                    final ProgressDialog show = ProgressDialog.show(RaiseIssueUpdateFragment.this.context, (CharSequence) null, (CharSequence) null, true);
                                    show.setContentView(R.layout.custom_loader);
                                    AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(RaiseIssueUpdateFragment.this.context), (ImageView) AppUtils.findViewWithBackground(0, show.getWindow(), show, R.id.gif_img_custom_loader));
                                    // Spaces are sent URL-encoded in the request
                                    RaiseIssueUpdateFragment.this.amount = RaiseIssueUpdateFragment.this.amount.replaceAll(" ", "%20");
                                    RaiseIssueUpdateFragment.this.date = RaiseIssueUpdateFragment.this.date.replaceAll(" ", "%20");
                                    RaiseIssueUpdateFragment.this.rrnNumber = RaiseIssueUpdateFragment.this.rrnNumber.replaceAll(" ", "%20");
                                    RaiseIssueUpdateFragment.this.bankName = RaiseIssueUpdateFragment.this.bankName.replaceAll(" ", "%20");
                                    RaiseIssueUpdateFragment.this.tokenCount = RaiseIssueUpdateFragment.this.tokenCount.replaceAll(" ", "%20");
                                    RaiseIssueUpdateFragment.this.oldMapping = RaiseIssueUpdateFragment.this.oldMapping.replaceAll(" ", "%20");
                                    RaiseIssueUpdateFragment.this.newMapping = RaiseIssueUpdateFragment.this.newMapping.replaceAll(" ", "%20");
                                    // For example, "card not received" becomes
                                    // "card%20not%20received"; actionLabel, docImageBase64 and
                                    // serviceType are not re-read before another submit, but "%20"
                                    // holds no space, so encoding them again changes nothing, and
                                    // NO_WRAP Base64 has no spaces to replace.
                                    RaiseIssueUpdateFragment.this.description = RaiseIssueUpdateFragment.this.description.replaceAll(" ", "%20");
                                    RaiseIssueUpdateFragment.this.actionLabel = RaiseIssueUpdateFragment.this.actionLabel.replaceAll(" ", "%20");
                                    RaiseIssueUpdateFragment.this.docImageBase64 = RaiseIssueUpdateFragment.this.docImageBase64.replaceAll(" ", "%20");
                                    RaiseIssueUpdateFragment.this.serviceType = RaiseIssueUpdateFragment.this.serviceType.replaceAll(" ", "%20");
                                    // The request gets the fragment, the POST method, a URL built
                                    // from ApiConfig.BASE_URL and "raiseticketapi.aspx?", and
                                    // success and error listeners that both hold the progress
                                    // dialog.
                                    RaiseTicketRequest raiseTicketRequest = new RaiseTicketRequest(RaiseIssueUpdateFragment.this, Request.Method.POST, AppUtils.appendTwoStrings(new StringBuilder(), ApiConfig.BASE_URL, "raiseticketapi.aspx?"), new RaiseTicketResponseListener(RaiseIssueUpdateFragment.this, show), new DismissErrorListener(RaiseIssueUpdateFragment.this, show));
                                    // Built once with the application context, so the queue holds
                                    // no reference to the activity; later submits reuse it until
                                    // onDestroy stops it.
                                    if (sharedRequestQueue == null) {
                                        sharedRequestQueue = Volley.newRequestQueue(RaiseIssueUpdateFragment.this.context.getApplicationContext());
                                    }
                                    RequestQueue newRequestQueue = sharedRequestQueue;
                                    // 60-second first timeout with one retry; with the default
                                    // backoff multiplier of 1 the retry allows 60000 + 60000 × 1 =
                                    // 120000 ms, so a silent server keeps the loader up about
                                    // three minutes before the error listener runs.
                                    raiseTicketRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                    newRequestQueue.add(raiseTicketRequest);
                                    return;
                                }
                                // Reached only when the network dropped after the confirmation
                                // opened; no request or loader is created.
                                Toast.makeText(RaiseIssueUpdateFragment.this.context.getApplicationContext(), RaiseIssueUpdateFragment.this.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }
                        };
                        builder.setPositiveButton("Yes", confirmListener);
                        // Tapping No only closes the dialog, since AlertDialog buttons dismiss it;
                        // nothing is sent and the field values stay unencoded.
                        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                            }
                        };
                        builder.setNegativeButton("No", cancelListener);
                        builder.create().show();
                    } else {
                        Toast.makeText(this.context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (id != R.id.edt_date_raise_issue_update) {
                // Any other id that reaches the switch is ignored.
                switch (id) {
                    case R.id.img_download_admin_attachment_raise_issue_update:
                        downloadImage(this.adminAttachmentUrl);
                        return;
                    case R.id.img_download_doc_raise_issue_update:
                        downloadImage(this.docImageUrl);
                        return;
                    default:
                        return;
                }
            } else {
                // MONTH is zero-based, with March as 2, which matches what DatePickerDialog
                // expects. The picker therefore opens on today's date.
                Calendar calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                // DateFieldListener receives the fragment and dateEdit; this branch is reachable
                // only in mode "2", the one case where dateEdit gets this click listener.
                DateFieldListener dateFieldListener = new DateFieldListener(this, this.dateEdit);
                this.datePickerDialog = new DatePickerDialog(this.context, dateFieldListener, year, month, day);
                this.datePickerDialog.show();
            }
        } else {
            AlertDialog.Builder photoBuilder = new AlertDialog.Builder(this.context);
            photoBuilder.setTitle("Select Action");
            // Position 0 opens the gallery chooser with request code 1 and position 1 the camera
            // with request code 2; these codes must match the checks in onActivityResult.
            String[] items = {"Select photo from gallery", "Capture photo from camera"};
            DialogInterface.OnClickListener photoSourceListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (which == 0) {
                        Intent intent = new Intent("android.intent.action.GET_CONTENT");
                        intent.setType("image/*");
                        RaiseIssueUpdateFragment.this.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
                    } else if (which == 1) {
                        RaiseIssueUpdateFragment.this.startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 2);
                    }
                }
            };
            photoBuilder.setItems(items, photoSourceListener);
            photoBuilder.show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Nothing else is set up here; views and issue state are built in onCreateView.
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_raise_issue_update, viewGroup, false);
        this.dateLayout = (TextInputLayout) AppUtils.resetVmPolicyAndFindView(inflate, R.id.til_date_raise_issue_update);
        this.descriptionLayout = (TextInputLayout) inflate.findViewById(R.id.til_description_raise_issue_update);
        this.serviceTypeEdit = (TextInputEditText) inflate.findViewById(R.id.edt_service_type_raise_issue_update);
        this.amountEdit = (TextInputEditText) inflate.findViewById(R.id.edt_amount_raise_issue_update);
        this.dateEdit = (TextInputEditText) inflate.findViewById(R.id.edt_date_raise_issue_update);
        this.rrnEdit = (TextInputEditText) inflate.findViewById(R.id.edt_rrn_txn_number_raise_issue_update);
        this.bankNameEdit = (TextInputEditText) inflate.findViewById(R.id.edt_bank_name_raise_issue_update);
        this.tokenCountEdit = (TextInputEditText) inflate.findViewById(R.id.edt_number_of_token_raise_issue_update);
        this.oldMappingEdit = (TextInputEditText) inflate.findViewById(R.id.edt_old_mapping_user_raise_issue_update);
        this.newMappingEdit = (TextInputEditText) inflate.findViewById(R.id.edt_new_mapping_user_raise_issue_update);
        this.descriptionEdit = (TextInputEditText) inflate.findViewById(R.id.edt_description_raise_issue_update);
        this.remarkEdit = (TextInputEditText) inflate.findViewById(R.id.edt_remark_raise_issue_update);
        this.userAttachmentLayout = (LinearLayout) inflate.findViewById(R.id.lay_user_attachment_raiseissue_update);
        this.adminAttachmentLayout = (LinearLayout) inflate.findViewById(R.id.lay_admin_attachment_raiseissue_update);
        this.docImage = (CircleImageView) inflate.findViewById(R.id.img_doc_raise_issue_update);
        this.adminAttachmentImage = (CircleImageView) inflate.findViewById(R.id.img_admin_attachment_raise_issue_update);
        this.downloadDocButton = (ImageView) inflate.findViewById(R.id.img_download_doc_raise_issue_update);
        this.downloadAdminButton = (ImageView) inflate.findViewById(R.id.img_download_admin_attachment_raise_issue_update);
        this.browseButton = (Button) inflate.findViewById(R.id.btn_browser_img_doc_raise_issue_update);
        this.updateButton = (Button) inflate.findViewById(R.id.btn_update_raise_issue_update);
        // The issue data comes from static fields on app.util.AppUtils rather than fragment
        // arguments, so it reflects whatever they hold when the view is created; the
        // equalsIgnoreCase checks below need them to be non-null.
        this.amount = app.util.AppUtils.issueAmount;
        this.date = app.util.AppUtils.issueDate;
        this.rrnNumber = app.util.AppUtils.issueRrnNumber;
        this.bankName = app.util.AppUtils.issueBankName;
        this.tokenCount = app.util.AppUtils.issueTokenCount;
        this.oldMapping = app.util.AppUtils.issueOldMapping;
        this.newMapping = app.util.AppUtils.issueNewMapping;
        this.description = app.util.AppUtils.issueDescription;
        this.actionLabel = "Update";
        this.serviceType = app.util.AppUtils.issueServiceType;
        this.docImageBase64 = app.util.AppUtils.issueDocImage;
        // Copies the attachment URL before docImageBase64 is overwritten below, so the download
        // icon still gets the URL.
        this.docImageUrl = this.docImageBase64;
        this.adminAttachmentUrl = app.util.AppUtils.issueAdminAttachment;
        this.ticketNumber = app.util.AppUtils.issueExtraValue;
        this.mode = app.util.AppUtils.issueMode;
        this.remark = app.util.AppUtils.issueRemark;
        // Only non-empty values are written into the inputs; empty ones leave the input as
        // inflated.
        if (!this.serviceType.equalsIgnoreCase("")) {
            this.serviceTypeEdit.setText(this.serviceType);
        }
        if (!this.amount.equalsIgnoreCase("")) {
            this.amountEdit.setText(this.amount);
        }
        if (!this.rrnNumber.equalsIgnoreCase("")) {
            this.rrnEdit.setText(this.rrnNumber);
        }
        if (!this.bankName.equalsIgnoreCase("")) {
            this.bankNameEdit.setText(this.bankName);
        }
        if (!this.tokenCount.equalsIgnoreCase("")) {
            this.tokenCountEdit.setText(this.tokenCount);
        }
        if (!this.oldMapping.equalsIgnoreCase("")) {
            this.oldMappingEdit.setText(this.oldMapping);
        }
        if (!this.newMapping.equalsIgnoreCase("")) {
            this.newMappingEdit.setText(this.newMapping);
        }
        if (!this.date.equalsIgnoreCase("")) {
            this.dateEdit.setText(this.date);
        }
        if (!this.description.equalsIgnoreCase("")) {
            this.descriptionEdit.setText(this.description);
        }
        if (!this.remark.equalsIgnoreCase("")) {
            this.remarkEdit.setText(this.remark);
        }
        if (!this.docImageBase64.equalsIgnoreCase("")) {
            try {
                // The attachment section appears only when the issue has an attachment; if the
                // load fails, ic_document replaces the image.
                this.userAttachmentLayout.setVisibility(View.VISIBLE);
                Picasso.get().load(this.docImageBase64).into(this.docImage, new Callback() {
                    @Override
                    public void onError(Exception exc) {
                        RaiseIssueUpdateFragment.this.docImage.setImageResource(R.drawable.ic_document);
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
                // Encodes the image docImage holds at this moment as Base64 JPEG, so a resubmit
                // without a new pick still sends image data; if the drawable is null or not a
                // BitmapDrawable, the exception is ignored and docImageBase64 keeps the URL text.
                this.docImageBase64 = encodeBitmap(((BitmapDrawable) this.docImage.getDrawable()).getBitmap());
            } catch (Exception ignored) {
            }
        }
        if (!this.adminAttachmentUrl.equalsIgnoreCase("")) {
            this.adminAttachmentLayout.setVisibility(View.VISIBLE);
            // No callback is given, so a failed admin image load shows no fallback icon.
            Picasso.get().load(this.adminAttachmentUrl).into(this.adminAttachmentImage, (Callback) null);
        }
        // Mode "2" means the issue can still be edited
        if (this.mode.equalsIgnoreCase("2")) {
            // Service type stays read-only in both modes; here every other input, browse, update
            // and the date picker click are enabled.
            this.serviceTypeEdit.setFocusable(false);
            this.amountEdit.setFocusable(true);
            this.dateEdit.setFocusable(true);
            this.rrnEdit.setFocusable(true);
            this.bankNameEdit.setFocusable(true);
            this.tokenCountEdit.setFocusable(true);
            this.oldMappingEdit.setFocusable(true);
            this.newMappingEdit.setFocusable(true);
            this.descriptionEdit.setFocusable(true);
            this.browseButton.setVisibility(View.VISIBLE);
            this.updateButton.setVisibility(View.VISIBLE);
            this.dateEdit.setOnClickListener(this);
        } else {
            // Any mode other than "2" is view-only: inputs cannot take focus, browse and update
            // are removed from the layout with GONE, and the date field gets no click listener.
            this.serviceTypeEdit.setFocusable(false);
            this.amountEdit.setFocusable(false);
            this.dateEdit.setFocusable(false);
            this.rrnEdit.setFocusable(false);
            this.bankNameEdit.setFocusable(false);
            this.tokenCountEdit.setFocusable(false);
            this.oldMappingEdit.setFocusable(false);
            this.newMappingEdit.setFocusable(false);
            this.descriptionEdit.setFocusable(false);
            this.browseButton.setVisibility(View.GONE);
            this.updateButton.setVisibility(View.GONE);
        }
        // The download icons work in every mode; browse and update get the listener too but cannot
        // be tapped while GONE.
        this.downloadDocButton.setOnClickListener(this);
        this.downloadAdminButton.setOnClickListener(this);
        this.browseButton.setOnClickListener(this);
        this.updateButton.setOnClickListener(this);
        // Registered on the attached context and paired with unregisterReceiver in onDestroy.
        this.context.registerReceiver(this.downloadReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreateView, then stops the queue's dispatcher
        // threads and drops the reference to it.
        this.context.unregisterReceiver(this.downloadReceiver);
        if (this.sharedRequestQueue != null) {
            this.sharedRequestQueue.stop();
            this.sharedRequestQueue = null;
        }
    }
}
