package app.transfer;

import z1.Alias;

import java.util.List;

public class TemplateListResponse {

    @Alias("Items")
    public List<TransferTemplate> items;

    public List<TransferTemplate> getACHTransferTemplateList() {
        return this.items;
    }

}
