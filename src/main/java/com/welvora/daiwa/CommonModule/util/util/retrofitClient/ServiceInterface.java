/*
 * Declares the HTTP endpoints that Retrofit turns into Call objects: four GET reads keyed by a
 * query parameter, and one form-encoded POST that records an AMC payment. Each method returns an
 * unexecuted Call that the caller must enqueue or execute. The Gson converter installed in
 * ServiceConnection maps each reply body onto the named model class.
 */
package com.welvora.daiwa.CommonModule.util.util.retrofitClient;

import com.welvora.daiwa.CustomerModels.AmcHistoryModel;
import com.welvora.daiwa.CustomerModels.GetAmcPorductViewModel;
import com.welvora.daiwa.CustomerModels.PaySuccessModel;
import com.welvora.daiwa.CustomerModels.ProductAmcModel;
import com.welvora.daiwa.EmployeeModels.MyTravellingModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ServiceInterface {
    /* Employee API*/

    @GET("EmployeeApi/ViewExpense?")
    Call<MyTravellingModel> getTravellingData(@Query("Empid") int empId);

    @GET("CommonApi/GetAMC")
    Call<ProductAmcModel> getAmc();

    @GET("CustomerAPI/AMCHistory?")
    Call<AmcHistoryModel> getAmcHistory(@Query("Id") int Id);



    @GET("CommonApi/GetAMCproduct?")
    Call<GetAmcPorductViewModel> getAmcViewData(@Query("Id") int Id);

    @FormUrlEncoded
    @POST("CustomerAPI/PayAMC")
    Call<PaySuccessModel>paymentSuccess(@Field("CustId") int CustId,
                                            @Field("ProductId")  int ProductId,
                                            @Field("amcYear")  int amcYear,
                                        @Field("AMCYearId")  int AMCYearId


    );
}
