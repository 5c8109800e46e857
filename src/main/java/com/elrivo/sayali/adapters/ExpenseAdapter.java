/*
 * Turns a list of Expense objects into list rows, one inflated list_item_expense layout per
 * position showing labelled name, description, amount and date. The list passed in is kept by
 * reference and read on each getCount and getView call.
 */
package com.elrivo.sayali.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.sayali.R;
import com.elrivo.sayali.models.Expense;

import java.util.ArrayList;

public class ExpenseAdapter extends ArrayAdapter<Expense> {

	private final Context context;
	private final ArrayList<Expense> array;
	
	public ExpenseAdapter(Context context, ArrayList<Expense> array) {
		// The superclass is given no items, so getCount is overridden to report the size of array
		// instead.
		super(context, android.R.layout.simple_list_item_1);
		this.context = context;
		this.array = array;
	}
	
	@Override
	public int getCount() {
		return array.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call; convertView is not reused.
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.list_item_expense, null);

		TextView textItemName = (TextView) layout.findViewById(R.id.textItemName);
		TextView textItemDesc = (TextView) layout.findViewById(R.id.textItemDesc);
		TextView textAmount = (TextView) layout.findViewById(R.id.textAmount);
		TextView textDate = (TextView) layout.findViewById(R.id.textDate);	
		
		Expense ex = array.get(position);
		
		textItemName.setText("Name: "+ex.getItemName());
		textItemDesc.setText("Desc: "+ex.getItemDesc());
		// Float concatenation prints as few digits as needed, so 12.5 gives "Amount: Rs. 12.5" and
		// 12 gives "Amount: Rs. 12.0".
		textAmount.setText("Amount: Rs. "+ex.getAmount());
		textDate.setText("Date: "+ex.getDate());
		
		return layout;
	}

}
