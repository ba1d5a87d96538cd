/*
 * Scans a UPI payment QR code, either from the live camera or from an image picked in the gallery,
 * and takes the payee address out of it. It passes that address to AfterQrScanActivity and then
 * finishes. Both sources end in handleResult, and if no pa= field is found the camera preview
 * resumes. createUpiId calls the vpaidcreateapi endpoint in two modes: type First reads the
 * member's stored ID into the upiId field, and type Second, sent from the dialog built by
 * showCreateUpiIdDialog, creates an ID and then reads it again. pendingAction decides whether a
 * "No VPA ID" reply opens that dialog, and the broadcast receiver, registered only between
 * onResume and onPause, tracks connectivity.
 */
package com.renrilio.renrilio.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.service.CheckInternetConnection;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import app.api.ApiConfig;
import app.util.AppUtils;
import app.util.FormJsonArrayRequest;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import me.dm7.barcodescanner.core.CameraPreview;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.Request;
import com.google.zxing.BinaryBitmap;
import me.dm7.barcodescanner.core.BarcodeScannerView;

public class QrScanBTActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler, View.OnClickListener {

    public ImageView backImage, myQrImage, flashOffImage, flashOnImage, galleryImage;
    /**
     * Set once in onCreate from the camera-flash system feature; only decides whether the flash-on
     * icon is made visible.
     */
    public boolean flash;
    public ZXingScannerView scannerView;
    /**
     * Raw text of the last decoded code, kept after handleResult runs.
     */
    public String qrtext="";

    /**
     * upiId stays empty until a First lookup succeeds, and the My QR button checks for that empty
     * value. pendingAction is "open" only when that button triggered the lookup, so the startup
     * lookup never opens the creation dialog.
     */
    public String upiId="",pendingAction="";

    public IntentFilter intentFilter;

    public AlertDialog upiDialog;

    /**
     * Created lazily by createUpiId and reused by later calls; onDestroy stops it and sets it to
     * null.
     */
    private RequestQueue requestQueue;


    /**
     * Uses AppUtils.connectionState as a latch so that showConnectionDialog runs only when the
     * state changes. An offline broadcast sets "Open_Page" once, and the next online broadcast
     * clears it, so repeated broadcasts of the same status do nothing.
     */
    public BroadcastReceiver broadcastReceiver= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("checkinternet")) {
                String status = intent.getStringExtra("online_status");
                if (status.equals("true")){
                    if(AppUtils.connectionState.equalsIgnoreCase("Open_Page")){
                        AppUtils.connectionState="";
                        AppUtils.showConnectionDialog(QrScanBTActivity.this);
                    }
                }else {
                    if(!AppUtils.connectionState.equalsIgnoreCase("Open_Page")){
                        AppUtils.connectionState="Open_Page";
                        AppUtils.showConnectionDialog(QrScanBTActivity.this);
                    }
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked here; the only request this activity starts is the gallery
        // pick with code 1000, so any RESULT_OK is treated as a picked image.
        if (resultCode == RESULT_OK) {
            try {
                final Uri imageUri = data.getData();
                final InputStream imageStream = getContentResolver().openInputStream(imageUri);
                final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                // BitmapFactory returns null when the stream is not a decodable image.
                if (selectedImage == null) {
                    Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                    return;
                }

                // Turns the picked image a quarter turn before decoding, which swaps its sides;
                // for example, a 1000x600 image becomes 600x1000.
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                Bitmap bmp_rotated = Bitmap.createBitmap(selectedImage, 0, 0, selectedImage.getWidth(), selectedImage.getHeight(), matrix, true);

                try {

                    // One ARGB int per pixel, width times height; 600x1000 gives 600000 entries,
                    // which RGBLuminanceSource turns into brightness values.
                    int[] intArray = new int[bmp_rotated.getWidth() * bmp_rotated.getHeight()];
                    //copy pixel data from the Bitmap into the 'intArray' array
                    bmp_rotated.getPixels(intArray, 0, bmp_rotated.getWidth(), 0, 0, bmp_rotated.getWidth(), bmp_rotated.getHeight());

                    RGBLuminanceSource source = new RGBLuminanceSource(bmp_rotated.getWidth(), bmp_rotated.getHeight(), intArray);

                    BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

                    // setHints(null) prepares the reader with no format restriction, and
                    // decodeWithState then reuses that prepared set, so the hints call must come
                    // first.
                    MultiFormatReader reader = new MultiFormatReader();
                    reader.setHints(null);

                    // The decoded result goes down the same path as a camera scan; a failed decode
                    // throws and ends in the "QR Image not clear" toast.
                    handleResult(reader.decodeWithState(bitmap));
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "QR Image not clear", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
            }
        }else {
            Toast.makeText(getApplicationContext(), "You haven't picked Image", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrscanbt);
        scannerView=(ZXingScannerView)findViewById(R.id.zxscan);
        backImage=(ImageView)findViewById(R.id.img_back_scan_qr);
        myQrImage=(ImageView)findViewById(R.id.img_my_qr_scan_qr);
        flashOffImage=(ImageView)findViewById(R.id.img_flash_off);
        flashOnImage=(ImageView)findViewById(R.id.img_flash_on);
        galleryImage=(ImageView)findViewById(R.id.img_gallery);

        scannerView.setAutoFocus(true);

        // The receiver is registered with this filter in onResume. CheckInternetConnection is
        // started here and is expected to broadcast "checkinternet" with an online_status extra.
        intentFilter = new IntentFilter();
        intentFilter.addAction("checkinternet");
        Intent intent = new Intent(QrScanBTActivity.this, CheckInternetConnection.class);
        startService(intent);

        // Silent startup lookup: with pendingAction empty, a "No VPA ID" reply is ignored and a
        // found ID only fills upiId.
        pendingAction="";
        createUpiId("First","");

        if(getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)){
            flash=true;
        }else {
            flash=false;
        }

        // flashOnImage is only ever shown here; the two flash icons then swap visibility on each
        // tap in onClick.
        if(flash){
            flashOnImage.setVisibility(View.VISIBLE);
        }


        backImage.setOnClickListener(this);
        myQrImage.setOnClickListener(this);
        flashOnImage.setOnClickListener(this);
        flashOffImage.setOnClickListener(this);
        galleryImage.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stop the preview, release the camera and end the camera thread
        BarcodeScannerView barcodeView = scannerView;
        barcodeView.stopCamera();
        scannerView.setFlash(false);
        // Clearing the field means a createUpiId call after this point would build a new queue
        // rather than reuse a stopped one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregisterReceiver in onPause, so connectivity broadcasts are handled only
        // while the activity is in the foreground.
        registerReceiver(broadcastReceiver, intentFilter);
        // Falls back to a bare scanner view that replaces the whole layout when the layout
        // supplied none.
        if(scannerView==null){
            scannerView=new ZXingScannerView(this);
            setContentView(scannerView);
        }
        scannerView.setResultHandler(this);

        // open the first back-facing camera, or the last camera found, on the camera thread
        BarcodeScannerView barcodeView = scannerView;
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The loop overwrites cameraId on each pass and stops at the first back-facing camera.
        // With no back camera it keeps the last index, and with zero cameras it stays -1 and is
        // passed on unchanged.
        int cameraId = -1;
        for (int i = 0; i < numberOfCameras; i++) {
            cameraId = i;
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                break;
            }
        }
        barcodeView.startCamera(cameraId);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Also stops the camera, so onResume must reopen it each time the activity returns.
        unregisterReceiver(broadcastReceiver);
        scannerView.stopCamera();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    public void handleResult(Result rawResult) {
        qrtext=rawResult.getText();
        String[] qr_split = qrtext.split("\\&");

        for (int i = 0; i < qr_split.length; i++) {
            if(qr_split[i].contains("pa=")){
                String upiId=qr_split[i].replace("pa=","").replace("upi://pay?","");
                Intent intent=new Intent(QrScanBTActivity.this, AfterQrScanActivity.class);
                intent.putExtra("upi",upiId);
                intent.putExtra("mobile_number_upi",AppUtils.mobileNumber);
                // Finishing after the hand-off keeps this scanner off the back stack; return stops
                // the loop at the first match.
                startActivity(intent);
                finish();
                return;
            }
        }
        // No payee field was found, so scanning continues instead of leaving the screen.
        scannerView.resumeCameraPreview(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back_scan_qr:
                finish();
                break;
            case R.id.img_my_qr_scan_qr:
                if(AppUtils.isNetworkAvailable(QrScanBTActivity.this)){
                    // A known ID opens the QR screen directly. Otherwise the lookup is repeated
                    // with pendingAction "open", so a "No VPA ID" reply now shows the creation
                    // dialog.
                    if(!upiId.equalsIgnoreCase("")){
                        Intent intent = new Intent(getApplicationContext(), My_QR_Code_Activity.class);
                        intent.putExtra("upi_id", upiId);
                        startActivity(intent);
                    }else {
                        pendingAction="open";
                        createUpiId("First","");
                    }
                }else {
                    Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.img_flash_off:
                scannerView.setFlash(false);
                flashOnImage.setVisibility(View.VISIBLE);
                flashOffImage.setVisibility(View.GONE);
                break;
            case R.id.img_flash_on:
                scannerView.setFlash(true);
                flashOffImage.setVisibility(View.VISIBLE);
                flashOnImage.setVisibility(View.GONE);
                break;
            case R.id.img_gallery:
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                // Code 1000 brings the picked image back through onActivityResult.
                startActivityForResult(photoPickerIntent, 1000);
                break;
        }
    }

    /**
     * Builds a GET-style URL and sends it through FormJsonArrayRequest with the tpass and pass
     * credentials from AppUtils. A loading dialog is shown while the request runs and is dismissed
     * in both the success and the error listener. When there is no network, only a toast is shown
     * and no request is made.
     */
    public void createUpiId(final String type, final String upiId) {
        if(AppUtils.isNetworkAvailable(QrScanBTActivity.this)){
            final ProgressDialog progressDialog = ProgressDialog.show(QrScanBTActivity.this, null, null, true);

            progressDialog.setContentView(R.layout.custom_loader);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView imageView= (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(QrScanBTActivity.this).load(R.drawable.asclate_mini).into(imageView);

            StringBuilder url = new StringBuilder();
            url.append(ApiConfig.BASE_URL);
            url.append("vpaidcreateapi.aspx?");
            url.append("memberid=");
            url.append(AppUtils.memberId);
            url.append("&type=");
            url.append(type);
            url.append("&vpaid=");
            // Only the ID is URL-encoded; for example, "my id" becomes "my%20id". memberid and
            // type are appended as they are.
            url.append(Uri.encode(upiId));

            Response.Listener responseListener = new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONArray array = (JSONArray) response;
                    progressDialog.dismiss();
                    // Only the first object of the array is read; an empty array just closes the
                    // loader.
                    if (array.length() > 0) {
                        try {
                            JSONObject jsonObject = array.getJSONObject(0);
                            String errorCode = jsonObject.getString("Error_Code");
                            String message = jsonObject.getString("Message");

                            if (errorCode.equalsIgnoreCase("200")) {
                                if(type.equalsIgnoreCase("First")){
                                    // The qualified field name is needed because the parameter
                                    // upiId shadows the field; the value is taken from the
                                    // "Bank_Name" key.
                                    QrScanBTActivity.this.upiId = jsonObject.getString("Bank_Name");
                                }else if(type.equalsIgnoreCase("Second")){
                                    AppUtils.showSuccessAlert(QrScanBTActivity.this,message);
                                    if(upiDialog!=null){
                                        upiDialog.dismiss();
                                    }
                                    pendingAction="";
                                    // After a successful creation, pendingAction is reset and a
                                    // silent First lookup fills upiId with the new ID.
                                    createUpiId("First","");
                                }
                            }else  if (message.equalsIgnoreCase("No VPA ID")) {
                                if(pendingAction.equalsIgnoreCase("open")){
                                    String bankIfsc=jsonObject.getString("Bank_Ifsc");
                                    String bankAccNo=jsonObject.getString("Bank_Accountno");
                                    showCreateUpiIdDialog(bankIfsc,bankAccNo);
                                }
                            }else {
                                AppUtils.showErrorAlert(QrScanBTActivity.this,message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                }
            };

            // The two credential pairs are passed with the keys "tpass" and "pass" for
            // FormJsonArrayRequest to send.
            Request jsonArrayRequest = new FormJsonArrayRequest(
                    url.toString(),
                    responseListener,
                    errorListener, "tpass", AppUtils.transactionPassword, "pass", AppUtils.cPassword);
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this);
            }
            // Waits up to 60000 ms and retries once, using Volley's default backoff multiplier.
            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonArrayRequest);
        }else {
            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a non-cancelable form for entering the new ID, and stores it in upiDialog so that a
     * successful Second reply in createUpiId can close it.
     */
    public void showCreateUpiIdDialog(String charges,String gst){
        LayoutInflater layoutInflater=LayoutInflater.from(this);
        View dialogView=layoutInflater.inflate(R.layout.dialog_create_upi_id_layout,null);

        final TextInputLayout upiNameTextInputLayout;
        final TextInputEditText upiNameEditText;
        TextView chargesTextView;
        Button cancelButton,processButton;
        chargesTextView = dialogView.findViewById(R.id.txt_charge_create_upi_id_dialog);
        upiNameTextInputLayout =dialogView.findViewById(R.id.til_upi_id_name_create_upi_id_dialog);
        upiNameEditText =dialogView.findViewById(R.id.edt_upi_id_name_create_upi_id_dialog);
        cancelButton=dialogView.findViewById(R.id.btn_cancel_create_upi_id_dialog);
        processButton=dialogView.findViewById(R.id.btn_process_create_upi_id_dialog);
        // Both arguments are parsed as doubles and shown as whole numbers, so "10.75" is shown as
        // 10. A value that is not a number makes the Double constructor throw
        // NumberFormatException.
        chargesTextView.setText(new StringBuilder("UPI Creation Charge ").append(new Double(charges).intValue()).append(" /- with ").append(new Double(gst).intValue()).append("% GST").toString());
        AlertDialog.Builder builder=new AlertDialog.Builder(QrScanBTActivity.this);
        builder.setView(dialogView);
        builder.setCancelable(false);

        upiDialog=builder.create();
        upiDialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upiDialog.dismiss();
            }
        });

        processButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String enteredUpiId = upiNameEditText.getText().toString().trim();
                // A blank entry, after trimming, only shows a field error and keeps the dialog
                // open.
                if(enteredUpiId.equalsIgnoreCase("")){
                    upiNameTextInputLayout.setError("Enter UPI ID Name");
                    upiNameEditText.requestFocus();
                }else {
                    upiNameTextInputLayout.setErrorEnabled(false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(QrScanBTActivity.this);
                    builder.setMessage("Confirmation!!! \n Do you want to proceed");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The request starts only after the extra Yes confirmation; No simply
                            // closes that confirmation and leaves the form open.
                            createUpiId("Second",enteredUpiId);

                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
    }
}
