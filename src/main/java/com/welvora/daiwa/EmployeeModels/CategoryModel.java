/*
 * Gson-mapped response holder whose single top-level value is the list read from the JSON key
 * "SubCategoryName", typed as MainCategoryModel.MainCategory elements. The nested SubCategory
 * class pairs an Id with a SubCategoryName string.
 */
package com.welvora.daiwa.EmployeeModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryModel {

    /**
     * getCategoryName and setCategoryName read and write this field despite their names. It stays
     * null when the JSON has no SubCategoryName key.
     */
    @SerializedName("SubCategoryName")
    @Expose
    private List<MainCategoryModel.MainCategory> SubCategoryName = null;

    public List<MainCategoryModel.MainCategory> getCategoryName() {
        return SubCategoryName;
    }

    public void setCategoryName(List<MainCategoryModel.MainCategory> categoryName) {
        this.SubCategoryName = categoryName;
    }

    public static class SubCategory {
        @SerializedName("Id")
        @Expose
        private String id;

        @SerializedName("SubCategoryName")
        @Expose
        private String SubCategoryName;

        /**
         * The id is kept as a String, so a numeric Id in the JSON arrives here as text.
         */
        public String getSubCatId() {
            return id;
        }

        public void setSubCatId(String SubCatId) {
            this.id = SubCatId;
        }

        public String getSubCategoryName() {
            return SubCategoryName;
        }

        public void setSubCategoryName(String subCategoryName) {
            this.SubCategoryName = subCategoryName;
        }
    }
}
