/*
 * Checks and normalises raw {code, msg, data} replies before Gson decodes them; isValid must pass
 * first, since preprocess reads data without checking that it exists.
 */
package com.obmeza.renchoubao.api.common;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * 返回结果解析，约定格式 {code, msg, data}
 */
public class ResponseParser {

    public static final String TAG = "ResponseParser";

    public final Gson gson = new Gson();
    public final Type type;

    public ResponseParser(Type type){
        this.type = type;
    }

    /**
     * 验证返回字符串是否为约定格式
     */
    public static boolean isValid(String raw){
        try {
            // Text that is not JSON, or JSON that is not an object, throws here and so yields
            // false.
            JsonObject obj = JsonParser.parseString(raw).getAsJsonObject();
            return obj.has("code") && obj.has("msg") && obj.has("data");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 空的data("" 或 [])处理为null
     */
    public String preprocess(String raw){
        JsonObject obj = JsonParser.parseString(raw).getAsJsonObject();
        JsonElement data = obj.get("data");
        // An empty string or an empty array cannot be decoded into a data class, so either becomes
        // null; for example "data":[] becomes "data":null.
        if((data.isJsonPrimitive() && "".equals(data.getAsString()))
                || (data.isJsonArray() && data.getAsJsonArray().size() == 0)){
            obj.add("data", JsonNull.INSTANCE);
        }
        return obj.toString();
    }

}
