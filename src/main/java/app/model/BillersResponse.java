/*
 * Gson target that maps a response's Billers array onto BillSummary objects.
 */
package app.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Billers list response container
 */
public class BillersResponse {

    @SerializedName("Billers")
    public List<BillSummary> billers;
}
