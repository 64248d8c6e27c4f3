/*
 * Opens a cheque viewer screen for three kinds of source data: a payment, an approval entry and a
 * deposit summary. Each launch method copies its inputs into a HashMap of named arguments and
 * stores the transaction id under a key produced by a text transform. It then hands the map to
 * openChequeView. openChequeView gets the ConnectionMode service, creates a request for
 * ChequeViewFragment, marks it for history in the full-app container and commits it with the
 * standard transition. Nothing happens when no service container is registered, and the caller
 * gets no error.
 */
package app.cheque;

import android.app.Activity;

import com.fnbpa.biz.R;

import java.util.HashMap;

import app.approval.ApprovalEntry;
import app.crypto.ConnectionMode;
import app.deposit.DepositSummary;
import app.deposit.capture.CaptureStrings;
import app.di.ServiceLocator;
import app.lifecycle.TextHelper;
import app.logging.Logger;
import app.source.ApprovalSource;
import transitions.FragmentAnimation;
import app.text.ValueTransformer;
import app.util.DateUtils;
import nz.co.lorvario.phone.modules.shared.fragments.ChequeViewFragment;

public class AppSettings {
    /** Routes to cheque viewer UI with the supplied request arguments. */
    public void openChequeView(HashMap<String,Object> request) {
        // Navigation is skipped entirely when ServiceLocator has no container, and the argument
        // map is then dropped without a log or exception.
        if(ServiceLocator.getContainer() != null) {
            String number = "0";
            int flag = Integer.parseInt("0");
            ConnectionMode.Request navigation = null;
            int step;
            String pending;
            ConnectionMode controller;
            // flag is parsed from "0", so the else branch runs: the controller comes from the
            // service locator and step becomes 15.
            if(flag != 0) {
                step = 6;
                pending = "";
                controller = null;
            } else {
                controller = ServiceLocator.getService(ConnectionMode.class);
                pending = "";
                step = 15;
            }
            // Because step is 15, this branch creates the ChequeViewFragment request and number
            // keeps its value "0".
            if(step != 0) {
                navigation = controller.createRequest(ChequeViewFragment.class);
            } else {
                number = pending;
            }

            // historyFlag is 0 because number is "0", so the request is added to history and
            // containerId changes from 1 to R.id.fullAppContainer before the chain below uses it.
            int historyFlag = Integer.parseInt(number);
            int containerId = 1;
            if(historyFlag == 0) {
                navigation = navigation.setAddToHistory(true);
                containerId = R.id.fullAppContainer;
            }

            // The caller's map becomes the fragment arguments, and commit must come last because
            // it sends the request built by the earlier calls.
            navigation
                .setAnimation(containerId)
                .setArguments(request)
                .setTransition(FragmentAnimation.standard)
                .commit();
        }
    }

    /** Builds the cheque view arguments and opens cheque viewer. */
    public void launchPayment(Activity activity,
                              String transactionId,
                              String paymentDateMessage,
                              String payerName,
                              String sourceName,
                              Long amount,
                              String maxPaymentMessage,
                              String avatarUrl,
                              boolean maxDepositEnabled) {
        // Each value goes under a fixed string key; the seed reads between puts only matter for
        // the computed key that holds transactionId.
        HashMap<String,Object> args = new HashMap<>();

        int seed = TextHelper.seed();
        args.put("accountName", payerName);
        seed = TextHelper.seed();
        args.put("amount", sourceName);
        seed = TextHelper.seed();
        args.put("id", paymentDateMessage);
        seed = TextHelper.seed();
        // The Long amount goes through DateUtils.formatMessage and is stored under "date".
        args.put("date", DateUtils.formatMessage(amount));
        seed = TextHelper.seed();
        args.put("front", maxDepositEnabled);
        seed = TextHelper.seed();
        // The transactionId key comes from TextHelper.transformText with code 477. Its inner
        // argument is either empty or a ValueTransformer result, chosen by a remainder test on
        // seed. seed must be nonzero, or % throws ArithmeticException.
        args.put(TextHelper.transformText(477,
                seed * 2 % seed == 0 ? "" : ValueTransformer.transformValue("", 53)), transactionId);
        seed = TextHelper.seed();
        args.put("source", maxPaymentMessage);
        seed = TextHelper.seed();
        args.put("checkNumber", avatarUrl);
        openChequeView(args);
    }

    /** Builds cheque details request payload and opens cheque viewer. */
    public void launchChequeDetails(Activity activity,
                                    String transactionId,
                                    ApprovalEntry approvalSource,
                                    String sourceName,
                                    boolean applyChequeQualityFactor) {
        // account, amount, check number and id are read straight from the approval entry, so
        // approvalSource must be non-null.
        HashMap<String,Object> args = new HashMap<>();

        int seed = ValueTransformer.seed();
        args.put("accountName", approvalSource.getAccount());
        seed = ValueTransformer.seed();
        args.put("amount", approvalSource.getAmount());
        seed = ValueTransformer.seed();
        args.put("checkNumber", approvalSource.getCheckNumber());
        seed = ValueTransformer.seed();
        args.put("id", approvalSource.getID());
        seed = ValueTransformer.seed();
        args.put("front", applyChequeQualityFactor);
        seed = ValueTransformer.seed();
        // This uses the same key scheme as the payment path, but the key comes from
        // ValueTransformer with code 110 and a TextHelper fallback argument.
        args.put(ValueTransformer.transformValue(seed * 4 % seed == 0 ? ""
                : TextHelper.transformText(33, ""), 110), transactionId);
        seed = ValueTransformer.seed();
        args.put("source", sourceName);

        openChequeView(args);
    }

    /** Logs, builds deposit request payload and opens cheque viewer. */
    public void launchDepositDetails(Activity activity,
                                     String transactionId,
                                     DepositSummary summary,
                                     boolean enableAdjustableDepositLimit) {
        // A log line is written before the arguments are built; the tag starts as empty or as a
        // transformed string, depending on a remainder test on seed.
        int seed = ValueTransformer.seed();
        String tag;
        if(seed * 3 % seed == 0) {
            tag = "";
        } else {
            tag = ValueTransformer.transformValue("", 44);
        }
        int step;
        String number;
        // parseInt("0") is 0, so the tag is transformed again with code 1333 and step becomes 3.
        // That makes the next block create the StringBuilder and set number to "0".
        if(Integer.parseInt("0") != 0) {
            step = 13;
            number = "";
        } else {
            tag = ValueTransformer.transformValue(tag, 1333);
            step = 3;
            number = "";
        }
        StringBuilder logMessage;
        if(step != 0) {
            logMessage = new StringBuilder();
            number = "0";
        } else {
            logMessage = null;
        }
        int value;
        int factor;
        int divisor;
        // With number "0", value and divisor both take one fresh seed and factor is 4. The test
        // below therefore checks value*4 % value against 0.
        if(Integer.parseInt(number) != 0) {
            value = 1;
            factor = 1;
            divisor = 1;
        } else {
            value = ValueTransformer.seed();
            divisor = value;
            factor = 4;
        }
        String prefix;
        if(value * factor % divisor == 0) {
            prefix = "";
        } else {
            prefix = ValueTransformer.transformValue("", 52);
        }
        int count;
        // parseInt("0") is again 0, so prefix gets a second transform with code 6 and count
        // becomes 5. The append block then runs, and logMessage has been created by the time it is
        // used.
        if(Integer.parseInt("0") != 0) {
            count = 4;
        } else {
            prefix = ValueTransformer.transformValue(prefix, 6);
            count = 5;
        }
        if(count != 0) {
            logMessage.append(prefix);
            logMessage.append(CaptureStrings.captureSubtitle);
        }
        // The logged text is the prefix followed by CaptureStrings.captureSubtitle.
        Logger.log(tag, logMessage.toString());

        HashMap<String,Object> args = new HashMap<>();

        seed = ValueTransformer.seed();
        // summary and its account must be non-null. The amount is formatted by CaptureStrings.
        args.put("accountName", summary.getAccount().getDisplayAccountName());
        seed = ValueTransformer.seed();
        args.put("amount", CaptureStrings.formatAmount(summary.getAmount()));
        seed = ValueTransformer.seed();
        args.put("id", summary.getDepositId());
        seed = ValueTransformer.seed();
        args.put("date", summary.getSubmittedDate());
        seed = ValueTransformer.seed();
        args.put("front", enableAdjustableDepositLimit);
        seed = ValueTransformer.seed();
        // The transactionId key uses ValueTransformer code 697 around an empty or transformed
        // inner string.
        args.put(ValueTransformer.transformValue(seed * 4 % seed != 0 ? ValueTransformer.transformValue("", 11)
                : "", 697), transactionId);
        seed = ValueTransformer.seed();
        // source is always ApprovalSource.rQjL here rather than a value taken from a parameter.
        args.put("source", ApprovalSource.rQjL.toString());

        openChequeView(args);
    }
}
