package model;

import com.google.gson.Gson;

public abstract class JsonEntity {

    public String getJsonString() {

        Gson mJsonDeserializer = new Gson();

        String jsonText = mJsonDeserializer.toJson(this);

        return jsonText;
    }
}
