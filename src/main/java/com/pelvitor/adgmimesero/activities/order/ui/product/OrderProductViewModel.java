/*
 * Gives the product screen its own LiveData of the repository's current order, copying each
 * repository emission into it through an observer registered forever when the model is built.
 */
package com.pelvitor.adgmimesero.activities.order.ui.product;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelvitor.adgmimesero.models.Order;
import com.pelvitor.adgmimesero.repositories.OrderRepository;

public class OrderProductViewModel extends ViewModel {
    private final MutableLiveData<Order> mOrder = new MutableLiveData<>();

    public OrderProductViewModel() {
        LiveData<Order> orderLiveData = OrderRepository.getOrder();
        orderLiveData.observeForever(mOrder::setValue);
    }

    public LiveData<Order> getOrder() {
        return mOrder;
    }
}
