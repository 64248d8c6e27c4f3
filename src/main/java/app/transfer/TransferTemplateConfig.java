/*
 * Transfer template configuration read from JSON with its own accounts, change permissions and
 * amount limits. Unlike TransferTemplate, the minimum, maximum, step and default amounts are
 * top-level fields, and getAmount always returns null. The two change-permission getters default
 * to TRUE when the JSON omits them and store that default.
 */
package app.transfer;

import com.google.gson.annotations.SerializedName;
import api.accounts.Account;

public class TransferTemplateConfig implements TransferTemplate2 {

        @SerializedName(value = "Id")
        private String id;

        @SerializedName(value = "Name")
        private String name;

        /**
         * Account objects are filled directly from the nested FromAccount and ToAccount JSON.
         */
        @SerializedName(value = "FromAccount")
        private Account fromAccount;

        @SerializedName(value = "ToAccount")
        private Account toAccount;

        @SerializedName(value = "CanChangeToAccount")
        private Boolean canChangeToAccount;

        @SerializedName(value = "CanChangeFromAccount")
        private Boolean canChangeFromAccount;

        /**
         * Read from TransferDefaultAmount; this is the template's suggested amount, not getAmount.
         */
        @SerializedName(value = "TransferDefaultAmount")
        private Double defaultAmount;

        /**
         * Minimum, maximum and step come from top-level JSON fields and are null when omitted.
         */
        @SerializedName(value = "MinTransferAmount")
        private Double minAmount;

        @SerializedName(value = "MaxTransferAmount")
        private Double maxAmount;

        @SerializedName(value = "TransferStepAmount")
        private Double stepAmount;

        public String getId() {
            return id;
        }


        public void setId(String id) {
            this.id = id;
        }


        public Account getFromAccount() {
            return fromAccount;
        }


        public void setFromAccount(Account fromAccount) {
            this.fromAccount = fromAccount;
        }


        public Account getToAccount() {
            return toAccount;
        }


        public void setToAccount(Account toAccount) {
            this.toAccount = toAccount;
        }


        public String getName() {
            return name;
        }


        /**
         * Title and name share one field; setName changes both.
         */
        public String getTitle() {
            return name;
        }


        public void setName(String name) {
            this.name = name;
        }


        public Boolean getCanChangeToAccount() {
            // A missing permission becomes TRUE and is written back, so later calls return the
            // stored TRUE and account changes are allowed by default.
            if(canChangeToAccount == null){
                canChangeToAccount = Boolean.TRUE;
            }
            return canChangeToAccount;
        }


        public Boolean getCanChangeFromAccount() {
            // Same default as the To account: null becomes TRUE and is kept.
            if(canChangeFromAccount == null){
                canChangeFromAccount = Boolean.TRUE;
            }
            return canChangeFromAccount;
        }


        public Double getDefaultAmount() {
            return defaultAmount;
        }


        public void setDefaultAmount(Double defaultAmount) {
            this.defaultAmount = defaultAmount;
        }


        /**
         * Always null, so anything that reads getAmount from this template gets no amount, and the
         * default lives in getDefaultAmount.
         */
        public Double getAmount() {
            return null;
        }

        public Double getStepAmount() {
            return stepAmount;
        }

        public void setStepAmount(Double StepAmount) {
            this.stepAmount = StepAmount;
        }

        public Double getMinAmount() {
            return minAmount;
        }


        public void setMinAmount(Double tminAmount) {
            this.minAmount = tminAmount;
        }

        public Double getMaxAmount() {
            return maxAmount;
        }

        public void setMaxAmount(Double maxAmount) {
            this.maxAmount = maxAmount;
        }



}
