/*
 * Sends each endpoint call as a form-encoded POST on a new thread, then hands the parsed JSON
 * reply to the main thread. A reply with code 1 passes its data to dataBack as a string, together
 * with the caller's method number, so one callback can tell its requests apart. Any other reply,
 * or any exception, shows msg in a toast instead. finishBack runs after either outcome.
 */
package com.talmefen.deliver.presenter.net;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talmefen.deliver.mode.base.BaseApi;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.Callable;

public class HttpClient {
    private final Context context;

    /**
     * Keeps the application context, so a request that outlives an activity does not hold on to
     * that activity.
     */
    private HttpClient(Context context) { this.context = context.getApplicationContext(); }

    public static HttpClient getInstance(Context context) { return new HttpClient(context); }

    public void getHomeData(HttpCallBack callBack, int method) { post("home", callBack, method); }
    public void getUserInfo(HttpCallBack callBack, int method) { post("info", callBack, method); }
    public void getRiderNotice(HttpCallBack callBack, int method) { post("notice", callBack, method); }
    public void getInviteShareInfo(HttpCallBack callBack, int method) { post("invite", callBack, method); }
    public void haveZhiBanSet(HttpCallBack callBack, int method) { post("duty_set", callBack, method); }
    public void riderSign(HttpCallBack callBack, int method) { post("sign", callBack, method); }
    public void startWork(int workStatus, HttpCallBack callBack, int method) { post("work", callBack, method, "work_status", String.valueOf(workStatus)); }
    public void upDateHeadimg(String url, HttpCallBack callBack, int method) { post("headimg", callBack, method, "headimgurl", url); }

    public void upLoadImages(List<String> uris, HttpCallBack callBack, int method) {
        // The image reading sits inside the Callable, so it runs on the request thread, and a
        // failed read ends in the toast path.
        request("upload", callBack, method, () -> {
            // Fields go as name, value pairs, and every image is named image: for two images the
            // array is image, first data, image, second data.
            String[] fields = new String[uris.size() * 2];
            for (int i = 0; i < uris.size(); i++) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(uris.get(i)))) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
                fields[i * 2] = "image";
                fields[i * 2 + 1] = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
            }
            return fields;
        });
    }

    private void post(String path, HttpCallBack callBack, int method, String... fields) {
        // When no fields are given, the array is empty and so is the POST body.
        request(path, callBack, method, () -> fields);
    }

    private void request(String path, HttpCallBack callBack, int method, Callable<String[]> fields) {
        new Thread(() -> {
            JsonObject answer = new JsonObject();
            try {
                StringBuilder body = new StringBuilder();
                String[] field = fields.call();
                // Appends name=value& for each pair with the value URL-encoded, e.g.
                // work_status=1&.
                for (int i = 0; i < field.length; i += 2) {
                    body.append(field[i]).append('=').append(URLEncoder.encode(field[i + 1], "UTF-8")).append('&');
                }
                URLConnection connection = new URL(BaseApi.getBaseUrl() + path).openConnection();
                connection.setDoOutput(true);
                connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
                // Reading the reply is what sends the POST; a reply that is not a JSON object
                // throws and takes the error path.
                answer = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), "UTF-8")).getAsJsonObject();
            } catch (Exception e) {
                // An exception leaves a reply with no code, which is then toasted like a server
                // refusal.
                answer.addProperty("msg", e.toString());
            }
            JsonObject result = answer;
            new Handler(Looper.getMainLooper()).post(() -> {
                JsonElement data = result.get("data");
                if (result.has("code") && result.get("code").getAsInt() == 1) {
                    // Missing or JSON-null data gives null; a primitive gives its plain text, such
                    // as a JSON string without its quotes; objects and arrays give their JSON text
                    // for MyGsonUtil to parse.
                    callBack.dataBack(data == null || data.isJsonNull() ? null : data.isJsonPrimitive() ? data.getAsString() : data.toString(), method);
                } else {
                    Toast.makeText(context, result.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                }
                callBack.finishBack();
            });
        }).start();
    }
}
