/*
 * Stand-in for the PayU socket-verification SDK (UPI payment status; bundled with PayU SDKs, no registry serves it).
 * Sends one HTTP request in the background and hands the reply body (null on failure) to the
 * callback with the method name it was created with.
 */
package com.payu.socketverification.core;

import android.os.AsyncTask;

import com.payu.socketverification.bean.PayUNetworkAsyncTaskData;
import com.payu.socketverification.interfaces.PayuNetworkAsyncTaskInterface;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PayUNetworkAsyncTask extends AsyncTask<PayUNetworkAsyncTaskData, Void, String> {

    private final PayuNetworkAsyncTaskInterface callback;
    private final String methodName;

    public PayUNetworkAsyncTask(PayuNetworkAsyncTaskInterface callback, String methodName) {
        this.callback = callback;
        this.methodName = methodName;
    }

    @Override
    protected String doInBackground(PayUNetworkAsyncTaskData... data) {
        try {
            PayUNetworkAsyncTaskData request = data[0];
            HttpURLConnection con = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            con.setRequestMethod(request.getHttpMethod());
            if (request.getContentType() != null) {
                con.setRequestProperty("Content-Type", request.getContentType());
            }
            if (request.getPostData() != null && "POST".equals(request.getHttpMethod())) {
                con.setDoOutput(true);
                OutputStream os = con.getOutputStream();
                os.write(request.getPostData().getBytes("UTF-8"));
                os.close();
            }
            InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while (in != null && (n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (callback != null) {
            callback.onPayuNetworkAsyncTaskResponse(response, methodName);
        }
    }
}
