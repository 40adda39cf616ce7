/*
 * Binds a list of WithdralModel records to list rows and wires what each row does when touched.
 * getView fills a recycled or new row through a ViewHolder, with the phone, amount, name, date, a
 * network icon and a detail button. The button's color shows whether a CNI is stored. The button
 * opens ShowDetailTransActivity, and a tap on the rest of the row opens dialogAskCni, which starts
 * OCR or manual CNI entry. Every launch passes the record's refs with type "withdrall", and every
 * record is looked up by position in arrayList at click time.
 */
package com.zenvevo.tpvmoney.lite.withdral;

import android.annotation.SuppressLint;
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

import java.util.ArrayList;

public class WithdralAdapter  extends BaseAdapter {

        /**
         * The hosting activity, used to inflate views, look up the popup parent and start the
         * follow-up activities.
         */
        private AppCompatActivity context;
        /**
         * Rows are indexed directly by list position, so the count and every lookup come from this
         * list.
         */
        ArrayList<WithdralModel> arrayList;

        WithdralService service;

        public WithdralAdapter(AppCompatActivity context, ArrayList<WithdralModel> arrayList,WithdralService service) {
            this.context = context;
            this.arrayList = arrayList;
            this.service = service;
        }

        /**
         * Shows a two-card dialog for adding a CNI to the record at position. The manual card
         * opens WriteCniActivity and the OCR card opens OCRActivity, and each closes the dialog
         * first.
         */
        public void dialogAskCni(final int position, final ViewGroup parent) {

            /*
             * Popup de choix de la saisie de la CNI :
             * lecture OCR ou saisie manuelle
             */
            AlertDialog.Builder builder = new AlertDialog.Builder(parent.getContext());

            builder.setTitle("Option à choisir");
            builder.setIcon(R.mipmap.ic_launcher);

            LayoutInflater inflat = LayoutInflater.from(context);
            View dialogView = inflat.inflate(R.layout.popup_layout, (ViewGroup) context.findViewById(R.id.popupLayout));
            builder.setCancelable(true);
            builder.setView(dialogView);

            final AlertDialog dialog = builder.show();

            CardView ocrOption = dialogView.findViewById(R.id.ocrOption);
            CardView manualOption = dialogView.findViewById(R.id.manualOption);

            //Saisie manuelle de la CNI
            manualOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        dialog.dismiss();

                        // The record is fetched when the card is tapped, using the position
                        // captured when the row was bound.
                        WithdralModel model = arrayList.get(position);

                        Intent intent = new Intent(context, WriteCniActivity.class);
                        intent.putExtra("depositRefs",model.getDepositRefs());
                        // The "withdrall" type tells the opened activity that the refs belong to a
                        // withdrawal record.
                        intent.putExtra("type", "withdrall");
                        context.startActivity(intent);

                    } catch (Exception e) {

                        // Any failure here is only printed; the dialog has already been dismissed.
                        e.printStackTrace();
                    }
                }
            });

            //Lecture OCR de la CNI
            ocrOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        dialog.dismiss();

                        WithdralModel model = arrayList.get(position);

                        Intent intent = new Intent(context, OCRActivity.class);
                        intent.putExtra("depositRefs",model.getDepositRefs());
                        intent.putExtra("type", "withdrall");
                        context.startActivity(intent);

                    }catch (Exception e) {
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

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {

            ViewHolder holder;
            View view;
            // A new row is inflated only when there is nothing to recycle. Its child views are
            // cached in a ViewHolder stored as the tag, so recycled rows skip the lookups.
            if(convertView == null){
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.list_layout_withdrall, parent, false);

                holder.phoneNumberWithdr = view.findViewById(R.id.phone_numberWithdr);
                holder.amountWithdr = view.findViewById(R.id.amountWithdr);
                holder.nameCustWithdr = view.findViewById(R.id.nameCustWithdr);
                holder.dateWithdrall = view.findViewById(R.id.dateWithdrall);
                holder.networkWithdr = view.findViewById(R.id.iconNetworkWithdr);
                holder.btnShowDetail = view.findViewById(R.id.btnShowDetailKdkds);
                view.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            // Concatenating with "" shows a missing phone as the text "null", which is the text
            // the activities' search filters match against.
            holder.phoneNumberWithdr.setText(""+arrayList.get(position).getCustomerPhone());
            holder.amountWithdr.setText(arrayList.get(position).getDepositAmount() + " F");
            holder.nameCustWithdr.setText(arrayList.get(position).getCustomerName());
            holder.dateWithdrall.setText(arrayList.get(position).getDateOper());

            /*
            Selection icone de l'operateur
             */
            if (arrayList.get(position).getNetwork().equals("moov")){
                holder.networkWithdr.setImageResource(R.drawable.lg_moov);
            }else{
                holder.networkWithdr.setImageResource(R.drawable.lg_airtel);
            }

            /*
            Besoin pour coloration du bouton
             */
            if(arrayList.get(position).getCustomerCni() != null && !arrayList.get(position).getCustomerCni().isEmpty()){
                holder.btnShowDetail.setBackground(ContextCompat.getDrawable(context, R.drawable.round_btn_action_blue));
                holder.btnShowDetail.setImageResource(R.drawable.ic_baseline_check_24);

            }

            if (arrayList.get(position).getCustomerCni() == null || arrayList.get(position).getCustomerCni().isEmpty()){
                holder.btnShowDetail.setBackground(ContextCompat.getDrawable(context, R.drawable.round_btn_action));
                holder.btnShowDetail.setImageResource(R.drawable.ic_baseline_info_24);
            }

            /*
            afficher le details du client avec un bouton global
             */
            holder.btnShowDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    WithdralModel model = arrayList.get(position);

                    Intent intent = new Intent(context, ShowDetailTransActivity.class);
                    intent.putExtra("depositRefs",model.getDepositRefs());
                    intent.putExtra("type", "withdrall");
                    context.startActivity(intent);
                }
            });

            /*
            dialog pour choisir l'option d'ajouter la CNI.
             */
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialogAskCni(position, parent);

                }
            });

            return view;
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position serves as the id.
            return position;
        }

        /**
         * Caches one row's child views so getView can refill a recycled row without calling
         * findViewById again.
         */
        public static class ViewHolder {
            TextView amountWithdr;
            ImageButton btnShowDetail;
            TextView dateWithdrall;
            TextView nameCustWithdr;
            ImageView networkWithdr;
            TextView phoneNumberWithdr;
        }
}
