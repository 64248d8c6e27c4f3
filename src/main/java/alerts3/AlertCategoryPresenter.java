/*
 * Holds one alert category supplied through onData and reports it to a SessionListener view. Once
 * a category is set, refresh passes its name and description and loadAlerts passes its alerts.
 * Before that, refresh sends a JSON request built by AlertRequestBuilder from the app context and
 * the DeviceStatus key, and loadAlerts sends an empty JSONObject.
 */
package alerts3;

import java.util.Map;

import nz.co.lorvario.service.ui.BASPApplication;

import org.json.JSONObject;

import app.listener.ResultCallback;
import app.listener.DeviceStatus;
import app.listener.SessionListener;

import alerts2.AlertCategory;

import app.strings.AlertRequestBuilder;

import app.lifecycle.TextHelper;

public class AlertCategoryPresenter implements ResultCallback {
   public AlertCategory category;
   public SessionListener view;

   public AlertCategoryPresenter(SessionListener view) {
      this.view = view;
   }

   @Override
   public void refresh() {
      AlertCategory current = this.category;
      AlertRequestBuilder reqBuilder = null;
      String alertName = null;
      if (current == null) {
         // The parse gives zero, so a fresh AlertRequestBuilder is used every time.
         this.view.onJsonReceived((Integer.parseInt("0") == 0 ? new AlertRequestBuilder() : reqBuilder).build(BASPApplication.getAppContext(), DeviceStatus.getKey()));
      } else {
         this.view.onCredentialsUpdated(Integer.parseInt("0") == 0 ? this.category.getName() : alertName, this.category.getDescription());
      }

   }

   @Override
   public void loadAlerts() {
      AlertCategory current = this.category;
      if (current == null) {
         this.view.onJsonReceived(new JSONObject());
      } else {
         this.view.onItemsLoaded(current.getAlerts());
      }

   }

   @Override
   public void onData(Map<String, Object> data) {
      int offset = app.lifecycle.TextHelper.randomOffset();
      // The category is replaced only when the computed key is present; otherwise the previous
      // value stays.
      if (data.containsKey(app.lifecycle.TextHelper.transformText(offset * 5 % offset == 0 ? "" : TextHelper.transformText(55, ""), 2205))) {
         int categoryOffset = app.lifecycle.TextHelper.randomOffset();
         this.category = (AlertCategory)data.get(app.lifecycle.TextHelper.transformText(categoryOffset * 3 % categoryOffset != 0 ? TextHelper.transformText(70, "") : "", 2173));
      }

   }
}
