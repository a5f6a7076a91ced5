/*
 * Shows the values of a guest-selection map as a vertical list. newInstance stores the map as a
 * serializable argument, onCreate reads it back, and onViewCreated builds the list once the view
 * exists. updateSelection swaps in a new map and, when the view and a context are present,
 * rebuilds the adapter. Otherwise the map is only stored, and setupRecyclerView shows it once the
 * view is created, provided onCreate has already run and will not overwrite it.
 */
package com.pelvitor.adgmimesero.split_order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SplitSelectedOrderFragment extends Fragment {

    private HashMap<Integer, SplitGuestSelection> guestSelectionMap;
    private RecyclerView selectedOrderRecyclerView;
    private SplitGuestSelectionAdapter guestSelectionAdapter;

    public SplitSelectedOrderFragment() {
        // Required empty public constructor
    }

    /**
     * The map goes into the arguments Bundle under the same key onCreate reads, so it survives
     * when the system recreates the fragment.
     */
    public static SplitSelectedOrderFragment newInstance(HashMap<Integer, SplitGuestSelection> guestSelectionMap) {
        SplitSelectedOrderFragment fragment = new SplitSelectedOrderFragment();
        Bundle args = new Bundle();
        args.putSerializable("guestSelectionMap", guestSelectionMap);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            guestSelectionMap = (HashMap<Integer, SplitGuestSelection>) getArguments().getSerializable("guestSelectionMap");
        } else {
            // With no arguments the map starts empty, so setupRecyclerView lists nothing rather
            // than reading a null field.
            guestSelectionMap = new HashMap<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_split_selected_order, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        selectedOrderRecyclerView = view.findViewById(R.id.selectedOrderRecyclerView);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // The view is absent before onViewCreated, and the context is absent once the fragment is
        // detached; in either case nothing is built.
        if (selectedOrderRecyclerView == null || getContext() == null) return;

        // The adapter receives a snapshot of the map's values in HashMap iteration order, which is
        // not sorted by key. Later changes to the map stay hidden until a new adapter is built.
        guestSelectionAdapter = new SplitGuestSelectionAdapter(getContext(), new ArrayList<>(guestSelectionMap.values()));
        selectedOrderRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passing true to swapAdapter discards the old adapter's recycled views instead of reusing
        // them.
        selectedOrderRecyclerView.swapAdapter(guestSelectionAdapter, true);
    }

    /**
     * Called from outside with a replacement map. It builds a fresh adapter instead of mutating
     * the old one, because each adapter holds its own copy of the values.
     */
    public void updateSelection(HashMap<Integer, SplitGuestSelection> updatedGuestSelectionMap) {
        this.guestSelectionMap = updatedGuestSelectionMap;
        if (selectedOrderRecyclerView == null || getContext() == null) return;

        guestSelectionAdapter = new SplitGuestSelectionAdapter(getContext(), new ArrayList<>(guestSelectionMap.values()));
        selectedOrderRecyclerView.swapAdapter(guestSelectionAdapter, true);
        // The adapter was just attached with this data, so this call only forces a full redraw.
        guestSelectionAdapter.notifyDataSetChanged();
    }
}
