/*
 * Gson-mapped city list response: the "Cities" array becomes City objects and "Message" becomes a
 * string. Each City carries its id, name, owning state id and deletion flag, plus two loosely
 * typed state fields.
 */
package com.welvora.daiwa.EmployeeModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityModel {

    /**
     * This is null, not an empty list, when the response has no Cities key, so callers must check
     * it before iterating.
     */
    @SerializedName("Cities")
    @Expose
    private List<City> cities = null;
    @SerializedName("Message")
    @Expose
    private String Message;

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    /**
     * Numeric and flag fields use boxed types, so a missing or JSON null value stays null instead
     * of becoming 0 or false. Unboxing such a getter's result into int or boolean throws
     * NullPointerException.
     */
    public static class City {
        @SerializedName("Id")
        @Expose
        private Integer id;
        @SerializedName("CityName")
        @Expose
        private String cityName;
        @SerializedName("StateMaster_Id")
        @Expose
        private Integer stateMasterId;
        @SerializedName("IsDeleted")
        @Expose
        private Boolean isDeleted;
        /**
         * Declared as Object, so Gson fills these with whatever shape the JSON has: a string,
         * number, boolean, list, map or null. Callers must check the runtime type before using the
         * value.
         */
        @SerializedName("StateName")
        @Expose
        private Object stateName;
        @SerializedName("States")
        @Expose
        private Object states;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public Integer getStateMasterId() {
            return stateMasterId;
        }

        public void setStateMasterId(Integer stateMasterId) {
            this.stateMasterId = stateMasterId;
        }

        public Boolean getIsDeleted() {
            return isDeleted;
        }

        public void setIsDeleted(Boolean isDeleted) {
            this.isDeleted = isDeleted;
        }

        public Object getStateName() {
            return stateName;
        }

        public void setStateName(Object stateName) {
            this.stateName = stateName;
        }

        public Object getStates() {
            return states;
        }

        public void setStates(Object states) {
            this.states = states;
        }
    }

}
