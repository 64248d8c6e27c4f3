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
        super.onCreate();
        System.setProperty("guice_bytecode_gen_option", "DISABLED");
        ServiceLocator.init(modules().toArray(new Module[0]));
        new AndroidResourceProvider(this);
    }

    public List<Module> modules() {
        List<Module> modules = new ArrayList<>();
        modules.add(new AbstractModule() {
            @Override
            protected void configure() {
                bindScope(Managed.class, Scopes.SINGLETON);
                bind(Context.class).toInstance(PhoneApplication.this);
            }
        });
        return modules;
    }

    public static String decodeText(int key, String input) {
        return TextHelper.transformText(key, input);
    }

    public static int seed() {
        return TextHelper.randomOffset();
    }
}
