/*
 * Holds one lazily created ServiceConnection and, through it, one Retrofit proxy for
 * ServiceInterface, built against a fixed base address with a Gson converter. Callers chain
 * getInstance().createService() and get the same proxy on every later call.
 */
package com.welvora.daiwa.CommonModule.util.util.retrofitClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceConnection {

    private static ServiceConnection connect;
    private static final String BASE_URL ="https://backend.example/api/";

    public static final int DEFAULT_RETRIES = 0;
    private ServiceInterface clientService;

    /**
     * The method is synchronized, so concurrent first calls create a single ServiceConnection
     * instead of one each.
     */
    public static synchronized ServiceConnection getInstance() {
        if (connect == null)
            connect = new ServiceConnection();
        return connect;
    }

    public ServiceInterface createService() {
        // The Retrofit builder runs only on the first call, and later calls return the cached
        // proxy.
        if (clientService == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            clientService = retrofit.create(ServiceInterface.class);
        }
        return clientService;
    }
}
