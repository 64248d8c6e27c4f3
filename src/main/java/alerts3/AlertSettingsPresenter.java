/*
 * Registers the device for push alerts and handles the replies, reporting progress to a
 * ProviderListener. registerDevice gathers device identifiers and sends them through
 * ServiceCaller. The reply reaches onBalanceResponse, which re-runs registerDevice on failure
 * until the retry limit is reached and then passes the Android id to sendRegistration.
 * onCategoriesResponse stores categories and endpoints in DeviceStatus, which serves as the state
 * shared by these steps.
 */
package alerts3;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import java.util.List;

import nz.co.lorvario.service.ui.BASPApplication;

import alerts2.AlertCategoriesResponse;
import alerts2.AlertCategory;
import alerts2.EndpointsResponse;
import alerts2.PushRegistrationResponse;

import app.listener.DeviceStatus;
import app.listener.NavigationListener;
import app.listener.ProviderListener;

import requests.BalanceRequestFactory;
import requests.StatementRequestFactory;

import services.ServiceCaller;

import app.crypto.DeviceUtils;

import app.di.ServiceLocator;

import app.alerts2.AlertFinder;

import util2.ResponseUtil;

import app.lifecycle.TextHelper;

public class AlertSettingsPresenter implements NavigationListener {
   /**
    * Counts failed registration replies in a row; it is reset to 0 when a reply is accepted or the
    * retries run out.
    */
   public int attempts;
   public ProviderListener listener;

   public AlertSettingsPresenter(ProviderListener listener) {
      this.listener = listener;
   }

   @Override
   public void registerDevice() {
      ProviderListener currentListener = this.listener;
      String finderFlag = "0";
      int skipStart = Integer.parseInt("0");
      Context context = null;
      int step;
      ContentResolver cr;
      // Every parsed flag here is zero, so the branches below always start loading, read the
      // DEVICE_NAME global setting, look up ServiceCaller and find a unique id.
      if (skipStart != 0) {
         step = 13;
         cr = null;
      } else {
         currentListener.onLoadStarted();
         cr = BASPApplication.getAppContext().getContentResolver();
         step = 14;
      }

      int offset;
      int multiplier;
      int divisor;
      if (step != 0) {
         offset = app.lifecycle.TextHelper.randomOffset();
         multiplier = 4;
         divisor = offset;
      } else {
         offset = 1;
         divisor = 1;
         multiplier = 1;
      }

      String settingName;
      if (offset * multiplier % divisor == 0) {
         settingName = "";
      } else {
         settingName = TextHelper.transformText(17, "");
      }

      int skipDecode = Integer.parseInt("0");
      String fallbackFlag = "20";
      int counter;
      String serviceFlag;
      if (skipDecode != 0) {
         counter = 11;
         serviceFlag = "0";
      } else {
         settingName = app.lifecycle.TextHelper.transformText(settingName, -15);
         counter = 5;
         serviceFlag = "20";
      }

      String settingValue;
      Class<ServiceCaller> serviceType;
      if (counter != 0) {
         settingValue = Settings.Global.getString(cr, Settings.Global.DEVICE_NAME);
         serviceType = ServiceCaller.class;
         counter = 0;
         serviceFlag = "0";
      } else {
         counter += 8;
         settingValue = null;
         serviceType = null;
      }

      ServiceCaller callback;
      if (Integer.parseInt(serviceFlag) != 0) {
         counter += 10;
         callback = null;
         fallbackFlag = serviceFlag;
      } else {
         callback = ServiceLocator.getService(serviceType);
         counter += 14;
      }

      AlertFinder finder;
      if (counter != 0) {
         finder = new AlertFinder();
      } else {
         finder = null;
         finderFlag = fallbackFlag;
      }

      String uniqueId;
      if (Integer.parseInt(finderFlag) != 0) {
         uniqueId = null;
      } else {
         uniqueId = finder.find(BASPApplication.getAppContext());
         context = BASPApplication.getAppContext();
      }

      // Sends the unique id, the app package name, the device name setting and the PRIMARY mode
      // name, in that order.
      callback.sendFourStrings(uniqueId, context.getPackageName(), settingValue, DeviceStatus.Mode.PRIMARY.name());
   }

   @Override
   public void onCategoriesResponse(StatementRequestFactory response) {
      AlertCategoriesResponse categoriesResponse = response.getData();
      if (response.isSuccessful() && categoriesResponse != null) {
         List<AlertCategory> categories = categoriesResponse.getAlertCategories();
         DeviceStatus.storeCategories(categories);
         // onLoadFinished is called on every path, before the endpoints are checked.
         this.listener.onLoadFinished();
         if (categoriesResponse.getEndpoints() != null) {
            EndpointsResponse tmpResponse = categoriesResponse.getEndpoints();
            DeviceStatus.storeEndpoints(tmpResponse.getEndpoints());
            // Endpoints are stored before refreshData and the success call. Returning here skips
            // the failure report.
            this.refreshData();
            this.listener.onSuccess(DeviceStatus.getToken());
            return;
         }
      } else {
         this.listener.onLoadFinished();
      }

      // Reached on an unsuccessful response and also on a successful one that carries no
      // endpoints.
      this.listener.onLoadFailed(response.buildRequest());
   }

   public void sendRegistration(String deviceId) {
      List<AlertCategory> token = DeviceStatus.getToken();
      // Without a stored token the device id is sent. With a token, sending is skipped and success
      // is reported at once.
      if (token == null) {
         try {
            ServiceCaller tmpService = ServiceLocator.getService(ServiceCaller.class);
            tmpService.sendKey(deviceId);
         } catch (NullPointerException e) {
            if (Integer.parseInt("0") == 0) {
               this.listener.onLoadFinished();
            }

            this.listener.onLoadFailed(DeviceStatus.getKey());
         }
      } else {
         this.listener.onLoadFinished();
         this.listener.onSuccess(DeviceStatus.getToken());
      }

   }

   @Override
   public void onBalanceResponse(BalanceRequestFactory response) {
      PushRegistrationResponse tmpPushResponse = response.getData();
      // Starting from 0, two failures each trigger a retry (attempts becomes 1, then 2). A third
      // failure finds the limit reached and takes the else branch, the same way a success does.
      if ((!response.isSuccessful() || tmpPushResponse == null) && !this.isRetryLimitReached()) {
         ++this.attempts;
         this.registerDevice();
      } else {
         this.attempts = 0;
         String deviceId = DeviceUtils.getAndroidId(BASPApplication.getAppContext());
         this.sendRegistration(deviceId);
      }

   }

   public final void refreshData() {
      // Key setup runs only while DeviceStatus is uninitialized. initKeys precedes loadKeys, and
      // session views are cleared after that setup.
      if (!DeviceStatus.isInitialized()) {
         DeviceStatus.initKeys();
         DeviceStatus.loadKeys();
         ResponseUtil.clearSessionViews();
      }

   }

   public boolean isRetryLimitReached() {
      return this.attempts >= 2;
   }
}
