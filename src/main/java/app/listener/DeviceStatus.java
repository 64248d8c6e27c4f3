package app.listener;

import android.content.Context;

import com.fnbpa.biz.R;

import java.util.List;

import alerts2.Alert;
import alerts2.AlertCategory;
import alerts2.AlertSubscription;
import app.crypto.PreferenceStore;
import app.di.ServiceLocator;
import app.strings.ConfigEntry;
import nz.co.lorvario.service.ui.BASPApplication;

/**
 * What the app knows of the user's notification alerts (Notifi): the alert categories and the
 * endpoints (devices, e-mail, SMS) last loaded from the bank.
 */
public class DeviceStatus {

    public enum Mode { PRIMARY, SECONDARY }

    public enum EndpointType { DEVICE, EMAIL, SMS }

    public enum EndpointFormat {
        AMOUNT;

        public boolean equalsValue(String value) {
            return name().equalsIgnoreCase(value);
        }
    }

    private static List<AlertCategory> categories;
    private static List<AlertSubscription> endpoints;
    private static boolean initialized;
    private static boolean setUp;

    /** The setting that turns notification alerts on or off; the resource of that name is its default. */
    public static final String KEY = "alerts_notifiEnabled";

    /** Notification alerts are offered when the app's setting allows them. */
    public static boolean isEnabled() {
        String stored = ServiceLocator.getService(PreferenceStore.class).getString(KEY);
        return stored != null && !stored.isEmpty() ? Boolean.parseBoolean(stored)
                : BASPApplication.getAppContext().getResources().getBoolean(R.bool.alerts_notifiEnabled);
    }

    public static boolean isAlertsEnabled() {
        return isEnabled();
    }

    /** The alert categories loaded from the bank, or null before the set-up screen loaded them. */
    public static List<AlertCategory> getToken() {
        return categories;
    }

    public static void storeCategories(List<AlertCategory> list) {
        categories = list;
    }

    public static void storeEndpoints(List<AlertSubscription> list) {
        endpoints = list;
    }

    /** The endpoints alerts can be sent to (empty before they are loaded). */
    public static List<AlertSubscription> getEndpoints() {
        return endpoints == null ? new java.util.ArrayList<AlertSubscription>() : endpoints;
    }

    public static boolean hasMultipleDevices() {
        int devices = 0;
        if (endpoints != null) {
            for (AlertSubscription endpoint : endpoints) {
                if (EndpointType.DEVICE.name().equalsIgnoreCase(endpoint.getType())) {
                    devices++;
                }
            }
        }
        return devices > 1;
    }

    /** The message shown when the alerts can't be loaded. */
    public static ConfigEntry getKey() {
        Context context = BASPApplication.getAppContext();
        return new ConfigEntry(context.getString(R.string.alerts_labelAlertInfoNotAvailableTitle),
                context.getString(R.string.alerts_labelAlertInfoNotAvailableError), "");
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initKeys() {
        initialized = true;
    }

    /** Works out from the loaded categories whether the user subscribes to any alert. */
    public static void loadKeys() {
        setUp = false;
        if (categories != null) {
            for (AlertCategory category : categories) {
                for (Alert alert : category.getAlerts()) {
                    if (alert.getSubscriptions() != null && !alert.getSubscriptions().isEmpty()) {
                        setUp = true;
                    }
                }
            }
        }
    }

    public static boolean isSetUp() {
        return setUp;
    }

    /** This device is registered as a Notifi endpoint once the endpoints were loaded. */
    public static boolean isRegistered() {
        return endpoints != null;
    }

    /** Whether to offer the notifications set-up. */
    public static boolean isActive() {
        return isEnabled() && !setUp;
    }

    public static boolean hasTicket() {
        return isEnabled() && !setUp;
    }

    /** The badge waits until the categories are loaded. */
    public static boolean isResurgence() {
        return !initialized;
    }

    /** A new sign-in: the alerts are loaded again. */
    public static void update() {
        initialized = false;
        categories = null;
    }

    public static void clear() {
        categories = null;
        endpoints = null;
        initialized = false;
        setUp = false;
    }
}
