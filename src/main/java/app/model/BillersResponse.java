package app.model;

import java.util.List;

import z1.Alias;

/**
 * Billers list response container
 */
public class BillersResponse {

    @Alias("Billers")
    public List<BillSummary> billers;
}
