/*
 * Holds accounts and typed rows, and attaches bills to the accounts that are bill summaries.
 * assignBills groups bills by biller id, using findAccount's linear scan of accounts to match each
 * id, then hands each group to its summary. The fields are public and the getters return the same
 * references, so callers share this state.
 */
package app.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.model.Bill;
import app.model.BillRowType;
import app.model.BillSummary;
import app.model.NamedTyped;
import app.model.TypedItem;

public class AccountBundle {
    public List<NamedTyped> accounts;
    public List<TypedItem> types;
    public Map<String, Integer> idIndex;
    public int maxCount;

    public AccountBundle(List<NamedTyped> accounts, List<TypedItem> types,
                         Map<String, Integer> idIndex, int maxCount) {
        this.accounts = accounts;
        this.types = types;
        this.idIndex = idIndex;
        this.maxCount = maxCount;
    }

    /**
     * Removes from the passed list each bill whose biller id matches no summary, so the list must
     * be modifiable. Example: bills for A, A and X, with only A known, leave the list as the two A
     * bills and give summary A both of them. Summaries that get no bills keep their old ones, so
     * clearBills is needed to reset them.
     */
    public void assignBills(List<Bill> bills) {
        Map<String, List<Bill>> billsByBiller = new HashMap<>();
        Iterator<Bill> iterator = bills.iterator();
        while (iterator.hasNext()) {
            Bill bill = iterator.next();
            String billerId = bill.getBillerId();
            BillSummary account = findAccount(billerId);
            if (account != null) {
                if (!billsByBiller.containsKey(billerId)) {
                    billsByBiller.put(billerId, new ArrayList<>());
                }
                billsByBiller.get(billerId).add(bill);
            } else {
                iterator.remove();
            }
        }
        for (Map.Entry<String, List<Bill>> entry : billsByBiller.entrySet()) {
            BillSummary account = findAccount(entry.getKey());
            if (account != null) {
                account.setBills(entry.getValue());
            }
        }
    }

    /**
     * Returns the first summary whose id equals the argument, or null when accounts is null or
     * nothing matches; a summary with a null id throws.
     */
    public BillSummary findAccount(String accountId) {
        if (accounts != null) {
            for (NamedTyped namedTyped : accounts) {
                if (namedTyped instanceof BillSummary) {
                    BillSummary billSummary = (BillSummary) namedTyped;
                    if (billSummary.getId().equals(accountId)) return billSummary;
                }
            }
        }
        return null;
    }

    public List<NamedTyped> getAccounts() {
        return accounts;
    }

    public Map<String, Integer> getIdIndex() {
        return idIndex;
    }

    /**
     * Counts only rows whose type equals BillRowType.ITEM; a null types list gives 0.
     */
    public int countOfType() {
        int count = 0;
        if (getTypes() != null) {
            for (TypedItem item : types) {
                if (item.getType().equals(BillRowType.ITEM))
                    count++;
            }
        }
        return count;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Requires accounts to be non-null, unlike findAccount.
     */
    public void clearBills() {
        for (NamedTyped namedTyped : accounts) {
            if (namedTyped instanceof BillSummary) {
                ((BillSummary) namedTyped).setBills(null);
            }
        }
    }

    public void setTypes(List<TypedItem> types) {
        this.types = types;
    }

    public List<TypedItem> getTypes() {
        return types;
    }
}
