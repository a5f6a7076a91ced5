/*
 * Shows one Area's tables as a grid. The Area travels in the fragment arguments and is unpacked in
 * onCreate. Once the layout exists, onViewCreated feeds the area's tables to a TableAdapter laid
 * out in columns sized from the screen width. The adapter calls back onEdit, which hands the
 * chosen table to TableRepository.
 */
package com.pelvitor.adgmimesero.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.adapters.TableAdapter;
import com.pelvitor.adgmimesero.models.Area;
import com.pelvitor.adgmimesero.models.Table;
import com.pelvitor.adgmimesero.repositories.TableRepository;

public class AreaFragment extends Fragment implements TableAdapter.ActionCallback
{

    private Area area;

    /**
     * The area goes into the arguments bundle under "AREA" because the system recreates fragments
     * through the empty constructor and restores only their arguments.
     */
    public static AreaFragment newInstance(Area area)
    {
        AreaFragment fragment = new AreaFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("AREA", area);
        fragment.setArguments(bundle);
        return fragment;
    }

    public AreaFragment()
    {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            // Uses the same "AREA" key that newInstance writes.
            area = (Area) getArguments().getSerializable("AREA");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_area, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // initialize table adapter
        TableAdapter tableAdapter = new TableAdapter(this);

        // create grid layout manager
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), getSpanCount());

        // initialize reference for recycler view
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Passing true makes RecyclerView remove and recycle any views held from a previous
        // adapter.
        recyclerView.swapAdapter(tableAdapter, true);

        // Shows the tables already attached to the area, as Area.readAll or its variants fill
        // them.
        tableAdapter.set(area.tables);
    }

    @Override
    public void onEdit(Table table)
    {
        TableRepository.setTableAction(table);
    }

    /**
     * Integer division of the screen width in dp by 166 gives the column count: 600dp gives 3
     * columns and 360dp gives 2.
     */
    public int getSpanCount()
    {
        int screen_width = getActivity().getResources().getConfiguration().screenWidthDp;
        return screen_width/166;
    }
}
