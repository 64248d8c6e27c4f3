/*
 * Serves as a ConfigStore.ResultCallback and holds a Context taken from BASPApplication when it is
 * constructed. onResult picks its branch by comparing the result with strings from
 * TextHelper.decode using ==, which is true only for the identical String object. On the first
 * match it builds a Navigator from the ConfigStore directory for that Context and loads templates.
 * handleFaultResponse passes a decoded string straight into onResult.
 */
package app.fingerprint;

import android.content.Context;

import com.fnbpa.biz.R;

import nz.co.lorvario.phone.activities.MobilitiActivity;
import nz.co.lorvario.service.ui.BASPApplication;

import app.auth2.LoginResponse;
import app.codec.JsonDeserializer;
import app.config.SettingsLoader;
import app.lifecycle.TextHelper;
import app.logging.Logger;
import app.resources.ConfigStore;
import app.resources.Navigator;
import app.text.TextTransformer;

public class ResponseHandler implements ConfigStore.ResultCallback {

    /**
     * Set once in the constructor; onResult reads it to find the ConfigStore directory.
     */
    public Context context;

    public ResponseHandler() {
        this.context = BASPApplication.getAppContext();
    }

    @Override
    public void onResult(String result) {
        int seed = TextHelper.seed();
        // For a non-zero seed where seed * 5 does not overflow, the remainder is 0, so the literal
        // "" is the one passed to decode with 15. A zero seed makes % throw ArithmeticException
        // before any comparison.
        if (result == TextHelper.decode(seed * 5 % seed != 0 ? TextTransformer.transformText(2, "")
                : "", 15)) {
            Navigator.from(ConfigStore.getDirPath(this.context)).loadTemplates();
        } else {
            int seed1 = TextHelper.seed();
            if (result == TextHelper.decode(seed1 * 2 % seed1 != 0 ? TextHelper.decode("", 11)
                    : "", 193)) {
                int seed2 = TextHelper.seed();
                String tag;
                if (seed2 * 4 % seed2 == 0) {
                    tag = "";
                } else {
                    tag = TextHelper.decode("", 38);
                }
                int step;
                if (Integer.parseInt("") != 0) {
                    step = 4;
                } else {
                    tag = TextHelper.decode(tag, 3);
                    step = 12;
                }
                int seed3;
                int multiplier;
                int divisor;
                if (step != 0) {
                    seed3 = TextHelper.seed();
                    multiplier = 3;
                    divisor = seed3;
                } else {
                    divisor = 1;
                    seed3 = 1;
                    multiplier = 1;
                }
                Logger.log(tag,
                        TextHelper.decode(seed3 * multiplier % divisor != 0 ? TextTransformer.transformText(88, "")
                        : "", 4));
            }
        }
    }

    public void handleFaultResponse() {
        int seed = TextHelper.seed();
        // Its effect depends entirely on onResult: the decoded string selects a branch there only
        // if it is the very object onResult compares against, because == checks identity rather
        // than content.
        onResult(TextHelper.decode(seed * 3 % seed != 0 ? TextHelper.decode("", 38) : "", 6));
    }

    public void handleSuccessResponse(LoginResponse userInfo2) {
        int seed = TextHelper.seed();
        String tag;
        if (seed * 4 % seed != 0) {
            tag = TextTransformer.transformText(19, "");
        } else {
            tag = "";
        }
        String resultNumber = "";
        int step;
        if (Integer.parseInt("") != 0) {
            step = 12;
        } else {
            tag = TextHelper.decode(tag, 2583);
            step = 4;
        }
        int resultSeed = 1;
        int seed1;
        int multiplier;
        int divisor;
        if (step != 0) {
            seed1 = TextHelper.seed();
            multiplier = 4;
            divisor = seed1;
        } else {
            seed1 = 1;
            divisor = 1;
            multiplier = 1;
        }
        String message;
        if (seed1 * multiplier % divisor != 0) {
            message = TextTransformer.transformText(124, "");
        } else {
            message = "";
        }
        int parsed = Integer.parseInt("");
        String fallbackNumber = "";
        String activityNumber;
        int loaderStep;
        if (parsed != 0) {
            activityNumber = "";
            loaderStep = 10;
        } else {
            message = TextHelper.decode(message, 1485);
            loaderStep = 14;
            activityNumber = "";
        }
        ResponseHandler handler = null;
        ConfigStore store;
        int initStep;
        if (loaderStep != 0) {
            Logger.log(tag, message);
            store = new SettingsLoader(this.context);
            initStep = 0;
            activityNumber = "";
        } else {
            initStep = loaderStep + 5;
            store = null;
        }
        MobilitiActivity activity;
        if (Integer.parseInt(activityNumber) != 0) {
            initStep += 6;
            fallbackNumber = activityNumber;
            store = null;
            activity = null;
        } else {
            activity = MobilitiActivity.getInstance();
            initStep += 10;
        }
        if (initStep != 0) {
            store.init(new JsonDeserializer().parse(userInfo2, LoginResponse.class), this, activity,
                    activity.getResources().getString(R.string.shared_loadingMessageDefault));
        } else {
            resultNumber = fallbackNumber;
        }
        if (Integer.parseInt(resultNumber) == 0) {
            resultSeed = TextHelper.seed();
            handler = this;
        }
        handler.onResult(TextHelper.decode(resultSeed * 2 % resultSeed == 0 ? "" : TextTransformer.transformText(115, ""), 561));
    }
}
