/*
 * Hosts the product-picking screen for an order. It shows OrderProductFragment and sends the back
 * action to the order menu, opened at the order's current guest.
 */
package com.pelvitor.adgmimesero.activities.order;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.activities.BaseActivity;
import com.pelvitor.adgmimesero.activities.order.ui.product.OrderProductFragment;
import com.pelvitor.adgmimesero.databinding.ActivityOrderProductBinding;
import com.pelvitor.adgmimesero.models.Order;
import com.pelvitor.adgmimesero.repositories.OrderRepository;

public class OrderProductActivity extends BaseActivity {

    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            Order current_order = OrderRepository.getOrder().getValue();
            // Until the repository holds an order, the menu opens at guest 1.
            OrderRepository.goToOrderMenu(current_order != null? current_order.current_guest : 1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityOrderProductBinding binding = ActivityOrderProductBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A recreated activity gets its fragment back from the saved state, so adding it only on a
        // fresh start avoids stacking a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, OrderProductFragment.newInstance())
                    .commitNow();
        }
        // The activity is passed as lifecycle owner, so the callback is dropped when the activity
        // is destroyed.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
