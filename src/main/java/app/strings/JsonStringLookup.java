package app.strings;

import android.content.Context;

import java.io.IOException;

import app.auth2.SessionProvider;

import codec.StringCodec;

import resources.RawResources;

import app.di.ServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

import app.lifecycle.TextHelper;

/**
 * String lookup implementation backed by a JSON document read from a resource.
 */
public class JsonStringLookup implements StringLookup {
    public final JSONObject json;

    public JsonStringLookup(Context ctx, int rawResourceId) {
        try {
            json = new JSONObject(RawResources.read(ctx, rawResourceId));
        } catch (JSONException | IOException e) {
            throw new IllegalStateException(StringCodec.decode("", 6), e);
        }
    }

    @Override
    public String lookup(int id) {
        try {
            return json.getString(new StringBuilder().append(id).append("").toString());
        } catch (JSONException e) {
            // unknown id: the fallback text depends on whether the user is signed in
            if (ServiceLocator.getService(SessionProvider.class).getIsAuthenticated())
                return TextHelper.transformText(3, "");
            return TextHelper.transformText(1653, "");
        }
    }
}
