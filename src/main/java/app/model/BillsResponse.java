package app.model;

import java.util.List;

import z1.Alias;

/**
 * Bills list response container
 */
public class BillsResponse {

    @Alias("Bills")
    public List<Bill> bills;
}
