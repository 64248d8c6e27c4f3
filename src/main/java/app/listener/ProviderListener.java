package app.listener;

import java.util.List;

import alerts2.AlertCategory;
import app.strings.ConfigEntry;

public interface ProviderListener {
    void onCategories(List<AlertCategory> list);
    void onEntry(ConfigEntry config);
    void onStart();
    void onEnd();
}
