/*
 * Serializes a subclass instance to JSON with Gson, using its runtime class's fields.
 */
package model;

import com.google.gson.Gson;

public abstract class JsonEntity {

    public String getJsonString() {

        Gson serializer = new Gson();

        String jsonText = serializer.toJson(this);

        return jsonText;
    }
}
