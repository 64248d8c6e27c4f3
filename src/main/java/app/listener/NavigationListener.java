package app.listener;

import requests.BalanceRequestFactory;
import requests.StatementRequestFactory;

public interface NavigationListener {
    void onBack();
    void onStatement(StatementRequestFactory factory);
    void onBalance(BalanceRequestFactory factory);
}
