/*
 * Fills a ListView with one row per invoice in the list it was given, showing the account name,
 * date, network and account number. Rows reuse inflated views: the ViewHolder built on first
 * inflation is stored as the view's tag and read back when Android passes in a recycled view.
 * Tapping a row opens PrintingDetailActivity with that invoice's SMS text in the "print" extra.
 */
package com.zenvevo.tpvmoney.lite.payinvoice;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvevo.tpvmoney.lite.R;

import java.util.ArrayList;

public class PayInvoiceAdapter extends BaseAdapter {

    PayInvoiceSonabelService service;
    ArrayList<PayInvoiceSonabelModel> arrayList;
    /**
     * An activity, since it both inflates the rows and starts the print screen from row clicks.
     */
    private AppCompatActivity context;


    public PayInvoiceAdapter(AppCompatActivity context, ArrayList<PayInvoiceSonabelModel> arrayList, PayInvoiceSonabelService service) {
        this.context = context;
        this.arrayList = arrayList;
        this.service = service;
    }

    @Override
    public int getCount() {
        // The adapter keeps the list it was given without copying it, so the row count follows
        // that list.
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed as an Integer, not the invoice; getItemId likewise
        // returns the position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {

        final PayInvoiceSonabelModel model = arrayList.get(position);

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_sonabel_invoice_adapter, container, false);
            holder.invoiceCustoName  = (TextView) convertView.findViewById(R.id.invoiceCustoName);
            holder.invoiceNetwork = (TextView) convertView.findViewById(R.id.invoiceNetwork);
            holder.noAccountInvoice = (TextView) convertView.findViewById(R.id.noAccountInvoice);
            holder.invoiceDate = (TextView) convertView.findViewById(R.id.invoiceDate);
            convertView.setTag(holder);
        } else {
            // recycle existing view if passed as parameter
            // This will save memory and time on Android
            // This only works if the base layout for all classes are reusable :)
            holder = (ViewHolder) convertView.getTag();
        }

        // The "" + concatenation turns a null name into the text "null", while the other fields
        // are passed to setText unchanged.
        holder.invoiceCustoName.setText("" + arrayList.get(position).getNameOfCompt());
        holder.invoiceDate.setText(arrayList.get(position).getCreatedAt());
        holder.invoiceNetwork.setText(arrayList.get(position).getNetwork());
        holder.noAccountInvoice.setText(arrayList.get(position).getAccountNumber());

        // A new listener is set on every bind, so a recycled view opens the invoice at its current
        // position, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayInvoiceSonabelModel model = arrayList.get(position);
                Intent intent = new Intent(context, PrintingDetailActivity.class);
                intent.putExtra("print", model.getTextSms());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Very simple holder -> using it improves the speed
     */
    public static class ViewHolder {
        TextView invoiceCustoName, invoiceNetwork, noAccountInvoice, invoiceDate;
        Button deleteButton;
    }
}
