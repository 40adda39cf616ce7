/*
 * Binds one dealer deposit to each list row and lets the user change its payment status. getView
 * fills a new or recycled row through a ViewHolder, then attaches three handlers. The detail
 * button and a long press both open ShowDetailTransActivity with the deposit's reference and type
 * "deposit". A plain tap opens a dialog whose buttons call DepositService.updateStatusPayement
 * with "paid" or "impaid". After each update the adapter reloads its own list through
 * getAllDepositDealer, using the day held by its calendar, and calls notifyDataSetChanged so the
 * rows redraw.
 */
package com.zenvevo.tpvmoney.lite.dealers.deposit;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.deposit.DepositModel;
import com.zenvevo.tpvmoney.lite.deposit.DepositService;
import com.zenvevo.tpvmoney.lite.withdral.ShowDetailTransActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import toast.ToastHelper;

public class DealerTransAdapter extends BaseAdapter {

    /**
     * Captured when the adapter is constructed and never moved in this class, so reloads after a
     * status change ask for that day, formatted as dd-MM-yyyy.
     */
    final Calendar myCalendar = Calendar.getInstance();
    private AppCompatActivity context;
    /**
     * Rows are read from this list by position. It starts as the list handed in by the activity
     * and is replaced as a whole after each status change.
     */
    ArrayList<DepositModel> arrayList;
    DepositService service;

    public DealerTransAdapter(AppCompatActivity context, ArrayList<DepositModel> data, DepositService depositService) {
        this.context = context;
        this.arrayList = data;
        this.service = depositService;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * The position doubles as the id, and getItem also returns the position rather than the model;
     * row data is read directly from arrayList.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    static public class ViewHolder {
        TextView phoneNumberWithdr;
        TextView amountWithdr;
        TextView dateDeposit;
        ImageView networkWithdr;
        TextView textViewStatus;
        ImageButton btnShowDetail;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        ViewHolder holder;
        final DepositModel model = arrayList.get(position);
        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        if (convertView == null) {
            holder = new ViewHolder();

            // Inflate a view template
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_deposit_dealer, parent, false);


            holder.phoneNumberWithdr = (TextView) convertView.findViewById(R.id.text_phone);
            holder.amountWithdr = (TextView) convertView.findViewById(R.id.text_amount);
            holder.dateDeposit = (TextView) convertView.findViewById(R.id.text_date);

            holder.networkWithdr = (ImageView) convertView.findViewById(R.id.image_operator);

            holder.textViewStatus = (TextView) convertView.findViewById(R.id.text_status);
            holder.btnShowDetail = (ImageButton) convertView.findViewById(R.id.icon_detail);

            // The tag is how the else branch recovers this holder when the ListView hands the row
            // back to display another position.
            convertView.setTag(holder);

        } else {
            // View is being recycled, retrieve the viewHolder object from tag

            holder = (ViewHolder) convertView.getTag();
        }

        // We can now update any view within the view we inflated for this record.
        holder.phoneNumberWithdr.setText(arrayList.get(position).getCustomerPhone()+"");
        // The stored amount text is shown with " F" appended, so "5000" displays as "5000 F".
        holder.amountWithdr.setText(arrayList.get(position).getDepositAmount()+" F");
        holder.dateDeposit.setText(arrayList.get(position).getDateOper());

        // Only the exact lowercase "moov" selects that logo; any other network value shows the MTN
        // logo.
        if (arrayList.get(position).getNetworkDeposit().equals("moov")) {
            holder.networkWithdr.setImageResource(R.drawable.logo_moov);
        } else {
            holder.networkWithdr.setImageResource(R.drawable.logo_mtn);
        }

        // A null status is shown the same as "impaid", as "Non payé" in red. A value other than
        // "paid" or "impaid" changes neither the status text nor its colour.
        if(arrayList.get(position).getStatus() == null) {
            holder.textViewStatus.setText("Non payé");
            holder.textViewStatus.setTextColor(context.getResources().getColor(R.color.red));
        }else {
            if (arrayList.get(position).getStatus().equals("impaid")) {
                holder.textViewStatus.setText("Non payé");
                holder.textViewStatus.setTextColor(context.getResources().getColor(R.color.red));
            } else if (arrayList.get(position).getStatus().equals("paid")) {
                holder.textViewStatus.setText("Payé");
                holder.textViewStatus.setTextColor(context.getResources().getColor(R.color.green));
            }
        }
        // Listeners are set again on every bind, so a recycled row's handlers always refer to the
        // position it now shows.
        holder.btnShowDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DepositModel model = arrayList.get(position);
                Intent intent = new Intent(context, ShowDetailTransActivity.class);
                intent.putExtra("depositRefs", model.getDepositRefs());
                intent.putExtra("type", "deposit");
                context.startActivity(intent);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is built on the ListView's context, which is the activity that owns
                // the list.
                AlertDialog.Builder builder = new AlertDialog.Builder(parent.getContext());
                builder.setTitle("Information !");
                builder.setMessage("Voulez-vous marquer ce dépôt comme étant Payé ou Impayé ?");
                builder.setPositiveButton("Oui Payé", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        ToastHelper.success(context, "Payé").show();
                        // The status is written through the service first, so the reload two lines
                        // below already returns the new value.
                        service.updateStatusPayement(arrayList.get(position).getDepositRefs(), "paid");
                        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                        String dateString = format.format(myCalendar.getTime());
                        // Replacing the list reference is enough for getCount and getView to see
                        // the reloaded rows once notifyDataSetChanged runs.
                        arrayList = service.getAllDepositDealer(dateString);

                        notifyDataSetChanged();
                    }
                });

                builder.setNegativeButton("Impayé", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        service.updateStatusPayement(arrayList.get(position).getDepositRefs(), "impaid");
                        ToastHelper.warning(context, "Impayé").show();

                        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                        String dateString = format.format(myCalendar.getTime());
                        arrayList = service.getAllDepositDealer(dateString);

                        notifyDataSetChanged();
                    }
                });
                builder.show();
                // This runs as soon as the dialog is shown, before either button is pressed; the
                // redraw that shows the new status comes from the button handlers.
                notifyDataSetChanged();
            }
        });

        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DepositModel model = arrayList.get(position);

                Intent intent = new Intent(context, ShowDetailTransActivity.class);
                intent.putExtra("depositRefs", model.getDepositRefs());
                intent.putExtra("type", "deposit");
                context.startActivity(intent);

                // Returning true consumes the long press, so the row's click does not also open
                // the status dialog.
                return true;
            }
        });
        // Return the completed view to render on screen
        return convertView;
    }
}
