/*
 * Binds each deposit to a list row and sends the user to identity-card (CNI) capture for it.
 * getView fills the row through a ViewHolder and colours the row's button by whether the deposit
 * already has a customerCni value. That button opens ShowDetailTransActivity, and a tap on the row
 * calls dialogAskCni. The dialog offers two cards: one starts WriteCniActivity and the other
 * OCRActivity, each receiving the deposit's reference under "depositRefs" and "deposit" under
 * "type". The list is set only in the constructor.
 */
package com.zenvevo.tpvmoney.lite.deposit;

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
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.ocr.OCRActivity;
import com.zenvevo.tpvmoney.lite.ocr.WriteCniActivity;
import com.zenvevo.tpvmoney.lite.withdral.ShowDetailTransActivity;

import java.util.ArrayList;

public class DepositAdapter extends BaseAdapter {

    private AppCompatActivity context;
    /**
     * Read by position in getView and again inside the click handlers at click time.
     */
    ArrayList<DepositModel> arrayList;
    DepositService service;

    public DepositAdapter(AppCompatActivity context, ArrayList<DepositModel> data, DepositService depositService) {
        this.context = context;
        this.arrayList = data;
        this.service = depositService;
    }

    /**
     * Shows the option dialog for the row at position. The card handlers read arrayList when
     * clicked, so they open whatever deposit sits at that position at that moment.
     */
    public void dialogAskCni(final int position, final ViewGroup parent){
        AlertDialog.Builder builder = new AlertDialog.Builder(parent.getContext());

        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("Option à choisir");

        LayoutInflater inflater = LayoutInflater.from(context);
        View viewLayout = inflater.inflate(R.layout.ask_cni_layout,(ViewGroup) context.findViewById(R.id.layout_admin_pass));

        builder.setView(viewLayout);
        builder.setCancelable(true);

        // show() returns the dialog it opened, which is kept so each card can dismiss it before
        // starting the next screen.
        final AlertDialog dialog = builder.show();

        CardView card_cni = (CardView) viewLayout.findViewById(R.id.card_cni);
        CardView card_view_cni = (CardView) viewLayout.findViewById(R.id.card_view_cni);

        // This card opens the screen for typing the identity card details.
        card_view_cni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DepositModel model = arrayList.get(position);
                Intent intent = new Intent(context, WriteCniActivity.class);
                intent.putExtra("depositRefs", model.getDepositRefs());
                intent.putExtra("type", "deposit");
                context.startActivity(intent);
            }
        });

        // This card opens the OCR screen. Any exception from dismissing or starting the activity
        // is caught and printed, which leaves the user on the list.
        card_cni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                    DepositModel model = arrayList.get(position);
                    Intent intent = new Intent(context, OCRActivity.class);
                    intent.putExtra("depositRefs", model.getDepositRefs());
                    intent.putExtra("type", "deposit");
                    context.startActivity(intent);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static public class ViewHolder {
        TextView phoneNumberWithdr;
        TextView amountWithdr;
        TextView dateDeposit;
        ImageView networkWithdr;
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
            convertView = inflater.inflate(R.layout.list_deposit, parent, false);

            holder.phoneNumberWithdr = (TextView) convertView.findViewById(R.id.text_phone);
            holder.amountWithdr = (TextView) convertView.findViewById(R.id.text_amount);
            holder.dateDeposit = (TextView) convertView.findViewById(R.id.text_date);

            holder.networkWithdr = (ImageView) convertView.findViewById(R.id.image_operator);
            holder.btnShowDetail = (ImageButton) convertView.findViewById(R.id.icon_detail);

            convertView.setTag(holder);

        } else {
            // View is being recycled, retrieve the viewHolder object from tag

            holder = (ViewHolder) convertView.getTag();
        }

        // We can now update any view within the view we inflated for this record.
        holder.phoneNumberWithdr.setText(arrayList.get(position).getCustomerPhone()+"");
        // The amount text is printed followed by " F", with no parsing of the number.
        holder.amountWithdr.setText(arrayList.get(position).getDepositAmount()+" F");
        holder.dateDeposit.setText(arrayList.get(position).getDateOper());

        // Only the exact lowercase "moov" picks that logo; every other value shows the MTN logo.
        if (arrayList.get(position).getNetworkDeposit().equals("moov")) {
            holder.networkWithdr.setImageResource(R.drawable.logo_moov);
        } else {
            holder.networkWithdr.setImageResource(R.drawable.logo_mtn);
        }

        // The two tests are exact opposites, so each bind sets both the background and the icon,
        // resetting a recycled row that last showed the other CNI state. A null or "" value gives
        // round_btn with the grey icon; any non-empty value gives round_btn_green with the blue
        // icon.
        if(arrayList.get(position).getCustomerCni() !=null && !arrayList.get(position).getCustomerCni().isEmpty()) {
            holder.btnShowDetail.setBackground(ContextCompat.getDrawable(context, R.drawable.round_btn_green));
            holder.btnShowDetail.setImageResource(R.drawable.ic_cni_blue);
        }
        if(arrayList.get(position).getCustomerCni() ==null || arrayList.get(position).getCustomerCni().isEmpty()) {
            holder.btnShowDetail.setBackground(ContextCompat.getDrawable(context, R.drawable.round_btn));
            holder.btnShowDetail.setImageResource(R.drawable.ic_cni_gris);
        }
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

        // The row body and its button lead to different screens: the button to the transaction
        // details, the body to the choice of CNI entry method.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 dialogAskCni(position, parent);
            }
        });

        // Return the completed view to render on screen
        return convertView;
    }
}
