// Stand-in for com.lzy.okhttputils.request.PostRequest: an HTTP POST with a string body.
package com.lzy.okhttputils.request;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Sends only one string body; the library's PostRequest can also send form parameters and files.
 */
public class PostRequest extends BaseRequest<PostRequest> {

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private String content = "";
    private MediaType mediaType = MEDIA_TYPE_JSON;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest postJson(String json) {
        content = json;
        mediaType = MEDIA_TYPE_JSON;
        return this;
    }

    public PostRequest mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    protected Request.Builder method(Request.Builder builder) {
        return builder.post(RequestBody.create(mediaType, content));
    }
}
