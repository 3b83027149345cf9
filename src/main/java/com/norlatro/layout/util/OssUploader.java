package com.norlatro.layout.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.google.gson.Gson;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.http.HttpClient;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * Puts a picture into the storage named by the server config: the JPEG bytes go in base64, with
 * the bucket, the access key and the object name "CloudPhoto/image_<suffix>.jpeg", as a form post
 * to http://endPoint/putObject.
 */
public class OssUploader {
    private final String accessKey;
    private final String endPoint;
    private final String bucket;
    private String putUrl;

    public OssUploader(Context context, String accessKey, String secretKey, String endPoint, String bucket) {
        this.accessKey = accessKey;
        this.endPoint = endPoint;
        this.bucket = bucket;
    }

    /**
     * upload needs init() first, because putUrl is set only here.
     */
    public void init() {
        putUrl = "http://" + endPoint + "/putObject";
    }

    // Returns the suffix of the stored picture's name, or "Upload Fail".
    public String upload(Context context, Bitmap bitmap) {
        // Each call picks a new suffix of 32 hex characters (a UUID without dashes).
        String suffix = UUID.randomUUID().toString().replace("-", "");
        try {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // JPEG quality is 80 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
            // Every field is URL-encoded, because base64 holds '+', '/' and '='.
            String body = "bucket=" + URLEncoder.encode(bucket, "UTF-8")
                    + "&accessKey=" + URLEncoder.encode(accessKey, "UTF-8")
                    + "&key=" + URLEncoder.encode("CloudPhoto/image_" + suffix + ".jpeg", "UTF-8")
                    + "&content=" + URLEncoder.encode(Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP), "UTF-8");
            ResultWrapper answer = new Gson().fromJson(HttpClient.postForm(putUrl, body), ResultWrapper.class);
            // Success needs error_code "0". A null answer, any other code or any exception gives
            // "Upload Fail", so callers must compare against that text.
            return answer != null && "0".equals(answer.getError_code()) ? suffix : "Upload Fail";
        } catch (Exception e) {
            return "Upload Fail";
        }
    }
}
