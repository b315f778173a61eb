/*
 * Sends HTTP requests through a shared Volley request queue and turns the server's JSON status
 * envelope into success or error callbacks. get and post build a query string or form body and go
 * through sendRequest, which puts getBaseUrl in front and picks a request subclass that carries
 * the caller's headers; upload builds a multipart body in memory. The Volley listeners keep the
 * relative url, params and callback, and pass into handleResponse or notifyError, which run the
 * callback on a new thread. getJson skips the envelope and hands the raw object to the callback.
 * The server and geocode addresses are static settings shared by every instance.
 */
package com.valnevex.zaka.api;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import com.valnevex.zaka.sync.LoginListener;
import com.valnevex.zaka.sync.SyncManager;
import com.valnevex.zaka.utils.PhoneUtils;

public class ApiClient {
  /**
   * Process-wide instance; it stays null until setInstance is called, and both accessors lock on
   * the class so a reader sees the latest assignment.
   */
  private static ApiClient instance;

  public static ApiClient getInstance() {
    synchronized (ApiClient.class) {
      return instance;
    }
  }

  public static void setInstance(ApiClient instance) {
    synchronized (ApiClient.class) {
      ApiClient.instance = instance;
    }
  }

  private String baseUrl;

  /**
   * Runnable started by notifySuccess on its own thread, so onSuccess never runs on the thread
   * that delivered the Volley response.
   */
  static class SuccessNotifier implements Runnable {
    final ApiClient owner;
    final ResponseCallback callback;
    final Object data;

    SuccessNotifier(ApiClient owner, ResponseCallback callback, Object data) {
      this.owner = owner;
      this.callback = callback;
      this.data = data;
    }

    @Override
    public void run() {
      if (callback != null) callback.onSuccess(data);
    }

  }

  /**
   * Runnable started by notifyError on a new thread; a null callback makes the failure silent.
   */
  static class ErrorNotifier implements Runnable {
    final ApiClient owner;
    final ResponseCallback callback;
    final ErrorType errorType;
    final Exception exception;

    ErrorNotifier(ApiClient owner, ResponseCallback callback, ErrorType errorType, Exception exception) {
      this.owner = owner;
      this.callback = callback;
      this.errorType = errorType;
      this.exception = exception;
    }

    @Override
    public void run() {
      if (callback != null) callback.onError(errorType, exception);
    }

  }

  /**
   * Turns any Volley transport or HTTP failure of a GET into BadRequest, keeping only the error
   * message.
   */
  static class GetErrorListener implements com.android.volley.Response.ErrorListener {
    final ApiClient owner;
    final String url;
    final Map params;
    final ResponseCallback callback;
    GetErrorListener(ApiClient owner, String url, Map params, ResponseCallback callback) {
      this.owner = owner;
      this.url = url;
      this.params = params;
      this.callback = callback;
    }
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
      owner.notifyError(url, params, callback, ErrorType.BadRequest, new ApiException(error.getMessage()));
    }
  }

  /**
   * Passes a parsed GET body to handleResponse, which decides success or failure from its "status"
   * field.
   */
  static class GetJsonListener implements com.android.volley.Response.Listener<org.json.JSONObject> {
    final ApiClient owner;
    final String url;
    final Map params;
    final ResponseCallback callback;

    GetJsonListener(ApiClient owner, String url, Map params, ResponseCallback callback) {
      this.owner = owner;
      this.url = url;
      this.params = params;
      this.callback = callback;
    }

    @Override
    public void onResponse(org.json.JSONObject response) {
      owner.handleResponse(url, params, response, callback);
    }

  }

  static class GetRequest extends com.android.volley.toolbox.JsonObjectRequest {
    final ApiClient owner;
    final Map headers;

    /**
     * The method argument is Volley's numeric code; sendRequest passes 0, which Volley reads as
     * GET.
     */
    GetRequest(ApiClient owner, int method, String url, com.android.volley.Response.Listener<org.json.JSONObject> listener, com.android.volley.Response.ErrorListener errorListener, Map headers) {
      super(method, url, listener, errorListener);
      this.owner = owner;
      this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
      // Caller headers replace Volley's defaults entirely rather than being merged; null keeps the
      // defaults.
      return this.headers != null ? this.headers : super.getHeaders();
    }
  }

  /**
   * Same BadRequest mapping as the GET error listener, used for POST.
   */
  static class PostErrorListener implements com.android.volley.Response.ErrorListener {
    final ApiClient owner;
    final String url;
    final Map params;
    final ResponseCallback callback;
    PostErrorListener(ApiClient owner, String url, Map params, ResponseCallback callback) {
      this.owner = owner;
      this.url = url;
      this.params = params;
      this.callback = callback;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
      owner.notifyError(url, params, callback, ErrorType.BadRequest, new ApiException(error.getMessage()));
    }

  }

  static class PostJsonListener implements com.android.volley.Response.Listener<org.json.JSONObject> {
    final ApiClient owner;
    final String url;
    final Map params;
    final ResponseCallback callback;

    PostJsonListener(ApiClient owner, String url, Map params, ResponseCallback callback) {
      this.owner = owner;
      this.url = url;
      this.params = params;
      this.callback = callback;
    }

    @Override
    public void onResponse(org.json.JSONObject response) {
      owner.handleResponse(url, params, response, callback);
    }
  }

  /**
   * Request type for Volley method code 3 (DELETE), with the same header override as GetRequest.
   */
  static class DeleteRequest extends com.android.volley.toolbox.JsonObjectRequest {
    final ApiClient owner;
    final Map headers;

    DeleteRequest(ApiClient owner, int method, String url, com.android.volley.Response.Listener<org.json.JSONObject> listener, com.android.volley.Response.ErrorListener errorListener, Map headers) {
      super(method, url, listener, errorListener);
      this.owner = owner;
      this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
      return this.headers != null ? this.headers : super.getHeaders();
    }
  }

  static class DeleteErrorListener implements com.android.volley.Response.ErrorListener {
    final ApiClient owner;
    final String url;
    final Map params;
    final ResponseCallback callback;
    DeleteErrorListener(ApiClient owner, String url, Map params, ResponseCallback callback) {
      this.owner = owner;
      this.url = url;
      this.params = params;
      this.callback = callback;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
      owner.notifyError(url, params, callback, ErrorType.BadRequest, new ApiException(error.getMessage()));
    }

  }

  static class DeleteJsonListener implements com.android.volley.Response.Listener<org.json.JSONObject> {
    final ApiClient owner;
    final String url;
    final Map params;
    final ResponseCallback callback;

    DeleteJsonListener(ApiClient owner, String url, Map params, ResponseCallback callback) {
      this.owner = owner;
      this.url = url;
      this.params = params;
      this.callback = callback;
    }

    @Override
    public void onResponse(org.json.JSONObject response) {
      owner.handleResponse(url, params, response, callback);
    }
  }

  /**
   * A null address is rejected here, so getBaseUrl always has a fallback when serverUrl is unset.
   */
  public ApiClient(String baseUrl) {
    if (baseUrl == null) {
      throw new NullPointerException();
    }
    this.baseUrl = baseUrl;
  }

  /**
   * The server address setting: when set (or given as the system property zaka.server.url), it
   * replaces the address passed to the constructor, e.g. "http://127.0.0.1:8080" for a stand-in.
   */
  private static volatile String serverUrl = System.getProperty("zaka.server.url");

  /**
   * Passing null makes every instance fall back to its constructor address again.
   */
  public static void setServerUrl(String url) {
    serverUrl = url;
  }

  /**
   * The geocoding address setting: the part before "/maps/api/geocode/json", e.g.
   * "http://maps.google.com" (also the system property zaka.geocode.url).
   */
  private static volatile String geocodeUrl = System.getProperty("zaka.geocode.url", "http://maps.google.com");

  public static void setGeocodeUrl(String url) {
    geocodeUrl = url;
  }

  public static String getGeocodeUrl() {
    return geocodeUrl;
  }

  public String getBaseUrl() {
    return serverUrl != null ? serverUrl : baseUrl;
  }

  /**
   * POST request whose body is form-encoded from params instead of the JSON object Volley's parent
   * would send.
   */
  static class PostRequest extends com.android.volley.toolbox.JsonObjectRequest {
    final ApiClient owner;
    final Map headers;
    final Map params;

    PostRequest(ApiClient owner, int method, String url, com.android.volley.Response.Listener<org.json.JSONObject> listener, com.android.volley.Response.ErrorListener errorListener, Map headers, Map params) {
      super(method, url, listener, errorListener);
      this.owner = owner;
      this.headers = headers;
      this.params = params;
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
      return this.headers != null ? this.headers : super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
      return "application/x-www-form-urlencoded";
    }

    @Override
    public byte[] getBody() {
      // Example: params {a="1", b="2"} give the body "a=1&b=2", ordered as the map iterates; null
      // or empty params give an empty body.
      byte[] result = null;
      StringBuilder postParams = new StringBuilder();
      boolean started = false;
      if (params != null) {
        // The raw map is cast to String entries, so a non-String key or value fails with
        // ClassCastException while the body is built.
        for (Map.Entry<String, String> entry: (Set<Map.Entry>)params.entrySet()) {
          if (started)
              postParams.append('&');
          postParams.append(PhoneUtils.urlEncode(entry.getKey()));
          postParams.append('=');
          postParams.append(PhoneUtils.urlEncode(entry.getValue()));
          started = true;
        }
      }
      try {
        result = postParams.toString().getBytes("UTF-8");
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
        // Only reached if the platform lacks UTF-8; the parent's body is used instead.
        result = super.getBody();
      }
      return result;
    }
  }

  /**
   * Used only by getJson: errors go straight to the callback without notifyError, so they stay on
   * the delivering thread.
   */
  static class PlainErrorListener implements com.android.volley.Response.ErrorListener {
    final ApiClient owner;
    final ResponseCallback callback;
    PlainErrorListener(ApiClient owner, ResponseCallback callback) {
      this.owner = owner;
      this.callback = callback;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
      if (callback != null) callback.onError(ErrorType.BadRequest, new ApiException(error.getMessage()));
    }
  }

  /**
   * Hands the whole JSON object to the callback with no status-envelope check.
   */
  static class PlainSuccessListener implements com.android.volley.Response.Listener<org.json.JSONObject> {
    final ApiClient owner;
    final ResponseCallback callback;

    PlainSuccessListener(ApiClient owner, ResponseCallback callback) {
      this.owner = owner;
      this.callback = callback;
    }

    @Override
    public void onResponse(org.json.JSONObject response) {
      if (callback != null) callback.onSuccess(response);
    }
  }

  static class MultipartErrorListener implements com.android.volley.Response.ErrorListener {
    final ApiClient owner;
    final String url;
    final Map params;
    final ResponseCallback callback;
    MultipartErrorListener(ApiClient owner, String url, Map params, ResponseCallback callback) {
      this.owner = owner;
      this.url = url;
      this.params = params;
      this.callback = callback;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
      owner.notifyError(url, params, callback, ErrorType.BadRequest, new ApiException(error.getMessage()));
    }

  }

  static class MultipartResponseListener implements com.android.volley.Response.Listener<com.android.volley.NetworkResponse> {
    final ApiClient owner;
    final String url;
    final Map params;
    final ResponseCallback callback;

    MultipartResponseListener(ApiClient owner, String url, Map params, ResponseCallback callback) {
      this.owner = owner;
      this.url = url;
      this.params = params;
      this.callback = callback;
    }

    /**
     * The multipart response arrives as raw bytes; it is decoded as UTF-8 and parsed here, and
     * text that is not a JSON object is reported as BadRequest instead of going to handleResponse.
     */
    @Override
    public void onResponse(com.android.volley.NetworkResponse response) {
      String json = null;
      JSONObject jsonResponse = null;
      try {
        json = new String(response.data, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
      try {
        jsonResponse = new JSONObject(json);
        owner.handleResponse(url, params, jsonResponse, callback);
      } catch (JSONException e) {
        owner.notifyError(url, params, callback, ErrorType.BadRequest, new ApiException(e.getMessage()));
      }

    }

  }

  /**
   * Parts are separated by "--" + boundary + CRLF, and the body ends with "--" + boundary + "--" +
   * CRLF, as multipart/form-data requires.
   */
  private static final String boundaryPrefix = "--";
  private static final String lineEnd = "\r\n";
  /**
   * The boundary is fixed per instance from the clock at construction, and contentType embeds it,
   * so both must stay in step.
   */
  private final String boundary = "apiclient-" + System.currentTimeMillis();
  private final String contentType = "multipart/form-data;boundary=" + boundary;

  /**
   * Writes one part with headers naming attrName as both field and filename and declaring
   * image/jpeg whatever the file holds, then the raw bytes and a closing CRLF.
   */
  private void writeFilePart(DataOutputStream stream, File file, String attrName) throws IOException {
    stream.writeBytes(boundaryPrefix + boundary + lineEnd);
    stream.writeBytes("Content-Disposition: form-data; name=\"" + attrName + "\"; filename=\"" + attrName + "\"" + lineEnd);
    stream.writeBytes("Content-Type: image/jpeg" + lineEnd);
    stream.writeBytes("Content-Transfer-Encoding: binary" + lineEnd);
    stream.writeBytes(lineEnd);

    ByteArrayInputStream inputStream = new ByteArrayInputStream(readFileBytes(file));

    // The whole file is already in memory; the loop copies it in chunks of at most 1 MiB.
    int maxBufferSize = 1024*1024;
    int bufferSize = Math.min(inputStream.available(), maxBufferSize);
    byte[] buffer = new byte[bufferSize];
    int bytesRead = 0;
    // For a byte-array stream, available() is exactly the bytes left, so each read fills
    // bufferSize and writing bufferSize bytes is exact. Example: 2.5 MiB copies as 1 MiB, 1 MiB,
    // 0.5 MiB; an empty file makes bufferSize 0, the first read returns 0 and nothing is written.
    while ((bytesRead = inputStream.read(buffer, 0, bufferSize)) > 0) {
      stream.write(buffer, 0, bufferSize);
      bufferSize = Math.min(inputStream.available(), maxBufferSize);
    }
    stream.writeBytes(lineEnd);

  }

  private void writeTextPart(DataOutputStream stream, String attrName, String value) throws IOException {
    stream.writeBytes(boundaryPrefix + boundary + lineEnd);
    stream.writeBytes("Content-Disposition: form-data; name=\"" + attrName + "\"" + lineEnd);
    stream.writeBytes("Content-Type: text/plain;charset=UTF-8" + lineEnd);
    stream.writeBytes(lineEnd);
    // The value is UTF-8 encoded, matching the part's charset header; the header lines use
    // writeBytes, which keeps only the low byte of each char.
    stream.write(value.getBytes("UTF-8"));
    stream.writeBytes(lineEnd);
  }

  private byte[] readFileBytes(File file) throws IOException {
    RandomAccessFile f = new RandomAccessFile(file, "r");
    try {
        /* Get and check length */
        long longlength = f.length();
        // A length of 2^31 or more changes when cast to int, which the comparison catches before
        // an array is allocated.
        int length = (int) longlength;
        if (length != longlength) throw new IOException("File size >= 2 GB");
        /* Read file and return data */
        byte[] data = new byte[length];
        f.readFully(data);
        return data;
    } finally {
        f.close();
    }
  }

  /**
   * Params are sent twice, URL-encoded in the query string and as text parts of the body; with
   * null params the URL still ends in "?".
   */
  private void postMultipart(String url, Map<String, String> params, String filePath, String paramName, ResponseCallback callback) {
    StringBuilder fullUrl = new StringBuilder();
    if (params != null) {
      for (Map.Entry<String, String> entry: params.entrySet()) {
        if (fullUrl.length()!=0)
          fullUrl.append('&');
        fullUrl.append(PhoneUtils.urlEncode(entry.getKey()));
        fullUrl.append('=');
        fullUrl.append(PhoneUtils.urlEncode(entry.getValue()));
      }
    }

    String requestUrl = getBaseUrl() + url + "?" + fullUrl.toString();

    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    DataOutputStream outputStream = new DataOutputStream(bos);
    byte[] body = null;
    try {
      // The file part is skipped when filePath is null or empty, so the body can hold only text
      // parts and the closing boundary.
      if (!TextUtils.isEmpty(filePath)) {
        writeFilePart(outputStream, new File(filePath), paramName);
      }
      if (params != null) {
        for (Map.Entry<String, String> entry: params.entrySet()) {
          writeTextPart(outputStream, entry.getKey(), entry.getValue());
        }
      }
      outputStream.writeBytes(boundaryPrefix + boundary + boundaryPrefix + lineEnd);
      body = bos.toByteArray();
    } catch (Exception e) {
      e.printStackTrace();
      notifyError(url, params, callback, ErrorType.BadRequest, new ApiException(e.getMessage()));
      return;
    }

    // The error path keeps the relative url, not requestUrl, for the notifier.
    ApiRequest multipartRequest = new ApiRequest(requestUrl, null, contentType, body,
      new MultipartResponseListener(this, url, params, callback),
      new MultipartErrorListener(this, url, params, callback)
    );

    VolleyManager.INSTANCE.getRequestQueue().add(multipartRequest);

  }

  /**
   * logSuccess runs first on the calling thread, then the callback runs on a fresh thread, so
   * callers must not rely on any particular thread or order between callbacks.
   */
  void notifySuccess(String url, Map params, ResponseCallback callback, Object data) {
    logSuccess(url, params, data);
    SuccessNotifier notifier = new SuccessNotifier(this, callback, data);
    new Thread(notifier).start();
  }

  void notifyError(String url, Map params, ResponseCallback callback, ErrorType errorType, Exception error) {
    logFailure(url, params, errorType, error);
    ErrorNotifier notifier = new ErrorNotifier(this, callback, errorType, error);
    new Thread(notifier).start();
  }

  private void logSuccess(String url, Map params, Object data) {

  }

  private void logFailure(String url, Map params, ErrorType errorType, Exception error) {

  }

  /**
   * Example: {"status":"success","data":[1]} gives onSuccess([1]); a missing or null "status"
   * gives BadReponse; any other status gives RequestFailed carrying "code" (or the whole JSON text
   * when code is absent) and an optional "message".
   */
  void handleResponse(String url, Map params, JSONObject response, ResponseCallback callback) {
    try {
      if (response.isNull("status")) {
        notifyError(url, params, callback, ErrorType.BadReponse, new JSONException(response.toString()));
      } else if ("success".equals(response.getString("status"))) {
        notifySuccess(url, params, callback, response.isNull("data") ? null : response.get("data"));
      } else {
        String code = response.isNull("code") ? response.toString() : response.get("code").toString();
        String message = response.isNull("message") ? null : response.get("message").toString();
        // This one server code is reported as BadRequest instead of RequestFailed.
        if (code.equals("Image does not exist"))
          notifyError(url, params, callback, ErrorType.BadRequest, new ApiException("Image does not exist"));
        else
          notifyError(url, params, callback, ErrorType.RequestFailed, new ApiException(code, message));
      }
    } catch (JSONException e) {
      // The error is reported first; the re-authentication below runs only when the response text
      // equals the unauthorized message exactly, and passes no listener.
      notifyError(url, params, callback, ErrorType.BadReponse, new ApiException(response.toString()));
      if (!TextUtils.isEmpty(response.toString()) && response.toString().equals("Request failed: unauthorized (401)")) {
        SyncManager.authenticate((LoginListener) null);
      }
    }
  }

  /**
   * Takes an absolute URL, unlike get and post, which prefix getBaseUrl.
   */
  public void getJson(String url, ResponseCallback callback) {

    com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(
      0,
      url,
      new PlainSuccessListener(this, callback),
      new PlainErrorListener(this, callback)
    );
    // 30-second timeout, zero retries, backoff multiplier 1, so a slow or failed request is
    // reported once and never repeated.
    request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000,0, 1f));
    VolleyManager.INSTANCE.getRequestQueue().add(request);

  }


  public void upload(String path, Map<String, String> params, String filePath, String paramName, ResponseCallback callback) {
    postMultipart(path, params, filePath, paramName, callback);
  }

  /**
   * Example: path "/items" with {id="7"} becomes "/items?id=7"; null or empty params send the path
   * unchanged, with no "?".
   */
  public void get(String path, Map<String, String> params, Map<String, String> headers, ResponseCallback callback) {
    if (params ==null || params.isEmpty()) {
      sendRequest("GET", path, headers, null, callback);
    } else {
      StringBuilder url = new StringBuilder();
      boolean started = false;
      for (Map.Entry<String, String> entry: params.entrySet()) {
        if (started) {
          url.append('&');
        }
        url.append(PhoneUtils.urlEncode(entry.getKey()));
        url.append('=');
        url.append(PhoneUtils.urlEncode(entry.getValue()));
        started = true;
      }
      sendRequest("GET", path + "?" + url, headers, null, callback);
    }
  }

  /**
   * Parameters go in the form body, not the URL; note the order headers then params differs from
   * get.
   */
  public void post(String path, Map<String, String> headers, Map<String, String> params, ResponseCallback callback) {
      sendRequest("POST", path, headers, params, callback);
  }

  /**
   * A method other than GET, POST or DELETE matches no branch, so nothing is sent and the callback
   * is never called.
   */
  private void sendRequest(String method, String url, Map<String, String> headers, Map<String, String> params, ResponseCallback callback) {

    String requestUrl = getBaseUrl() + url;

    com.android.volley.toolbox.JsonObjectRequest request;
    if (method.equals("GET")) {
      request = new GetRequest(this,
        0,
        requestUrl,
        new GetJsonListener(this, url, params, callback),
        new GetErrorListener(this, url, params, callback),
        headers
      );
      request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000,0, 1f));
      VolleyManager.INSTANCE.getRequestQueue().add(request);
    } else if (method.equals("POST")) {
      request = new PostRequest(this,
        1,
        requestUrl,
        new PostJsonListener(this, url, params, callback),
        new PostErrorListener(this, url, params, callback),
        headers,
        params
      );
      request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000,0, 1f));
      VolleyManager.INSTANCE.getRequestQueue().add(request);
    } else if (method.equals("DELETE")) {
      request = new DeleteRequest(this,
          3,
          requestUrl,
          new DeleteJsonListener(this, url, params, callback),
          new DeleteErrorListener(this, url, params, callback),
          headers
      );
      request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000,0, 1f));
      VolleyManager.INSTANCE.getRequestQueue().add(request);
    }
  }


}
