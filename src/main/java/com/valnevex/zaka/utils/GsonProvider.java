package com.valnevex.zaka.utils;

import com.google.a.t;
import com.valnevex.zaka.model.UnixTime;
import com.valnevex.zaka.utils.adapter.UnixTimeAdapter;

import java.lang.reflect.Type;

public class GsonProvider {
    
    private static final t gson = new t().a();
    
    public static com.google.a.k getGson() {
        // The UnixTime adapter is registered again on every call, before gson.b() is returned.
        registerTypeAdapter(UnixTime.class, new UnixTimeAdapter());
        return gson.b();
    }
        
    public static void registerTypeAdapter(Type type, Object typeAdapter) {
        gson.a(type, typeAdapter);
    }
            
}
