/*
 * Gson data holder for one main category: the JSON keys Id and CategoryName fill the two fields of
 * the nested MainCategory class, which offers a getter only for the id.
 */
package com.welvora.daiwa.EmployeeModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MainCategoryModel {

    public static class MainCategory {
        @SerializedName("Id")
        @Expose
        private String id;

        @SerializedName("CategoryName")
        @Expose
        private String CategoryName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCategoryName(String categoryName) {
            this.CategoryName = categoryName;
        }
    }
}
