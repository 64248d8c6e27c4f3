package api.accounts;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class Account implements Serializable {
    @SerializedName("Id")
    private String id;
    @SerializedName("DisplayAccountName")
    private String displayAccountName;
    @SerializedName("MaskedAccountNumber")
    private String maskedAccountNumber;
    @SerializedName("Name")
    private String name;
    @SerializedName("Type")
    private String type;
    @SerializedName("Balances")
    private List<Balance> balances;
    @SerializedName("CanViewTransactions")
    private boolean canViewTransactions;
    @SerializedName("IsLoan")
    private boolean isLoan;
    @SerializedName("CanMakeAllLoanTransfer")
    private boolean canMakeAllLoanTransfer;
    @SerializedName("CanMakeInterestLoanTransfer")
    private boolean canMakeInterestLoanTransfer;
    @SerializedName("CanMakeRegularLoanTransfer")
    private boolean canMakeRegularLoanTransfer;
    @SerializedName("CanMakePrincipalLoanTransfer")
    private boolean canMakePrincipalLoanTransfer;
    @SerializedName("NotifiSubscription")
    private boolean notifiSubscription;

    public Account() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayAccountName() {
        return this.displayAccountName;
    }

    public void setDisplayAccountName(String displayAccountName) {
        this.displayAccountName = displayAccountName;
    }

    public String getName() {
        return this.name != null ? this.name : this.displayAccountName;
    }

    public String getMaskedAccountNumber() {
        if (this.maskedAccountNumber == null) {
            this.maskedAccountNumber = "";
        }
        return this.maskedAccountNumber;
    }

    public String getDisplayMaskedAccountNumber() {
        return getMaskedAccountNumber();
    }

    public void setMaskedAccountNumber(String maskedAccountNumber) {
        this.maskedAccountNumber = maskedAccountNumber;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Balance> getBalances() {
        return this.balances;
    }

    public void setBalances(List<Balance> balances) {
        this.balances = balances;
    }

    /** The balances keyed by their balance type. */
    public Map<String, Balance> getHashBalance() {
        Map<String, Balance> map = new HashMap<String, Balance>();
        if (this.balances != null) {
            for (Balance balance : this.balances) {
                map.put(balance.getBalanceType(), balance);
            }
        }
        return map;
    }

    public boolean getCanViewTransaction() {
        return this.canViewTransactions;
    }

    public boolean isLoan() {
        return this.isLoan;
    }

    public boolean getCanMakeAllLoanTransfer() {
        return this.canMakeAllLoanTransfer;
    }

    public boolean getCanMakeInterestLoanTransfer() {
        return this.canMakeInterestLoanTransfer;
    }

    public boolean getCanMakeRegularLoanTransfer() {
        return this.canMakeRegularLoanTransfer;
    }

    public boolean getCanMakePrincipalLoanTransfer() {
        return this.canMakePrincipalLoanTransfer;
    }

    public void setNotifiSubscription(boolean notifiSubscription) {
        this.notifiSubscription = notifiSubscription;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Account)) {
            return false;
        }
        String otherId = ((Account) o).id;
        return this.id == null ? otherId == null : this.id.equals(otherId);
    }

    @Override
    public int hashCode() {
        return this.id == null ? 0 : this.id.hashCode();
    }
}
