/*
 * Captures the layoutDownload view of a DlDownloadFragment as a bitmap and turns it into a
 * one-page PDF. The PDF is written to the fragment's PDF path and then opened in a viewer app. The
 * captured bitmap and a timestamp suffix are stored back on the fragment, and the fragment's
 * progress dialog is closed whether the write succeeds or fails.
 */
package app.ui2;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.util.AppUtils;

public class PdfExportTask implements Runnable {

    public final DlDownloadFragment target;

    public PdfExportTask(DlDownloadFragment target) {
        this.target = target;
    }

    @Override
    public void run(){
        target.bitmap = AppUtils.captureViewBitmap(target.layoutDownload);
        Date calendar = Calendar.getInstance().getTime();
        // The timestamp stored as fileSuffix is built from day, month, year, hour, minute and
        // second, separated by underscores.
        SimpleDateFormat format = new SimpleDateFormat("dd_MM_yyyy_hh_mm_ss");
        target.fileSuffix = format.format(calendar);
        WindowManager wm = (WindowManager) target.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        PdfDocument pdfDocument = new PdfDocument();
        // The page is the same size in points as the bitmap is in pixels, so drawing the capture
        // at 0,0 fills the page without cropping.
        PdfDocument.PageInfo pI = new PdfDocument.PageInfo.Builder(target.bitmap.getWidth(),
                target.bitmap.getHeight(), 1).create();
        PdfDocument.Page p1 = pdfDocument.startPage(pI);
        Canvas canvas = p1.getCanvas();
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        // The page is filled white first, so transparent parts of the capture come out white.
        canvas.drawPaint(paint);
        target.bitmap = Bitmap.createScaledBitmap(target.bitmap, target.bitmap.getWidth(), target.bitmap.getHeight(), true);
        paint.setColor(Color.BLUE);
        canvas.drawBitmap(target.bitmap, 0, 0, null);
        pdfDocument.finishPage(p1);
        // write the document content
        try {
            // The stream is closed before the dialog is dismissed. On an IOException, the user
            // sees the exception text in a toast instead.
            try (FileOutputStream out = new FileOutputStream(target.getPdfPath())) {
                pdfDocument.writeTo(out);
            }
            target.progressDialog.dismiss();
        } catch (IOException e) {

            e.printStackTrace();
            target.progressDialog.dismiss();
            Toast.makeText(target.context.getApplicationContext(), new StringBuilder("Something wrong: ")
                    .append(e.toString()).toString(), Toast.LENGTH_LONG).show();
        }
        // close the document
        pdfDocument.close();

        File filePath = new File(target.getPdfPath());

        // Whether the file exists is checked on disk before the system is asked for an app that
        // displays PDFs. If no such app is installed, a toast says so.
        if (filePath.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(filePath), "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                target.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(target.context, "No Application available to view pdf", Toast.LENGTH_LONG).show();
            }
        }
    }
}
