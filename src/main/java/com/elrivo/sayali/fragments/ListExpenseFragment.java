/*
 * Shows a menu of four buttons and, on a tap, opens the activity that lists expenses in the
 * matching way: all, by category, by date or by payment mode. onCreateView inflates the menu
 * layout, looks up each button and registers the fragment itself as the one click listener for all
 * four. onClick then tells the buttons apart only by view id.
 */
package com.elrivo.sayali.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elrivo.sayali.R;
import com.elrivo.sayali.activities.ListAllExpensesActivity;
import com.elrivo.sayali.activities.ListByCategoryActivity;
import com.elrivo.sayali.activities.ListByDateActivity;
import com.elrivo.sayali.activities.ListByPaymentModeActivity;

public class ListExpenseFragment extends Fragment implements View.OnClickListener {
    Button buttonListAll;
    Button buttonListByCat;
    Button buttonListByMode;
    Button buttonListByDate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast needs the layout's root to be a LinearLayout, or it throws; with a null parent
        // the view is not attached here, and the returned view is attached by the framework.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.fragment_list_expense_options,null);

        buttonListAll = (Button) layout.findViewById(R.id.buttonListAll);
        buttonListByCat = (Button) layout.findViewById(R.id.buttonListByCat);
        buttonListByMode = (Button) layout.findViewById(R.id.buttonListByMode);
        buttonListByDate = (Button) layout.findViewById(R.id.buttonListByDate);

        // All four buttons share this listener, so any new button needs its own id branch in
        // onClick.
        buttonListAll.setOnClickListener(this);
        buttonListByCat.setOnClickListener(this);
        buttonListByMode.setOnClickListener(this);
        buttonListByDate.setOnClickListener(this);

        return layout;
    }

    @Override
    public void onClick(View v) {
        // Each branch starts an explicit intent built from the host activity; a click from a view
        // with any other id does nothing.
        if(v.getId() == R.id.buttonListAll) {
            Intent intent = new Intent(getActivity(), ListAllExpensesActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.buttonListByCat) {
            Intent intent = new Intent(getActivity(), ListByCategoryActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.buttonListByDate) {
            Intent intent = new Intent(getActivity(), ListByDateActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.buttonListByMode) {
            Intent intent = new Intent(getActivity(), ListByPaymentModeActivity.class);
            startActivity(intent);
        }
    }
}
