package app.core;

import android.content.Context;

import com.google.inject.AbstractModule;
import com.google.inject.Module;
import com.google.inject.Scopes;

import java.util.ArrayList;
import java.util.List;

import app.di.ServiceLocator;
import app.lifecycle.TextHelper;
import app.template.AndroidResourceProvider;
import nz.co.lorvario.service.ui.BASPApplication;
import provision.Managed;

// The manifest's Application: the first commit's start, then the app's services and resources
public class PhoneApplication extends BASPApplication {

    @Override
    public void onCreate() {
        // the app's own crash handler first: the analytics agent, started by super.onCreate, hands on to it
        Thread.setDefaultUncaughtExceptionHandler(new app.crypto.CrashReporter());
        super.onCreate();
        System.setProperty("guice_bytecode_gen_option", "DISABLED");
        ServiceLocator.init(modules().toArray(new Module[0]));
        app.crypto.PreferenceStore preferences = ServiceLocator.getService(app.crypto.PreferenceStore.class);
        preferences.initialize(this);
        preferences.putValue(getString(com.fnbpa.biz.R.string.app_name), getPackageName());
        new AndroidResourceProvider(this);
    }

    public List<Module> modules() {
        List<Module> modules = new ArrayList<>();
        modules.add(new AbstractModule() {
            @Override
            protected void configure() {
                bindScope(Managed.class, Scopes.SINGLETON);
                bind(Context.class).toInstance(PhoneApplication.this);
                // the activity on show (SessionExpiryTask asks for it)
                bind(nz.co.lorvario.phone.activities.MobilitiActivity.class).toProvider(
                        (com.google.inject.Provider<nz.co.lorvario.phone.activities.MobilitiActivity>) nz.co.lorvario.phone.activities.MobilitiActivity::getInstance);
                // answers the server's second-factor requests from the start
                bind(app.mfa.MfaCoordinator.class).asEagerSingleton();
            }
        });
        modules.add(new app.di.ComponentRegistrar());
        modules.add(new registry.template.TemplateTypeRegistration());
        modules.add(new app.ui.DependencyModule());
        modules.add(new app.ui.AlertDialogHelper());
        modules.add(new app.network.ServiceModule());
        modules.add(new api.auth.UserProvider());
        modules.add(new api.auth.AuthorizationsProvider());
        modules.add(new ralvonia.RalvoNiaTask());
        modules.add(new app.startup.StartupTask());
        modules.add(new registry.transfer.TransferTypeRegistration());
        modules.add(new app.transfer.list.TransferModuleSetup());
        modules.add(new app.approvals.ui.ApprovalsPage());
        return modules;
    }

    public static String decodeText(int key, String input) {
        return TextHelper.transformText(key, input);
    }

    public static int seed() {
        return TextHelper.randomOffset();
    }
}
