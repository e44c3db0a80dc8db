/*
 * Plain holder for one replacement request. Every field is a raw string and stays null until its
 * setter is called.
 */
package com.welvora.daiwa.CustomerModels;

public class ReplacementHistoryModel {
    /**
     * productImage differs in case from the other fields, and its accessors are named
     * getproductImage and setproductImage, so callers must use those exact names.
     */
    private String Id, ProductName, ProductId, Description, Order_No, Reason, RequestDate, Status, productImage;

    public void setId(String id) {
        Id = id;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getOrder_No() {
        return Order_No;
    }

    public void setOrder_No(String order_No) {
        Order_No = order_No;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getRequestDate() {
        return RequestDate;
    }

    public void setRequestDate(String requestDate) {
        RequestDate = requestDate;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * The lower-case "p" after "get" is part of the method name and must be matched exactly.
     */
    public String getproductImage() {
        return productImage;
    }

    public void setproductImage(String productImage) {
        this.productImage = productImage;
    }
}
