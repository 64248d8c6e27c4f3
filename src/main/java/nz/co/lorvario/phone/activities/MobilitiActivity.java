package nz.co.lorvario.phone.activities;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fnbpa.biz.R;

import app.banking2.SplashFragment;
import app.di.ServiceLocator;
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
        instance = this;
        ServiceLocator.getService(app.crypto.ConnectionMode.class).setFragmentManager(this);
        // fills the @Inject fields of every fragment this activity hosts
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentPreAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull android.content.Context context) {
                ServiceLocator.getContainer().injectMembers(f);
            }
        }, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.app_content, new SplashFragment())
                    .commitNow();
        }
    }

    // a view that takes over the Back key (RelativeLayoutClickInterceptor)
    public void registerBackInterceptor(app.crypto.ConnectionMode.BackInterceptor interceptor) {
        ServiceLocator.getService(app.crypto.ConnectionMode.class).setInterceptor(interceptor);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
