/*
 * Gson-mapped customer list response: the JSON array under "CustomerName" becomes Customer
 * objects. Each holds an id, name, location, contact details, joining date and address as read
 * from the server.
 */
package com.welvora.daiwa.EmployeeModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerListModel {

    /**
     * The same JSON key names both the outer array and each customer's name. Gson maps keys per
     * class, so the nesting level keeps the two apart.
     */
    @SerializedName("CustomerName")
    @Expose
    private List<Customer> CustomerName = null;

    /**
     * getStates and setStates access the customer list despite their names. The list is null if
     * the key is absent from the response.
     */
    public List<Customer> getStates() {
        return CustomerName;
    }

    public void setStates(List<Customer> customerName) {
        this.CustomerName = customerName;
    }

    /**
     * Only id is numeric. JoiningDate stays as the server's text and is not parsed here, so any
     * handling of the date format falls to the caller.
     */
    public static class Customer {
        @SerializedName("Id")
        @Expose
        private Integer id;
        @SerializedName("CustomerName")
        @Expose
        private String CustomerName;
        @SerializedName("StateName")
        @Expose
        private String StateName;
        @SerializedName("CityName")
        @Expose
        private String CityName;
        @SerializedName("Email")
        @Expose
        private String Email;
        @SerializedName("MobileNumber")
        @Expose
        private String MobileNumber;
        @SerializedName("JoiningDate")
        @Expose
        private String JoiningDate;
        @SerializedName("Address")
        @Expose
        private String Address;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        /**
         * These setters assign to the capitalized fields without this., which works because the
         * lower-case parameter names do not shadow them.
         */
        public void setCustomerName(String customerName) {
            CustomerName = customerName;
        }

        public String getMobileNumber() {
            return MobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            MobileNumber = mobileNumber;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String email) {
            Email = email;
        }

        public String getStateName() {
            return StateName;
        }

        public void setStateName(String stateName) {
            StateName = stateName;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String cityName) {
            CityName = cityName;
        }

        public String getJoiningDate() {
            return JoiningDate;
        }

        public void setJoiningDate(String joiningDate) {
            JoiningDate = joiningDate;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }
    }
}
