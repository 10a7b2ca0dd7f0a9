package com.yg.mapfactory;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Collections;

public class WallListDeserializer implements JsonDeserializer {
    // 实现 deserialize 方法
    @Override
    public Object deserialize(JsonElement json,
                              Type typeOfT,
                              JsonDeserializationContext context) throws JsonParseException {
        // Non-array input, including JSON null or an object, yields the shared immutable empty
        // list, so callers cannot add to it.
        //必须判断是否为json数组
        if (json.isJsonArray()) {
            // A new Gson is used here, so adapters registered on the calling Gson, including this
            // one, do not apply to the elements.
            return new Gson().fromJson(json, typeOfT);
        } else {
            //不是数组时返回空列表
            return Collections.EMPTY_LIST;
        }
    }
}
