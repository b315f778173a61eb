/*
 * Hands out Gson instances from one shared builder that serializes nulls. Adapters registered
 * through registerTypeAdapter stay on that builder and apply to every Gson created afterwards, and
 * each getGson call builds a new instance.
 */
package com.valnevex.zaka.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valnevex.zaka.model.UnixTime;
import com.valnevex.zaka.utils.json.UnixTimeDeserializer;

import java.lang.reflect.Type;

public class GsonProvider {
    
    private static final GsonBuilder gson = new GsonBuilder().serializeNulls();
    
    public static Gson getGson() {
        // The UnixTime adapter is registered again on every call, before gson.create() is returned.
        registerTypeAdapter(UnixTime.class, new UnixTimeDeserializer());
        return gson.create();
    }
        
    public static void registerTypeAdapter(Type type, Object typeAdapter) {
        gson.registerTypeAdapter(type, typeAdapter);
    }
            
}
