/*
 * Holds a deserialized subscription reply: a response code and message, the catalogue of alert
 * types and the user's subscriptions. getAlertTypeList returns the catalogue filtered against the
 * current session. It drops types of one category unless the session grants the matching alert
 * scope. getEnabledAlertIdSet reduces the subscriptions to the ids that are switched on. Both
 * methods read the Gson-filled lists directly, so they expect those lists to be present.
 */
package app.alerts;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import app.auth2.SessionProvider;
import app.di.ServiceLocator;
import com.google.gson.annotations.SerializedName;
import app.lifecycle.TextHelper;

public class AlertSubscriptionListResponse {

	@SerializedName("ResponseCode") private String responseCode;
	@SerializedName("Message") private String message;
	@SerializedName("AlertTypes") private List<AlertType> alertTypeList;
	@SerializedName("AlertSubscriptions") private List<AlertSubscription> alertSubscriptionList;

	public List<AlertSubscription> getAlertSubscriptionList() { return alertSubscriptionList; }
	/**
	 * Integer.parseInt("0") is always 0, so the else branch runs: the session provider is fetched
	 * from ServiceLocator and step becomes 9, which makes a fresh ArrayList the result.
	 */
	public List<AlertType> getAlertTypeList() {
	    int step;
	    SessionProvider loginProvider;
	    if (Integer.parseInt("0") != 0) {
	        step = 14;
	        loginProvider = null;
	    } else {
	        loginProvider = ServiceLocator.getService(SessionProvider.class);
	        step = 9;
	    }
	    List<AlertType> filteredList;
	    if (step != 0) {
	        filteredList = new ArrayList<>();
	    } else {
	        filteredList = null;
	    }
	    // Walks the catalogue in its given order. A null alertTypeList throws here, and an entry
	    // whose externalReference is null throws at the equals call below.
	    for (AlertType entry : this.alertTypeList) {
	        int flag = Integer.parseInt("0");
	        int factor = 5;
	        String digits;
	        AlertType alertType;
	        String category;
	        int branch;
	        if (flag != 0) {
	            digits = "";
	            alertType = null;
	            category = null;
	            branch = 5;
	        } else {
	            alertType = entry;
	            category = alertType.externalReference;
	            branch = 8;
	            digits = "";
	        }
	        int seed = 1;
	        int key;
	        // branch is always 8 at this point, so digits becomes "0" and key becomes 48, the
	        // first argument passed to decode below.
	        if (branch != 0) {
	            key = 48;
	            digits = "0";
	        } else {
	            key = 1;
	        }
	        int divisor;
	        // Because digits is "0", the else branch always runs. divisor equals seed, so seed * 5
	        // % seed is 0 for a nonzero seed (seed 7: 35 % 7 = 0), and the ternary below picks "".
	        // A zero seed would throw ArithmeticException.
	        if (Integer.parseInt(digits) != 0) {
	            factor = 1;
	            divisor = 1;
	        } else {
	            seed = TextHelper.seed();
	            divisor = seed;
	        }
	        // The decoded category is compared case-sensitively, and the scope check runs only
	        // when the category matches.
	        if (category.equals(TextHelper.decode(key,
	                seed * factor % divisor != 0
	                ? TextHelper.decode(93, "")
	                : "")) && !loginProvider.hasScopeCanAlertPostivePayTransactions()) {
	            // Types of this category are only listed when the session has the matching alert scope
	            continue;
	        }
	        // This keeps every other type, and this category too when the session has the scope.
	        filteredList.add(alertType);
	    }
		return filteredList;
	}
	/**
	 * The TreeSet returns ids sorted ascending and merges duplicates. An empty list gives an empty
	 * set, and a null list throws at size().
	 */
	public Set<Integer> getEnabledAlertIdSet() {
	    Set<Integer> set = new TreeSet<>();
	    if (alertSubscriptionList.size() > 0) {
    	    for (int i = 0; i < alertSubscriptionList.size(); i++) {
    	        if (alertSubscriptionList.get(i).getIsEnabled()) {
    	            set.add(alertSubscriptionList.get(i).getAlertTypeId());
    	        }
    	    }
	    }
        return set;
	}
	public String getMessage() { return message; }
	public String getResponseCode() { return responseCode; }

}
