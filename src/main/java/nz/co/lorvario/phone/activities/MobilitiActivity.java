package nz.co.lorvario.phone.activities;

import android.app.Activity;
import android.os.Bundle;

import com.fnbpa.biz.R;

import app.banking2.SplashFragment;
import app.resources.WrappedResourcesFragment;

// The launcher activity: it hosts every screen of the app
public class MobilitiActivity extends WrappedResourcesFragment {

    public static MobilitiActivity instance;

    public static MobilitiActivity getInstance() {
        return instance;
    }

    public static Activity getCurrentActivity() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.app_content, new SplashFragment())
                    .commitNow();
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
