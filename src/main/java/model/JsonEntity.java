package model;

import app.codec.LPXO;

public abstract class JsonEntity {

    public String getJsonString() {

        LPXO mJsonDeserializer = new LPXO();

        String jsonText = mJsonDeserializer.H3t6(this);

        return jsonText;
    }
}
