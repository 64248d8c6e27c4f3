package api.accounts;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TransactionResponse {
    @SerializedName("DatedTransactions")
    private List<DatedTransactions> datedTransactions;
    @SerializedName("HasMore")
    private Boolean hasMore;
    @SerializedName("ResponseCode")
    private String responseCode;

    public List<DatedTransactions> getDatedTransactions() {
        return this.datedTransactions;
    }

    public Boolean getHasMore() {
        return this.hasMore != null && this.hasMore;
    }

    public String getResponseCode() {
        return this.responseCode;
    }

    /** One day of transactions: shown as a date header row followed by its transactions. */
    public static class DatedTransactions implements Crypto {
        @SerializedName("Date")
        private String date;
        @SerializedName("Transactions")
        private List<PaymentTransaction> transactions;

        public String getDate() {
            return this.date;
        }

        public List<PaymentTransaction> getTransactions() {
            return this.transactions;
        }

        @Override
        public FingerprintUtils getType() {
            return FingerprintUtils.DATE;
        }
    }
}
