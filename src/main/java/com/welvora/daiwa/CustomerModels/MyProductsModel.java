/*
 * Holds one ordered product as plain strings. CustomerHome fills it from its JSON reply and passes
 * the list to its list adapter.
 */
package com.welvora.daiwa.CustomerModels;

public class MyProductsModel {

    /**
     * It is static so it can be created without an outer instance, as CustomerHome does with new
     * MyProductsModel.Myproducts().
     */
    public static class Myproducts {
        /**
         * Every value, including Price and OrderDate, is kept as the raw server string. Nothing is
         * parsed or checked, and a field stays null until its setter is called.
         */
        private String ProductId, OrderDetailId, Order_Id, ProductName, Price, OrderDate, StatusName, Prod_Img;

        public String getProductId() {
            return ProductId;
        }

        public void setProductId(String productId) {
            ProductId = productId;
        }

        public String getOrderDetailId() {
            return OrderDetailId;
        }

        public void setOrderDetailId(String orderDetailId) {
            OrderDetailId = orderDetailId;
        }

        public String getOrder_Id() {
            return Order_Id;
        }

        public void setOrder_Id(String order_Id) {
            Order_Id = order_Id;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public String getOrderDate() {
            return OrderDate;
        }

        public void setOrderDate(String orderDate) {
            OrderDate = orderDate;
        }

        public String getStatusName() {
            return StatusName;
        }

        public void setStatusName(String statusName) {
            StatusName = statusName;
        }

        public String getProd_Img() {
            return Prod_Img;
        }

        public void setProd_Img(String prod_Img) {
            Prod_Img = prod_Img;
        }
    }
}
