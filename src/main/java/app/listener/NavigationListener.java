/*
 * Callbacks for device registration and for responses that arrive as statement or balance request
 * factories.
 */
package app.listener;

import requests.BalanceRequestFactory;
import requests.StatementRequestFactory;

public interface NavigationListener {
    void registerDevice();
    void onCategoriesResponse(StatementRequestFactory factory);
    void onBalanceResponse(BalanceRequestFactory factory);
}
