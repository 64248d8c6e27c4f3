/*
 * Gson target that maps a response's Bills array onto a list of Bill.
 */
package app.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Bills list response container
 */
public class BillsResponse {

    @SerializedName("Bills")
    public List<Bill> bills;
}
