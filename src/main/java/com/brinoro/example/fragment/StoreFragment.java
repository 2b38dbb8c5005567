/*
 * Lists stores in a horizontal row. newInstance puts the list of store items into the arguments,
 * and onCreateView reads it back and hands it, with the activity, to a StoreAdapter on a
 * RecyclerView.
 */
package com.brinoro.example.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinoro.example.adapter.StoreAdapter;
import com.brinoro.example.item.ItemStore;
import com.brinoro.upsinverterpricespakistan.R;

import java.util.ArrayList;

public class StoreFragment extends Fragment{
    ArrayList<ItemStore> objects;
    private static final String bundleStores = "STORES";
    public RecyclerView recyclerView;
    StoreAdapter adapter;

    public static StoreFragment newInstance(ArrayList<ItemStore> objects) {
        StoreFragment fragment = new StoreFragment();
        // The list goes into the arguments, which the framework keeps when it recreates the
        // fragment.
        Bundle b = new Bundle();
        b.putSerializable(bundleStores, objects);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_store, container, false);
        // Reads back the list stored by newInstance under the same key; the fragment must come
        // from newInstance to have it.
        objects = (ArrayList<ItemStore>) getArguments().getSerializable(bundleStores);

        recyclerView = rootView.findViewById(R.id.recycleView);
        recyclerView.setHasFixedSize(false);
        // With nested scrolling off, the list does not pass its scrolling on to an enclosing
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // Horizontal and not reversed, so the first store sits at the start of the row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new StoreAdapter(getActivity(),objects);
        recyclerView.setAdapter(adapter);

        return rootView;
    }
}
