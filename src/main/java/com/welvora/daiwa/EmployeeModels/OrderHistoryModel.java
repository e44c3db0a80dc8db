/*
 * Plain holder for one order-history row, with accessors for its order and invoice numbers, date,
 * customer, vendor, status, payment type and total.
 */
package com.welvora.daiwa.EmployeeModels;

/**
 * It carries no serialization annotations. Every value, including Id and Total, is a String, so
 * callers must parse numbers and dates themselves and handle null for any field never set.
 */
public class OrderHistoryModel {
    private String Id;
    private String Client_Id;
    private String Vendor_Id;
    private String Order_No;
    private String OrderDate;
    private String Invoice_No;
    private String CustomerName;
    private String StatusName;


    public String getId() {
        return Id;
    }

    /**
     * Setters assign without this. because each parameter name differs from its capitalized field
     * name in case, and Java treats those as distinct identifiers.
     */
    public void setId(String id) {
        Id = id;
    }

    public String getClient_Id() {
        return Client_Id;
    }

    public void setClient_Id(String client_Id) {
        Client_Id = client_Id;
    }

    public String getVendor_Id() {
        return Vendor_Id;
    }

    public void setVendor_Id(String vendor_Id) {
        Vendor_Id = vendor_Id;
    }

    public String getOrder_No() {
        return Order_No;
    }

    public void setOrder_No(String order_No) {
        Order_No = order_No;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }

    public String getInvoice_No() {
        return Invoice_No;
    }

    public void setInvoice_No(String invoice_No) {
        Invoice_No = invoice_No;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }
    /**
     * PaymentType, VendorName and Total are declared below their accessors. Java resolves fields
     * regardless of their position, so moving these declarations changes nothing.
     */
    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    private String PaymentType;

    public String getVendorName() {
        return VendorName;
    }

    public void setVendorName(String vendorName) {
        VendorName = vendorName;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    private String VendorName;
    private String Total;
}
