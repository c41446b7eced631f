/*
 * Runs one HTTP request off the main thread and hands the outcome to a DataReceiver.
 * doInBackground first checks connectivity, then httpWithData builds the URL from the HttpObject's
 * host and path, applies its method and headers, writes its body for any method but GET, and reads
 * the reply. A failure leaves a message in the error field and a null result, which onPostExecute
 * turns into onError; otherwise the body goes to onMessage, both tagged with the HttpObject's call
 * id. As an AsyncTask, each instance can be executed once.
 */
package com.renbevia.networker.utils.http;

import android.content.Context;
import android.os.AsyncTask;

import com.renbevia.networker.entity.HttpObject;
import com.renbevia.networker.utils.ConnectionChecker;
import com.renbevia.networker.utils.interfaces.DataReceiver;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * One-shot background request; the receiver gets its result or its error in onPostExecute on the
 * main thread.
 */
public class HttpSender extends AsyncTask<String, Void, String> {

    /**
     * Passed to setReadTimeout and setConnectTimeout; a stall past these raises an exception that
     * ends in onError.
     */
    private int READ_TIMEOUT = 10000;//millisec
    private int CONNECT_TIMEOUT = 15000;//millisec

    private HttpObject data;
    private DataReceiver receiver;
    private ConnectionChecker connectionChecker;
    private final Context context;
    /**
     * Written in the background only on failure, and read in onPostExecute when the result is
     * null.
     */
    private String error;

    public HttpSender(HttpObject data, DataReceiver receiver, Context context) {
        this.receiver = receiver;
        // The checker is built once per task from the same context used for the connectivity test.
        this.connectionChecker = new ConnectionChecker(context);
        this.data = data;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... params) {
        // A failed request keeps its error and returns null; onPostExecute reports onError only.
        if (!connectionChecker.isConnectionExist(context)) {
            error = "No Internet Connection";
            return null;
        }else {
            return httpWithData();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            receiver.onMessage(result, data.getCallId());
        } else {
            receiver.onError(error, data.getCallId());
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
    }

    /**
     * Returns the concatenated body lines without line breaks; on any exception it keeps the error
     * for onPostExecute and returns null.
     */
    private String httpWithData() {
        StringBuffer response = new StringBuffer();
        try {
            URL url = new URL(this.data.getHostName() + this.data.getPath());
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setRequestMethod(this.data.getRequestMethods().toString());
            conn.setDoOutput(false);

            // Each property of the HttpObject is sent as a request header.
            for (Map.Entry<String, String> entry : this.data.getPropertys().entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }

            conn.setDoInput(true);
            // A GET sends no body, since writing one would turn it into a POST.
            conn.setDoOutput(this.data.getRequestMethods() != RequestMethods.GET);
            if (conn.getDoOutput()) {
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));

                String queryString = this.data.getData();

                // The body is written as UTF-8 text exactly as getData returns it, with no further
                // encoding.
                writer.write(queryString);
                writer.flush();
                writer.close();
                os.close();
            }

            BufferedReader in = null;
            InputStream inS;
            // Statuses of 400 and up are read from the error stream, so a server error with a body
            // still counts as success here: a 404 page, for example, reaches onMessage, not
            // onError.
            if(conn.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST){
                inS = conn.getErrorStream();
            }else {
                inS = conn.getInputStream();
            }
            in = new BufferedReader(new InputStreamReader(inS));

            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
            conn.connect();
        } catch (Exception e) {
            error = e.toString();
            e.printStackTrace();
            return null;
        }
        return response.toString();
    }
}
