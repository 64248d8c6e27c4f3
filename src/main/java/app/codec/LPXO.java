package app.codec;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

import z1.Alias;

// The app's JSON codec: Gson, with z1.Alias naming a field in JSON
public class LPXO {

    public static final FieldNamingStrategy aliasNaming = field -> {
        Alias alias = field.getAnnotation(Alias.class);
        return alias != null ? alias.value() : field.getName();
    };

    public final Gson gson = new GsonBuilder().setFieldNamingStrategy(aliasNaming).create();

    public String H3t6(Object src) {
        return gson.toJson(src);
    }

    public String et4T(Object src, Type type) {
        return gson.toJson(src, type);
    }
}
