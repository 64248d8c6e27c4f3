package app.deposit2;

import app.accounts2.AccountApi;
import api.accounts.AccountListRequest;
import api.accounts.AccountListResponse;
import app.auth2.SessionProvider;
import app.bridge.ServiceBridge;
import app.deposit.DepositRecord;
import app.deposit.capture.DepositResponseParser;
import app.deposit.capture.DepositScreenView;
import app.deposit.capture.DepositSubmitView;
import app.di.ServiceLocator;
import app.errorinfo.DepositErrorInfo;
import app.errorinfo.RetryErrorInfo;
import app.lifecycle.TextHelper;
import app.network.ApiClient;
import app.network.Dispatcher;
import app.request.TokenRequestFactory;
import app.response.LogLevel;
import app.strings.ConfigEntry;

import android.widget.ScrollView;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Map;

/**
 * Presenter for the <code>DepositScreenView</code>. Keeps the deposit being built and pushes its
 * state to the view.
 */
public class DepositPresenterImpl implements DepositSubmitView
{

    public DepositScreenView view;
    public DepositRecord deposit;

    public DepositPresenterImpl(DepositScreenView view)
    {
        this.view = view;
        this.deposit = new DepositRecord();
    }

    /**
     * Sends the current deposit through the service bridge with the session id.
     */
    @Override
    public void showReviewScreen()
    {
        ServiceBridge serviceBridge = ServiceLocator.getService(ServiceBridge.class);
        SessionProvider sessionProvider = ServiceLocator.getService(SessionProvider.class);
        serviceBridge.sendCallback(deposit, sessionProvider.getSessionId());
    }

    @Override
    public void submitDeposit()
    {
        ServiceBridge serviceBridge = ServiceLocator.getService(ServiceBridge.class);
        SessionProvider sessionProvider = ServiceLocator.getService(SessionProvider.class);
        serviceBridge.sendRequest(deposit, sessionProvider.getSessionId());
    }

    @Override
    public void scrollToTop(ScrollView container)
    {
        if (deposit.getAccount() != null)
        {
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);

            view.showMessageDialog(
                    container,
                    format.format(deposit.getAmount()),
                    deposit.getAccount().getDisplayAccountName(),
                    deposit.getAccount().getDisplayMaskedAccountNumber());
        }
    }

    /**
     * Notifies the view once the deposit has an account, a positive amount and both image ids.
     */
    @Override
    public void clearForm()
    {
        if (deposit != null &&
                deposit.getAccount() != null &&
                deposit.getAmount() > 0 &&
                deposit.getRearImageId() != null &&
                deposit.getFrontImageId() != null &&
                !deposit.getRearImageId().isEmpty() &&
                !deposit.getFrontImageId().isEmpty())
        {
            view.clearDepositItems();
        }
    }

    /**
     * Clears the amount and, when requested, the selected account.
     */
    @Override
    public void setSubmitEnabled(boolean enabled)
    {
        if (enabled)
        {
            deposit.setAccount(null);
        }
        deposit.setAmount(-1.0);
    }

    /**
     * Handles the account list response: selects the account when exactly one is returned,
     * otherwise lets the view show the returned accounts.
     */
    @Override
    public void showSelectedAccount(TokenRequestFactory request, String uuid)
    {
        // check to make sure the response was parsed successfully.  if error info is returned
        // ensure that it is forwarded onto the view
        ConfigEntry errorEntry = LogLevel.parseResponse(request, uuid, 1);
        if (errorEntry == null)
        {
            final AccountListResponse response = (AccountListResponse) request.getResponse();
            view.setCaptureEnabled(true);

            // continue only when exactly one account is returned
            if (response.getAccounts() != null && response.getAccounts().size() == 1)
            {
                // set the selected account
                deposit.setAccount(response.getAccounts().get(0));

                // show the selected account
                String message = null;

                if (deposit.getAccount().getMaskedAccountNumber().length() > 0)
                {
                    String formatString = TextHelper.transformText(2025,"");
                    message = String.format(formatString, deposit.getAccount().getMaskedAccountNumber());
                }

                view.showAlert(deposit.getAccount().getDisplayAccountName(), message);
            }
            else
            {
                view.showDepositSummary(response);
            }
        }
        else
        {
            view.showDepositResult(errorEntry);
        }

        view.handleLoadingSpinner(false);
    }

    /**
     * Updates the model from the <code>state</code> map, then updates all of the views.
     */
    @Override
    public void showDepositDetails(Map<String, Object> state)
    {
        if (state == null)
        {
            return;
        }

        // retain the state of the view using the model
        if (state.get("AccountSelectorModelParamName") != null)
            deposit = (DepositRecord) state.get("AccountSelectorModelParamName");
        if (this.deposit == null)
        {
            return;
        }

        // update the views with information in the model object
        if (deposit.getAccount() != null)
        {
            String message = null;

            if (deposit.getAccount().getMaskedAccountNumber().length() > 0)
            {
                String formatString = TextHelper.transformText(1209,"");
                message = String.format(formatString, deposit.getAccount().getMaskedAccountNumber());
            }

            this.view.showAlert(deposit.getAccount().getDisplayAccountName(), message);
        }

        // show the amount when one is set
        if (deposit.getAmount() > 0)
        {
            NumberFormat format1 = NumberFormat.getCurrencyInstance(Locale.US);
            view.showError2(format1.format(deposit.getAmount()));
        }

        // now update the submit button states
        view.setSubmitVisible(deposit.getFrontImageId() != null &&
                !deposit.getFrontImageId().isEmpty() ? true : false);
        view.setSubmitEnabled(deposit.getRearImageId() != null &&
                !deposit.getRearImageId().isEmpty() ? true : false);
    }

    /**
     * Invoked from the view to indicate that a new deposit item has been selected.
     */
    @Override
    public void handleNewDepositItemClick(int position)
    {
        view.handleNewDepositItemClick(deposit, position);
    }

    /**
     * Handles the response to a submitted deposit.
     */
    @Override
    public void handleOnSubmitDepositEvent(DepositErrorInfo response)
    {
        ConfigEntry errorEntry = DepositResponseParser.parseSubmitResponse(response);

        if (errorEntry == null)
        {
            view.resetForm();
        }
        else
        {
            // notify the view of the error message, which should be displayed to the user
            view.showDepositResult(errorEntry);
        }
    }

    /**
     * Handles the response to a deposit validation.
     */
    @Override
    public void handleOnValidateDepositEvent(RetryErrorInfo response)
    {
        ConfigEntry errorEntry = DepositResponseParser.parseValidationResponse(response);

        if (errorEntry == null)
        {
            view.navigateBack();
        }
        else
        {
            // notify the view of the error message, which should be displayed to the user
            view.showDepositResult(errorEntry);
        }
    }

    /**
     * Shows the loading spinner and requests the account summary for the given parameters.
     */
    @Override
    public void showDepositError(final String id, final String accountName, final String verb,
            final int pageNumber)
    {
        view.handleLoadingSpinner(true);
        ApiClient.launch(AccountApi.class, new Dispatcher()
        {
            @Override
            public <ServiceApi> void onResult(ServiceApi service)
            {
                ((AccountApi) service).queryAccountSummary(new AccountListRequest(1, pageNumber,
                        id, accountName, verb));
            }
        });
    }

    @Override
    public void scrollToBottom(ScrollView container)
    {
        if (deposit.getAccount() != null)
        {
            NumberFormat format2 = NumberFormat.getCurrencyInstance(Locale.US);

            view.showConfirmDialog(
                    container,
                    format2.format(deposit.getAmount()),
                    deposit.getAccount().getDisplayAccountName(),
                    deposit.getAccount().getDisplayMaskedAccountNumber());
        }
    }

    /**
     * Clears both captured image ids.
     */
    @Override
    public void showCancelConfirmation()
    {
        deposit.setFrontImageId(null);
        deposit.setRearImageId(null);
    }

    /**
     * Passes the current deposit to the view.
     */
    @Override
    public void resetState()
    {
        view.showDepositItem(deposit);
    }
}
