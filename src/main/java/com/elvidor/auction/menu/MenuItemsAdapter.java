/*
 * Renders menu items with data binding, reusing the binding already attached to a recycled row
 * view and giving it a fresh MenuItemModel for each position.
 */
package com.elvidor.auction.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;

import com.elvidor.auction.R;
import com.elvidor.auction.data.MenuItem;
import com.elvidor.auction.databinding.MenuItemBinding;

class MenuItemsAdapter extends ArrayAdapter<MenuItem> {
    private final LayoutInflater inflater;

    MenuItemsAdapter(Context context) {
        super(context, R.layout.menu_item);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // getBinding yields null for a view without a binding, so both a missing view and an
        // unbound one fall through to inflating a new row.
        MenuItemBinding binding = view != null ? DataBindingUtil.<MenuItemBinding>getBinding(view) : null;
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.menu_item, parent, false);
        }

        // A new model is created on every call, and the binding's setModel refreshes the label to
        // match the item at this position.
        binding.setModel(new MenuItemModel(getItem(position), getContext()));
        return binding.getRoot();
    }
}
