/*
 * Exports the Aadhar download layout as a one-page PDF and opens it in a viewer. run() calls
 * create_bitmap on the layout and sizes a page to activity.screenBitmap. It draws the bitmap on a
 * white background, writes the document to activity.getPdfPath() and dismisses downloadDialog. If
 * the file then exists, it sends an ACTION_VIEW intent.
 */
package app.aeps.handlers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import app.ui.helpers.AppUtils;

import com.renrilio.renrilio.activity.Aadhar_Download_Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PdfExportTask implements Runnable {
    public final Aadhar_Download_Activity activity;

    public PdfExportTask(Aadhar_Download_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.create_bitmap(activity.lay_aadhar_aadharDownload);

        Date time = Calendar.getInstance().getTime();
        // Set before getPdfPath() is first called below; hh is a 12-hour clock with no AM/PM
        // marker, so 01:05 and 13:05 on the same day give the same suffix.
        activity.fileSuffix = new SimpleDateFormat("dd_MM_yyyy_hh_mm").format(time);

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        PdfDocument document = new PdfDocument();

        // Page width and height equal the bitmap's pixel size and the page number is 1, so the
        // image drawn at 0,0 fills the page exactly.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(activity.screenBitmap.getWidth(), activity.screenBitmap.getHeight(), 1).create();

        PdfDocument.Page page = document.startPage(pageInfo);
        Canvas canvas = page.getCanvas();
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        // Filling the whole canvas white first makes transparent pixels of the bitmap show as
        // white in the PDF.
        canvas.drawPaint(paint);


        activity.screenBitmap = Bitmap.createScaledBitmap(activity.screenBitmap, activity.screenBitmap.getWidth(), activity.screenBitmap.getHeight(), true);

        paint.setColor(Color.BLUE);
        canvas.drawBitmap(activity.screenBitmap, 0, 0, null);
        document.finishPage(page);

        try (FileOutputStream out = new FileOutputStream(activity.getPdfPath())) {
            document.writeTo(out);
            // The dialog is dismissed on both the success path and the IOException path;
            // try-with-resources closes the stream either way.
            activity.downloadDialog.dismiss();

        } catch (IOException e) {
            e.printStackTrace();
            activity.downloadDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), AppUtils.newInputBuilder("Something wrong: ").append(e.toString()).toString(), Toast.LENGTH_LONG).show();
        }
        // Reached after both paths, so the document's pages are released whether or not the write
        // succeeded.
        document.close();

        final File filenew = new File(activity.getPdfPath());
        // A viewer is launched only if the file is present; if no installed app handles
        // application/pdf, a toast is shown instead.
        if (filenew.exists()) {
            Intent intendView = new Intent(Intent.ACTION_VIEW);
            intendView.setDataAndType(Uri.fromFile(filenew), "application/pdf");
            intendView.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            try {
                activity.startActivity(intendView);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "No Application available to view pdf", Toast.LENGTH_LONG).show();
            }

        }
    }
}
