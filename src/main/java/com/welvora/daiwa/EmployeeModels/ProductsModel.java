/*
 * Gson-mapped product list response: the JSON array under "ProductName" becomes Product objects.
 * Each has an id, name, description, price, model number, quantity, tax and tax name.
 */
package com.welvora.daiwa.EmployeeModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductsModel {

    /**
     * This is null rather than empty when the key is missing. The same key also names each
     * product's own name field, which Gson keeps apart by class.
     */
    @SerializedName("ProductName")
    @Expose
    private List<Product> ProductName = null;

    public List<Product> getProductName() {
        return ProductName;
    }

    public void setProductName(List<Product> productName) {
        this.ProductName = productName;
    }

    /**
     * Every field, including Price, Qty and Tax, is a String, so numbers arrive as text and
     * arithmetic needs explicit parsing. For example, Double.parseDouble("12.50") gives 12.5, and
     * the same call throws on null or non-numeric text.
     */
    public static class Product {
        @SerializedName("Id")
        @Expose
        private String id;
        @SerializedName("ProductName")
        @Expose
        private String ProductName;
        @SerializedName("ProductDescription")
        @Expose
        private String ProductDescription;
        @SerializedName("Price")
        @Expose
        private String Price;
        @SerializedName("ModelNo")
        @Expose
        private String ModelNo;
        @SerializedName("Qty")
        @Expose
        private String Qty;
        @SerializedName("Tax")
        @Expose
        private String Tax;
        @SerializedName("TaxName")
        @Expose
        private String TaxName;

        /**
         * getProductId and setProductId read and write the field bound to the JSON key "Id".
         */
        public String getProductId() {
            return id;
        }

        public void setProductId(String id) {
            this.id = id;
        }

        public String getProductName() {
            return ProductName;
        }

        /**
         * Parameters share the field names, so these setters need this. to reach the field.
         * Without it, the assignment would only reset the parameter.
         */
        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public String getProductDescription() {
            return ProductDescription;
        }

        public void setProductDescription(String ProductDescription) {
            this.ProductDescription = ProductDescription;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getModelNo() {
            return ModelNo;
        }

        public void setModelNo(String ModelNo) {
            this.ModelNo = ModelNo;
        }

        public String getQty() {
            return Qty;
        }

        public void setQty(String Qty) {
            this.Qty = Qty;
        }

        public String getTax() {
            return Tax;
        }

        public void setTax(String Tax) {
            this.Tax = Tax;
        }

        public String getTaxName() {
            return TaxName;
        }

        public void setTaxName(String TaxName) {
            this.TaxName = TaxName;
        }
    }
}
