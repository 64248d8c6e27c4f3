/*
 * Transfer template read from JSON with an id, a name and a Properties object. Amount, minimum and
 * maximum come from the amount property inside Properties, and null is returned when either level
 * is missing. Account, permission, default and step values always return null here, so callers
 * that read them from this type get nothing. AchTransferFormData.setTemplate relies on this type
 * for its amount.
 */
package app.transfer;

import com.google.gson.annotations.SerializedName;
import api.accounts.Account;

public class TransferTemplate implements TransferTemplate2 {

        @SerializedName(value = "Id")
        private String id;

        @SerializedName(value = "Name")
        private String name;

        /**
         * Source of every amount value below; when it or its amount property is missing, all three
         * getters return null.
         */
        @SerializedName(value = "Properties")
        private TransferProperties properties;


        /*---  Getters ---*/

        public String getId() {
            return id;
        }
        @Override
        public Account getFromAccount() {
            // Accounts are not part of this template's JSON.
            return null;
        }
        @Override
        public Account getToAccount() {
            return null;
        }
        public String getName() {
            return this.name;
        }
        @Override
        public String getTitle() {
            return name;
        }
        public Boolean getCanChangeToAccount() {
            // None of these four values exist in this template, so each one returns null.
            return null;
        }
        public Boolean getCanChangeFromAccount() {
            return null;
        }
        public Double getDefaultAmount() {
            return null;
        }
        @Override
        public Double getAmount() {

            // Both levels are checked because either one can be absent in the JSON.
            if(this.properties != null && this.properties.getAmountProperty() != null){
                return this.properties.getAmountProperty().getAmount();
            }
            return null;
        }
        public Double getStepAmount() {
            return null;
        }
        public Double getMinAmount() {
            if(this.properties != null && this.properties.getAmountProperty() != null){
                return properties.getAmountProperty().getMinAmount();
            }
            return null;
        }
        public Double getMaxAmount() {
            if(this.properties != null && this.properties.getAmountProperty() != null){
                return properties.getAmountProperty().getMaxAmount();
            }
            return null;
        }

        /*---  Setters ---*/

        public void setTitle(String title) {
            // The title and the name share this field, so getName and getTitle both return the new
            // value.
            this.name = title;
        }


}
