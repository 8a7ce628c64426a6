/*
 * A subclass supplies the URL and params and fixes R in its extends clause. enqueue stores the
 * callback and hands the request to HTTPServer; the handler this request exposes is onResponse.
 * onResponse unwraps the envelope, and parse turns the JSON into R, whose concrete type is found
 * by walking the subclass chain with reflection. A subclass that leaves R open gets its data as a
 * plain Object.
 */
package com.renlara.sdk.common.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renlara.sdk.common.Road7CommonLib;
import com.renlara.sdk.common.network.core.HttpBasicRequest;
import com.renlara.sdk.common.util.JsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * A request sent through HTTPServer whose answer reaches a RequestCallBack on the main thread.
 * The server answers {"code":200,"data":...,"msg":...}: code 200 hands data, parsed as R, to
 * onSuccess; any other code, an HTTP error or an unreadable body goes to onFailure. With
 * isCustomResult() the whole body is parsed as R.
 */
public abstract class BaseEasyRequest<R> extends HttpBasicRequest {
    protected final Context context;
    private RequestCallBack<R> callBack;

    public BaseEasyRequest(Context context) {
        // A null context falls back to the application context kept by Road7CommonLib.
        this.context = context != null ? context : Road7CommonLib.getContext();
    }

    public boolean isCustomResult() {
        return false;
    }

    public void enqueue(RequestCallBack<R> callBack) {
        // The callback is set before sending so that onResponse finds it. Enqueueing the same
        // request again replaces the receiver.
        this.callBack = callBack;
        HTTPServer.getInstance().doRequestAsync(this);
    }

    @Override
    public ResponseHandler getResponseHandler() {
        return this::onResponse;
    }

    private void onResponse(int code, String body, String msg) {
        // Without a callback the response is dropped.
        if (callBack == null) {
            return;
        }
        if (code != 200 || TextUtils.isEmpty(body)) {
            // For example, HTTP 500 with an empty msg gives onFailure(500, "http code 500").
            callBack.onFailure(code, TextUtils.isEmpty(msg) ? "http code " + code : msg);
            return;
        }
        R data;
        try {
            JsonElement result = JsonParser.parseString(body);
            if (!isCustomResult()) {
                JsonObject root = result.getAsJsonObject();
                // A body with no "code" counts as -1, so it fails with its msg, or with the whole
                // body if there is no msg.
                int serverCode = root.has("code") ? root.get("code").getAsInt() : -1;
                if (serverCode != 200) {
                    callBack.onFailure(serverCode, root.has("msg") ? root.get("msg").getAsString() : body);
                    return;
                }
                // A missing "data" gives null, so parse returns null and onSuccess receives null.
                result = root.get("data");
            }
            data = parse(result);
        } catch (Exception e) {
            // A body that is not an object, a non-numeric code or data that does not fit R all end
            // here with code -2.
            callBack.onFailure(-2, "bad response: " + e.getMessage());
            return;
        }
        // onSuccess is called outside the try, so an exception thrown by the callback is not
        // reported as a bad response.
        callBack.onSuccess(data);
    }

    @SuppressWarnings("unchecked")
    private R parse(JsonElement element) {
        Type type = resultType();
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (type == String.class) {
            // For a String R, a JSON string yields its text without quotes, while an object or
            // array yields its JSON text.
            return (R) (element.isJsonPrimitive() ? element.getAsString() : element.toString());
        }
        return JsonUtils.fromJson(element.toString(), type);
    }

    /**
     * The class's actual R, followed through the chain of subclasses.
     */
    private Type resultType() {
        // Maps each generic parameter met along the chain to the actual type given for it,
        // resolving parameters passed through by subclasses.
        Map<TypeVariable<?>, Type> vars = new HashMap<>();
        Class<?> c = getClass();
        while (c != BaseEasyRequest.class) {
            Type sup = c.getGenericSuperclass();
            Class<?> raw = c.getSuperclass();
            if (sup instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) sup).getActualTypeArguments();
                TypeVariable<?>[] params = raw.getTypeParameters();
                for (int i = 0; i < args.length; i++) {
                    Type arg = args[i];
                    // Example: for A<T> extends BaseEasyRequest<T> and B extends A<User>, the
                    // first step maps A's T to User. The next step maps R to the value already
                    // held for T, which is User.
                    vars.put(params[i], vars.containsKey(arg) ? vars.get(arg) : arg);
                }
            }
            c = raw;
        }
        Type type = vars.get(BaseEasyRequest.class.getTypeParameters()[0]);
        // If R is still a type variable, or was never given, Object.class is used.
        return type == null || type instanceof TypeVariable ? Object.class : type;
    }
}
