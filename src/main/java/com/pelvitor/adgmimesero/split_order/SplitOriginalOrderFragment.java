/*
 * Lists the products of the original order that still have quantity available, grouped into one
 * card per original guest. newInstance packs the product list into the fragment arguments as JSON,
 * onCreate unpacks it, and onViewCreated builds the grouped list on screen. updateOriginalProducts
 * replaces the list and rebuilds the grouping.
 */
package com.pelvitor.adgmimesero.split_order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.models.OrderGuest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public class SplitOriginalOrderFragment extends Fragment {
    private RecyclerView originalOrderRecyclerView;
    private ArrayList<SplitSelectedProduct> originalProducts;

    public static SplitOriginalOrderFragment newInstance(ArrayList<SplitSelectedProduct> originalProducts) {
        // Only fields marked with @Expose are written, so other fields of the products are not
        // carried through the arguments.
        Gson gson = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create();

        String jsonList = gson.toJson(originalProducts);

        SplitOriginalOrderFragment fragment = new SplitOriginalOrderFragment();
        Bundle args = new Bundle();
        args.putString("jsonList", jsonList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A list handed over by updateOriginalProducts before the fragment was added is kept.
        if (originalProducts != null) return;
        String jsonList = "";
        if (getArguments() != null) {
            jsonList = getArguments().getString("jsonList");
        }

        Gson gson = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create();

        // Missing arguments or an empty string leave an empty list, so grouping and the adapter
        // still work and show no cards.
        if (jsonList != null && !jsonList.isEmpty()) {
            originalProducts = gson.fromJson(jsonList, new TypeToken<ArrayList<SplitSelectedProduct>>() {
            }.getType());
        } else {
            originalProducts = new ArrayList<>();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_split_original_order, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        originalOrderRecyclerView = view.findViewById(R.id.originalOrderRecyclerView);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // These checks let updateOriginalProducts be called before onViewCreated has found the
        // RecyclerView, or while no context is attached. In that case only the stored list
        // changes, and onViewCreated draws it once the view exists.
        if (originalOrderRecyclerView != null && getContext() != null) {
            ArrayList<SplitGuestOrderSection> guestOrderSections = groupProductsByGuest(originalProducts);
            SplitGuestOrderAdapter guestOrderAdapter = new SplitGuestOrderAdapter(
                getContext(), guestOrderSections);
            originalOrderRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            originalOrderRecyclerView.swapAdapter(guestOrderAdapter, true);
        }
    }

    private ArrayList<SplitGuestOrderSection> groupProductsByGuest(ArrayList<SplitSelectedProduct> productList) {
        HashMap<Integer, SplitGuestOrderSection> guestOrderSectionsMap = new HashMap<>();

        if (productList != null) {
            for (SplitSelectedProduct product : productList) {
                // Products with nothing left are skipped, and a guest whose products are all used
                // up gets no card. For example, A (guest 1, 2 left), B (guest 2, 0 left) and C
                // (guest 1, 1 left) give one section for guest 1 holding A then C.
                if (product.availableQuantity > 0) {
                    OrderGuest guest = product.originalGuest;
                    // The section's guest object comes from the first product seen for that guest
                    // number.
                    if (!guestOrderSectionsMap.containsKey(product.originalGuestNumber)) {
                        guestOrderSectionsMap.put(product.originalGuestNumber,
                            new SplitGuestOrderSection(product.originalGuestNumber, guest, new ArrayList<>()));
                    }
                    guestOrderSectionsMap.get(product.originalGuestNumber).productList.add(product);
                }
            }
        }
        // Sections come out in HashMap iteration order, not in input order or sorted by guest
        // number.
        return new ArrayList<>(guestOrderSectionsMap.values());
    }

    public void updateOriginalProducts(ArrayList<SplitSelectedProduct> updatedProducts) {
        this.originalProducts = updatedProducts;
        setupRecyclerView();
    }
}
