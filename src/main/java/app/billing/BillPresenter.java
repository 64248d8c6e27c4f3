/*
 * Presenter for the bills screen that keeps the biller, bill and payment-history state and sends
 * view updates as small Dispatcher objects passed with BillView.class to ApiClient.launch.
 * BillerLoadTask sorts billers, groups them under initial-letter headers, flattens their bills,
 * sorts those by due date and biller name, builds dated list items and a letter-to-position index,
 * then stores everything in billResult before calling back. collectBills fills billersById, which
 * sortBills and BillFilter read, so it has to run first. Payment pages build up in paymentHistory
 * until clearPaymentHistory, and searches post their results to an adapter through a Handler.
 */
package app.billing;

import android.os.AsyncTask;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import app.banking2.InfiniteScrollAdapter;
import app.model.Bill;
import app.model.BillDueInfo;
import app.model.BillPayment;
import app.model.BillPaymentRequest;
import app.model.BillSummary;
import app.model.DateValue;
import app.model.ItemType;
import app.model.NamedItem;
import app.model.NamedTyped;
import app.model.PaymentIdRequest;
import app.model.SearchableItem;
import app.model.Typed;
import app.model.TypedItem;
import app.network.ApiClient;
import app.network.Dispatcher;
import app.lifecycle.TextHelper;
import app.util.DateUtils;
import view.BillView;

public class BillPresenter {

    /**
     * Fast-scroll labels in the order buildLetterIndex walks them; "#" is last and matches the
     * header groupByInitial gives names that do not start with a letter.
     */
    public static final String[] alphabetLabels = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
            "Y", "Z", "#"};

    /**
     * Term of the last stored history page; showPaymentHistory treats any non-null value as an
     * active filter.
     */
    public String searchTerm;
    /**
     * Null means nothing loaded yet, which showPaymentHistory turns into the empty view; it is not
     * the same as an empty list.
     */
    public List<BillPayment> paymentHistory;
    /**
     * Null until a BillerLoadTask finishes; withBillResult and withLoadedBills show the no-bills
     * view while it is null.
     */
    public AccountBundle billResult;
    /**
     * Filled by collectBills and keyed by biller id; a later biller with the same id replaces the
     * earlier one.
     */
    public Map<String, BillSummary> billersById = new HashMap<>();

    /**
     * Each show method wraps its arguments in a Dispatcher that casts the delivered object to
     * BillView and calls one view method.
     */
    public void showFilter(BillPaymentRequest billPaymentRequest) {
        ApiClient.launch(BillView.class, new ShowFilterAction(billPaymentRequest));
    }

    public void refreshView() {
        ApiClient.launch(BillView.class, new ShowRefreshAction());
    }

    public void showFilteredBills(BillPaymentRequest billPaymentRequest, String searchTerm) {
        ApiClient.launch(BillView.class, new ShowFilteredAction(searchTerm, billPaymentRequest));
    }

    public void showErrorMessage(String message) {
        ApiClient.launch(BillView.class, new Marker(message));
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    /**
     * The second argument is true whenever a search term is stored, even if the stored list is
     * empty.
     */
    public void showPaymentHistory(FingerprintCallback callback) {
        if (paymentHistory == null) {
            ApiClient.launch(BillView.class, new ShowEmptyAction());
        } else {
            callback.onHistory(paymentHistory, searchTerm != null);
        }
    }

    /**
     * The first page's list object itself becomes paymentHistory and later pages are appended to
     * it, so the caller's first list grows; the term is overwritten on every call.
     */
    public void sortAndStoreResults(String searchTerm, List<BillPayment> list) {
        this.searchTerm = searchTerm;
        if (paymentHistory == null) {
            paymentHistory = list;
        } else {
            paymentHistory.addAll(list);
        }
    }

    /**
     * Clearing both makes the next sortAndStoreResults start a fresh list instead of appending.
     */
    public void clearPaymentHistory() {
        paymentHistory = null;
        searchTerm = null;
    }

    public void withBillResult(BillResultCallback callback) {
        AccountBundle result = billResult;
        if (result == null) {
            ApiClient.launch(BillView.class, new ShowNoBillsAction());
        } else {
            callback.onBillResult(result);
        }
    }

    /**
     * Three outcomes: no result gives the no-bills view; accounts null or types already built
     * passes the bundle to the callback; otherwise, with accounts present but no types yet, the
     * status icon is shown.
     */
    public void withLoadedBills(BillResultCallback callback) {
        AccountBundle result = billResult;
        Dispatcher action;
        if (result == null) {
            action = new ShowNoBillsAction();
        } else {
            if (result.getAccounts() == null || billResult.getTypes() != null) {
                callback.onBillResult(billResult);
                return;
            }
            action = new ShowStatusAction();
        }
        ApiClient.launch(BillView.class, action);
    }

    /**
     * Requires billResult to be non-null; after this, withLoadedBills shows the status icon while
     * accounts are present.
     */
    public void clearResult() {
        billResult.clearBills();
        billResult.setTypes(null);
    }

    /**
     * Sorts in place with compareNames, which is the order groupByInitial expects.
     */
    public void sortBillers(List<BillSummary> billers) {
        Collections.sort(billers, new Comparator<BillSummary>() {
            @Override
            public int compare(BillSummary o1, BillSummary o2) {
                return BillPresenter.this.compareNames(o1.getName(), o2.getName());
            }
        });
    }

    /**
     * Expects billers already sorted and every name non-empty; currentLetter starts at zero so the
     * first biller always gets a header. Example: Apple, Avon, Bell, 3M gives [A, Apple, Avon, B,
     * Bell, #, 3M].
     */
    public List<NamedTyped> groupByInitial(List<BillSummary> billers) {
        List<NamedTyped> groups = new ArrayList<>();
        char currentLetter = 0x00;
        for (int i = 0; i < billers.size(); i++) {
            BillSummary biller = billers.get(i);
            String name = biller.getName();
            char first = Character.toUpperCase(name.charAt(0));
            if (!Character.isLetter(first)) {
                first = '#';
            }
            if (first != currentLetter) {
                NamedItem header = new NamedItem();
                header.setName(String.valueOf(first));
                groups.add(header);
                currentLetter = first;
            }
            groups.add(biller);
        }
        return groups;
    }

    // Maps every label to the position of its header, or of the last header seen before it
    public Map<String, Integer> buildLetterIndex(List<NamedTyped> grouped) {
        // current walks alphabetLabels in step with the headers, and position holds the index of
        // the last header recorded, used to fill labels that have no header.
        Map<String, Integer> index = new HashMap<>();
        int current = 0;
        int position = 0;

        for (int i = 0; i < grouped.size(); i++) {
            if (grouped.get(i).getType() == ItemType.HEADER) {
                NamedItem header = (NamedItem) grouped.get(i);
                String letter = header.getName().substring(0, 1);

                // Labels skipped before this header point to the previous header. For [A(0),
                // Apple, Avon, B(3), Bell, #(5), 3M], A maps to 0 and B to 3; at "#" the loop
                // gives C through Z the value 3, then "#" maps to 5.
                while (!alphabetLabels[current].equals(letter)) {
                    index.put(alphabetLabels[current], position);
                    current++;
                }

                // Records the header's own position and moves current past its label, so the next
                // header's loop starts after it.
                if (!index.containsKey(letter)) {
                    index.put(letter, i);
                    current++;
                    position = i;
                }
            }
        }

        // Labels after the last header point to it; for an empty list every label maps to 0.
        while (current < alphabetLabels.length) {
            index.put(alphabetLabels[current], position);
            current++;
        }

        return index;
    }

    /**
     * Names starting with a letter or digit come before names starting with a symbol. Otherwise
     * the case-insensitive order is used, but reversed when one name starts with a digit and the
     * other does not: "3M" vs "Apple" compares negative and is flipped, so letters come before
     * digits. Both names must be non-empty.
     */
    public final int compareNames(String name1, String name2) {
        boolean name1IsSymbol = !Character.isLetterOrDigit(name1.charAt(0));
        boolean name2IsSymbol = !Character.isLetterOrDigit(name2.charAt(0));

        if (name1IsSymbol != name2IsSymbol) {
            return name1IsSymbol ? 1 : -1;
        }

        int comparison = name1.compareToIgnoreCase(name2);
        boolean name1IsNumber = Character.isDigit(name1.charAt(0));
        boolean name2IsNumber = Character.isDigit(name2.charAt(0));

        return name1IsNumber != name2IsNumber ? -comparison : comparison;
    }

    /**
     * The task stores its bundle in billResult on the main thread before calling back.
     */
    public void loadBillersAsync(List<BillSummary> billers, BillResultCallback callback) {
        new BillerLoadTask(billers, callback).execute();
    }

    /**
     * The task uses billResult in the background, so a BillerLoadTask must have set it first.
     */
    public void loadBillsAsync(List<Bill> bills, BillResultCallback callback) {
        new BillSortTask(bills, callback).execute();
    }

    /**
     * term must be non-null because its length is read before the null check on items, and null
     * items posts nothing. An empty term posts a reset of the adapter to the full list; otherwise
     * filtering runs on the calling thread and only the update is posted.
     */
    public <T, A extends T> void loadAndPost(List<T> items, String term, Handler handler, InfiniteScrollAdapter<T> adapter, SearchCallback<T, A> callback) {
        int length = term.length();
        if (items == null) return;
        if (length != 0) {
            List<A> filtered = filterBills(items, term);
            handler.post(new BillPoster(this, callback, adapter, filtered));
        } else {
            Runnable updateTask = new Runnable() {
                @Override
                public void run() {
                    adapter.clearItems();
                    adapter.addItems(items);
                    callback.showResults();
                }
            };
            handler.post(updateTask);
        }
    }

    /**
     * Keeps input order. Bills match on their own text or their biller's, other SearchableItems
     * use their own matches, and any other item is dropped.
     */
    public <T, A extends T> List<A> filterBills(List<T> billers, String term) {
        List<A> results = new ArrayList<>();
        for (T item : billers) {
            if (item instanceof Bill && new BillFilter((Bill) item).matches(term)) {
                results.add((A) item);
            } else if (item instanceof SearchableItem && ((SearchableItem) item).matches(term)) {
                results.add((A) item);
            }
        }
        return results;
    }

    /**
     * Looks up the bill's biller once when built, so collectBills must already have registered
     * that biller id.
     */
    public class BillFilter implements SearchableItem {

        public final Bill bill;
        public final BillSummary summary;

        private BillFilter(Bill bill) {
            this.bill = bill;
            summary = getBillers().get(bill.getBillerId());
        }

        @Override
        public boolean matches(String term) {
            return bill.matches(term) || summary.matches(term);
        }
    }

    /**
     * Sorts in place, ordering due-date strings in descending order; equal dates fall back to the
     * biller names in billersById, and if either biller is missing the comparator returns 1.
     */
    public void sortBills(List<Bill> bills) {
        Collections.sort(bills, new Comparator<Bill>() {
            @Override
            public int compare(Bill b1, Bill b2) {
                int result = -b1.getDueDateInStringFormat().compareTo(b2.getDueDateInStringFormat());
                if (result == 0) {
                    BillSummary biller1 = billersById.get(b1.getBillerId());
                    BillSummary biller2 = billersById.get(b2.getBillerId());
                    if (biller1 == null || biller2 == null) return 1;
                    result = compareNames(biller1.getName(), biller2.getName());
                }
                return result;
            }
        });
    }

    /**
     * Stamps each bill with its biller's id, changing the bill objects in place, and registers
     * every biller in billersById, including billers with no bills.
     */
    public final List<Bill> collectBills(List<BillSummary> billerList) {
        List<Bill> allBills = new ArrayList<>();
        for (BillSummary biller : billerList) {
            List<Bill> bills = biller.getBills();
            if (bills != null) {
                for (Bill bill : bills) {
                    bill.setBillerId(biller.getId());
                }
                allBills.addAll(bills);
            }
            billersById.put(biller.getId(), biller);
        }
        return allBills;
    }

    /**
     * A BillDueInfo header goes before each bill whose due day differs from the last header's;
     * starting from Date(0) gives the first bill a header. Days 5, 5, 7 give [info, b1, b2, info,
     * b3]; skipSameDay true puts a header before every bill.
     */
    public List<TypedItem> buildBillListItems(List<Bill> bills, boolean skipSameDay) {
        List<TypedItem> items = new ArrayList<>();
        Date previousDue = new Date(0);
        for (Bill bill : bills) {
            Date due = bill.getDueDate();
            if (!isSameDay(due, previousDue) || skipSameDay) {
                BillDueInfo info = new BillDueInfo();
                info.setBillDueDate(DateUtils.formatDate(DateUtils.dateFormat, due));
                info.setDueInDays(bill.getDaysTillDueText());
                items.add(info);
                previousDue = due;
            }
            items.add(bill);
        }
        return items;
    }

    public Map<String, BillSummary> getBillers() {
        return billersById;
    }

    /**
     * last is the final payment already shown, so a page whose first payment falls on that day
     * adds no second date header; null starts from Date(0).
     */
    public List<Typed> buildPaymentItems(List<BillPayment> payments, BillPayment last) {
        Date previousDate = (last == null) ? new Date(0) : last.getPaymentDate();
        List<Typed> result = new ArrayList<>();

        for (BillPayment payment : payments) {
            Date current = payment.getPaymentDate();
            if (!isSameDay(previousDate, current)) {
                DateValue dateValue = new DateValue();
                dateValue.setDate(current);
                result.add(dateValue);
                previousDate = current;
            }
            result.add(payment);
        }

        return result;
    }

    /**
     * Each date's fields are read in a time zone from TextHelper.decode; the dates count as the
     * same day when both year and day-of-year match.
     */
    public boolean isSameDay(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance(TimeZone.getTimeZone(TextHelper.decode("", 6)));
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance(TimeZone.getTimeZone(TextHelper.decode("", 649)));
        calendar2.setTime(date2);
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Receives the stored payment list and whether a search term is set.
     */
    public interface FingerprintCallback {
        void onHistory(List<BillPayment> payments, boolean filter);
    }

    /**
     * Receives the presenter's current bundle.
     */
    public interface BillResultCallback {
        void onBillResult(AccountBundle bundle);
    }

    /**
     * showResults is called after the adapter has been reset to the full list for an empty term.
     */
    public interface SearchCallback<T, A extends T> {
        void showResults();

        void showNotFound();

        List<T> convertResults(List<A> filtered);

        void onSearchStart();

        void onSearchEnd();
    }

    /**
     * Work runs in doInBackground on a worker thread and is kept in fields that onPostExecute
     * reads on the main thread. The callback is held weakly, so a collected callback is skipped
     * while billResult is still set.
     */
    public class BillerLoadTask extends AsyncTask<Void, Void, Map<String, Integer>> {

        public final List<BillSummary> billers;
        public final WeakReference<BillResultCallback> callbackRef;
        public List<NamedTyped> groups;
        public List<TypedItem> listItems;
        public int count;

        public BillerLoadTask(List<BillSummary> billers, BillResultCallback callback) {
            this.billers = billers;
            this.callbackRef = new WeakReference<>(callback);
        }

        @Override
        public Map<String, Integer> doInBackground(Void... ignored) {
            // Order matters: sorting comes before grouping so equal initials are adjacent, and
            // collectBills comes before sortBills so tie-breaking can find biller names.
            int count = billers.size();
            sortBillers(billers);
            groups = groupByInitial(billers);
            List<Bill> allBills = collectBills(billers);
            sortBills(allBills);
            List<TypedItem> items = buildBillListItems(allBills, false);
            this.listItems = items;
            this.count = count;
            return buildLetterIndex(groups);
        }

        @Override
        public void onPostExecute(Map<String, Integer> index) {
            // Each completed load replaces the whole bundle.
            billResult = new AccountBundle(groups, listItems, index, count);
            BillResultCallback callback = callbackRef.get();
            if (callback != null) {
                callback.onBillResult(billResult);
            }
        }
    }

    /**
     * Reuses the existing billResult: the new bills are assigned and their list items rebuilt;
     * with null bills the bundle is left as it is and only passed back again.
     */
    public class BillSortTask extends AsyncTask<Void, Void, Map<String, Integer>> {

        public final List<Bill> bills;
        public final WeakReference<BillResultCallback> callbackRef;

        public BillSortTask(List<Bill> bills, BillResultCallback callback) {
            this.bills = bills;
            this.callbackRef = new WeakReference<>(callback);
        }

        @Override
        public Map<String, Integer> doInBackground(Void... voids) {
            if (bills != null) {
                billResult.assignBills(bills);
                sortBills(bills);
                billResult.setTypes(buildBillListItems(bills, false));
            }
            return billResult.getIdIndex();
        }

        @Override
        public void onPostExecute(Map<String, Integer> idIndex) {
            BillResultCallback callback = callbackRef.get();
            if (callback != null) {
                callback.onBillResult(billResult);
            }
        }
    }

    /**
     * Tells the view to show its empty state when no payment history is stored.
     */
    public static class ShowEmptyAction implements Dispatcher {

        @Override
        public <ServiceApi> void onResult(ServiceApi view) {
            ((BillView) view).showEmpty();
        }
    }

    /**
     * Carries a title to BillView.showTitle.
     */
    public static class ShowTitleAction implements Dispatcher {

        public final String title;

        public ShowTitleAction(String title) {
            this.title = title;
        }

        @Override
        public <ServiceApi> void onResult(ServiceApi view) {
            ((BillView) view).showTitle(title);
        }
    }

    /**
     * Carries the search term and request to BillView.showFilteredBills.
     */
    public static class ShowFilteredAction implements Dispatcher {

        public final String term;
        public final BillPaymentRequest request;

        public ShowFilteredAction(String term, BillPaymentRequest billPaymentRequest) {
            this.term = term;
            this.request = billPaymentRequest;
        }

        @Override
        public <ServiceApi> void onResult(ServiceApi view) {
            ((BillView) view).showFilteredBills(request, term);
        }
    }

    /**
     * Sent whenever billResult is still null.
     */
    public static class ShowNoBillsAction implements Dispatcher {

        @Override
        public <ServiceApi> void onResult(ServiceApi view) {
            ((BillView) view).showNoBills();
        }
    }

    /**
     * Sent by withLoadedBills when accounts exist but no list items have been built.
     */
    public static class ShowStatusAction implements Dispatcher {

        @Override
        public <ServiceApi> void onResult(ServiceApi view) {
            ((BillView) view).showStatusIcon();
        }
    }

    /**
     * Asks the view to refresh.
     */
    public static class ShowRefreshAction implements Dispatcher {

        @Override
        public <ServiceApi> void onResult(ServiceApi view) {
            ((BillView) view).refresh();
        }
    }

    /**
     * Carries the request to BillView.showFilter.
     */
    public static class ShowFilterAction implements Dispatcher {

        public final BillPaymentRequest request;

        public ShowFilterAction(BillPaymentRequest billPaymentRequest) {
            this.request = billPaymentRequest;
        }

        @Override
        public <ServiceApi> void onResult(ServiceApi view) {
            ((BillView) view).showFilter(request);
        }
    }

    /**
     * Carries the message to BillView.showError; showErrorMessage sends it.
     */
    public static class Marker implements Dispatcher {

        public String message;

        public Marker(String message) {
            this.message = message;
        }

        @Override
        public <ServiceApi> void onResult(ServiceApi view) {
            ((BillView) view).showError(message);
        }
    }

    /**
     * Carries a PaymentIdRequest to BillView.showHistory.
     */
    public static class ShowHistoryAction implements Dispatcher {

        public final PaymentIdRequest request;

        public ShowHistoryAction(PaymentIdRequest request) {
            this.request = request;
        }

        @Override
        public <ServiceApi> void onResult(ServiceApi view) {
            ((BillView) view).showHistory(request);
        }
    }

    /**
     * The message goes into a PaymentIdRequest and on to the view's history display, not its error
     * display.
     */
    public void showMessage(String message) {
        ApiClient.launch(BillView.class, new ShowHistoryAction(new PaymentIdRequest(message)));
    }

    /**
     * Returns the stored list itself, or null when nothing is loaded.
     */
    public List<BillPayment> getPaymentHistory() {
        return paymentHistory;
    }

    /**
     * Returns the shared static array, so a caller's changes to it affect buildLetterIndex.
     */
    public String[] getAlphabetLabels() {
        return alphabetLabels;
    }

    /**
     * Sends the title to the view through ShowTitleAction.
     */
    public void showTitle(String title) {
        ApiClient.launch(BillView.class, new ShowTitleAction(title));

    }
}
