/*
 * Lets the user pick a video from the device, previews it in a VideoView with media controls, and
 * after a Yes confirmation uploads it to Firebase Storage under the KYC_Videos folder. onCreate
 * builds storageRef once from the default FirebaseApp's storage bucket. The picker result sets
 * videoUri, and the upload button needs it before it shows the confirmation. The outcome of the
 * upload goes to VideoUploadSuccessListener or UploadFailureListener, along with the loading
 * dialog.
 */
package com.renrilio.renrilio.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.renrilio.renrilio.R;

import app.aeps.handlers.UploadFailureListener;
import app.aeps.handlers.VideoUploadSuccessListener;
import app.util.AppUtils;
import com.google.firebase.storage.UploadTask;
import com.google.firebase.storage.internal.Util;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.FirebaseApp;

import java.io.UnsupportedEncodingException;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.internal.Preconditions;

public class UploadVideo_Activity extends AppCompatActivity implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;
    public Button chooseVideoButton,uploadVideoButton;
    public VideoView videoView;
    public ImageView backImage;
    public MediaController mediaController;

    /**
     * Set only by a successful pick in onActivityResult; it stays null until then, which blocks
     * the upload.
     */
    public Uri videoUri;

    /**
     * Points at the KYC_Videos folder; each upload adds a child file under it.
     */
    public StorageReference storageRef;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches request code 1 used by the choose button, and ignores cancelled picks or results
        // without a URI.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                videoUri = data.getData();
                // Any video already playing is stopped before the newly picked one is loaded and
                // started.
                videoView.stopPlayback();
                videoView.setVideoURI(videoUri);
                videoView.start();

            }catch (Exception e){
                Toast.makeText(this, "Video not Found", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_video);

        backImage=(ImageView)findViewById(R.id.img_back_video_kyc);
        chooseVideoButton=(Button)findViewById(R.id.btn_choose_video_video_kyc);
        uploadVideoButton=(Button)findViewById(R.id.btn_upload_video_video_kyc);
        videoView=(VideoView)findViewById(R.id.video_view_video_kyc);

        mediaController=new MediaController(this);

        // storage instance for the app's default bucket
        FirebaseApp app = FirebaseApp.getInstance();
        Preconditions.checkArgument(true, "You must call FirebaseApp.initialize() first.");
        Preconditions.checkArgument(true, "Null is not a valid value for the FirebaseApp.");
        app.getOptions();
        String bucket = app.getOptions().getStorageBucket();
        FirebaseStorage storage;
        if (bucket == null) {
            storage = FirebaseStorage.getInstanceImpl(app, null);
        } else {
            try {
                app.getOptions();
                storage = FirebaseStorage.getInstanceImpl(app, Util.normalize("gs://" + app.getOptions().getStorageBucket()));
            } catch (UnsupportedEncodingException e) {
                Log.e("FirebaseStorage", "Unable to parse bucket:" + bucket, e);
                throw new IllegalArgumentException("The storage Uri could not be parsed.");
            }
        }

        // reference to the "KYC_Videos" folder under the bucket root
        Preconditions.checkArgument(!TextUtils.isEmpty("KYC_Videos"), "location must not be null or empty");
        // The lowercased copy is used only for the checks below, which reject full URLs; the child
        // path still uses "KYC_Videos" exactly as written.
        String location = "KYC_Videos".toLowerCase();
        if (location.startsWith("gs://") || location.startsWith("https://") || location.startsWith("http://")) {
            throw new IllegalArgumentException("location should not be a full URL.");
        }
        if (TextUtils.isEmpty(storage.mBucketName)) {
            throw new IllegalStateException("FirebaseApp was not initialized with a bucket name.");
        }
        Uri rootUri = new Uri.Builder().scheme("gs").authority(storage.mBucketName).path("/").build();
        Preconditions.checkNotNull(rootUri, "uri must not be null");
        String bucketName = storage.mBucketName;
        Preconditions.checkArgument(TextUtils.isEmpty(bucketName) || rootUri.getAuthority().equalsIgnoreCase(bucketName),
                "The supplied bucketname does not match the storage bucket of the current instance.");

        storageRef = new StorageReference(rootUri, storage).child("KYC_Videos");
        // The media controller is anchored to the video view so that playback controls appear over
        // it.
        videoView.setMediaController(mediaController);
        mediaController.setAnchorView(videoView);

        backImage.setOnClickListener(this);
        chooseVideoButton.setOnClickListener(this);
        uploadVideoButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_choose_video_video_kyc:
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, 1);
                break;

            case R.id.btn_upload_video_video_kyc:
                if(videoUri!=null){
                    AlertDialog.Builder builder = new AlertDialog.Builder(UploadVideo_Activity.this);
                    builder.setMessage("Confirmation!!! \n Do you want to proceed");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            try {
                                // The loading dialog stays open until one of the upload listeners,
                                // which receive it, handles the outcome.
                                final ProgressDialog progressDialog = ProgressDialog.show(UploadVideo_Activity.this, null, null, true);
                                progressDialog.setContentView(R.layout.custom_loader);
                                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                ImageView imageView= progressDialog.findViewById(R.id.gif_img_custom_loader);
                                Glide.with(UploadVideo_Activity.this).load(R.drawable.asclate_mini).into(imageView);

                                // The file name is the member ID, an underscore, the current time
                                // in milliseconds and the extension for the content's MIME type.
                                // For example, member "M1" with video/mp4 gives "M1_<millis>.mp4".
                                // An unknown MIME type yields a null extension, which string
                                // concatenation writes as "null".
                                StorageReference videoRef =
                                        storageRef.child(AppUtils.memberId + "_" + System.currentTimeMillis() +"." + MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(videoUri)));

                                // queue the file upload and attach the result listeners
                                Preconditions.checkArgument(videoUri != null, "uri cannot be null");
                                UploadTask uploadTask = new UploadTask(videoRef, null, videoUri, null);
                                // The task is scheduled only when tryChangeState accepts the
                                // change; the listeners are attached after scheduling.
                                if (uploadTask.tryChangeState(2, false)) {
                                    uploadTask.schedule();
                                }
                                VideoUploadSuccessListener onSuccess = new VideoUploadSuccessListener(UploadVideo_Activity.this,progressDialog);
                                uploadTask.addOnSuccessListener(onSuccess);
                                UploadFailureListener onFailure = new UploadFailureListener(UploadVideo_Activity.this,progressDialog);
                                uploadTask.addOnFailureListener(onFailure);

                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "No file selected", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();


                }else{
                    Toast.makeText(this, "Please choose video", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.img_back_video_kyc:
                finish();
                break;
        }

    }

}
