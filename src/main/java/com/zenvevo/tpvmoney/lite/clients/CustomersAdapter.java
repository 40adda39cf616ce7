/*
 * Backs the customer list view: each row shows a customer's phone, name and location, a tap opens
 * a details dialog and a long press asks before deleting. The adapter works on the list it is
 * handed, so whichever full or filtered list the activity passes is what gets shown and shrunk.
 * Deletes go through the shared CustomersService first. The in-memory list changes only when the
 * store reports a removed row, after which notifyDataSetChanged redraws the rows.
 */
package com.zenvevo.tpvmoney.lite.clients;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zenvevo.tpvmoney.lite.R;

import java.util.ArrayList;

public class CustomersAdapter extends BaseAdapter
{
    /**
     * An activity rather than a plain context because showItem looks up a view in it by id.
     */
    private AppCompatActivity context;
    /**
     * Held by reference, not copied, so removing a row here also removes it from the caller's
     * list.
     */
    ArrayList<CustomersModel> customersModelArrayList;
    CustomersService customersService;

    public CustomersAdapter(AppCompatActivity context, ArrayList<CustomersModel> arrayList, CustomersService service)
    {
        this.context = context;
        this.customersModelArrayList = arrayList;
        this.customersService = service;
    }

    @Override
    public int getCount() {
        return customersModelArrayList.size();
    }

    /**
     * Returns the position itself, boxed as an Integer, not the customer at that position.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        CustomersModel custModel = customersModelArrayList.get(position);
        ViewHolder holder;
        // A null view means no row is being recycled, so the layout is inflated and its text views
        // are cached in a holder stored as the tag. Recycled rows reuse that holder and skip the
        // lookups.
        if(view == null)
        {
            holder = new ViewHolder();

            // Inflate the XML Layout inside the ListView using context
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.customer_list, parent, false);  // Use false not to attach to root

            holder.custName = view.findViewById(R.id.cust_name_item);

            holder.custPhone = view.findViewById(R.id.cust_phone_number);
            holder.custLocation = view.findViewById(R.id.cust_item_location);
            holder.custId = (TextView) view.findViewById(R.id.cust_clientid_item);
            view.setTag(holder);
        } else
        {
            holder = (ViewHolder) view.getTag();
        }


        // Popuate the data into the template view using the data object
        holder.custPhone.setText(customersModelArrayList.get(position).getPhone());
        // Name and location are set only when present. Rows read by getAllCustomers always have a
        // null location, because that query never fills it.
        if(customersModelArrayList.get(position).getName() != null)
        {
            holder.custName.setText(customersModelArrayList.get(position).getName());
        }
        if(customersModelArrayList.get(position).getLocation() != null)
        {
            holder.custLocation.setText(customersModelArrayList.get(position).getLocation());
        }


        // The listeners are reattached on each bind so they capture the current position. After a
        // delete, notifyDataSetChanged rebinds the rows and their positions shift with the list.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v)
            {
                // Show dialog here
                AlertDialog.Builder builder = new AlertDialog.Builder(parent.getContext());
                builder.setTitle("Supprimer ");
                builder.setMessage("Voulez vous vraiment supprimer?");

                // Method overriding for button yes
                builder.setPositiveButton("Oui", new DialogInterface.OnClickListener() {

                    // Click listener on yes button
                    public void onClick(DialogInterface dialog, int which) {

                        // The store's status must be above zero before the row is dropped, so a
                        // delete that removes nothing leaves the list as is.
                        if(customersService.deleteCustomerById(String.valueOf(customersModelArrayList.get(position).getId())) > 0)
                        {
                            // Only the deleted row leaves the shown list, so a filtered list
                            // keeps matching the search text.
                            customersModelArrayList.remove(position);
                            notifyDataSetChanged();

                            Toast.makeText(parent.getContext(), R.string.record_deleted, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Method overriding for button cancel
                builder.setNegativeButton("Non", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the dialog without touching the store.
                        dialog.cancel();
                    }
                });

                // Displaying the alert dialog
                builder.show();
               // Returning true consumes the long press, so the click does not also open the details.
               return true;
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                showItem(position, parent);
            }
        });

        return view;
    }

    /**
     * Caches a row's text views so getView looks them up once per inflated row.
     */
    public static class ViewHolder
    {
        TextView custName;
        TextView custPhone;
        TextView custLocation;
        TextView custId;
    }

    /**
     * Opens a details dialog for the customer at the given position, showing its card number and
     * phone. The card number goes into the view with id dial_seller_id and the phone into
     * commerce_name. The dial_github_btn button is relabelled to close the dialog.
     */
    public void showItem(int position, ViewGroup parent)
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(parent.getContext());
        LayoutInflater inflater = LayoutInflater.from(context);
        int layout = R.layout.seller_info_dialog;

        View dialogView = inflater.inflate(layout, (ViewGroup) context.findViewById(R.id.seller_profile_root));

        dialogBuilder.setIcon(R.drawable.icon_android);
        dialogBuilder.setTitle("Détails Client");
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);

        // show() returns the dialog so the close button can cancel it.
        AlertDialog b = dialogBuilder.show();


        TextView custIdTxt = dialogView.findViewById(R.id.dial_seller_id);

        TextView custPhoneTxt = dialogView.findViewById(R.id.commerce_name);

        Button custCloseBtn = dialogView.findViewById(R.id.dial_github_btn);

        // Reads the package-private cni field directly; for OCR-scanned customers it holds the
        // whole recognized text of the card.
        custIdTxt.setText(customersModelArrayList.get(position).cni);
        custPhoneTxt.setText("Contact: "+customersModelArrayList.get(position).getPhone());

        custCloseBtn.setText("Fermer");

        custCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                try
                {
                    // Redraws the list before closing the dialog.
                    notifyDataSetChanged();
                    b.cancel();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

    }


}
