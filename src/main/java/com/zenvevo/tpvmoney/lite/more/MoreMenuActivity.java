/*
 * Shows a menu of cards and wires a click action to eight of them. Seven cards open another screen
 * through an explicit Intent, and cardOnea only shows a toast saying the feature is not available
 * yet. Three cards are kept in fields and get their own listeners, while the other five are looked
 * up by id inside opensOnClick. Every card id must exist in activity_menu_more, so onCreate
 * inflates that layout before any lookup.
 */
package com.zenvevo.tpvmoney.lite.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.clients.CustomersActivity;
import com.zenvevo.tpvmoney.lite.history.RapportHistoryActivity;
import com.zenvevo.tpvmoney.lite.dealers.DealerNewDepositActivity;
import com.zenvevo.tpvmoney.lite.dealers.deposit.DealerDepositHistoryActivity;
import com.zenvevo.tpvmoney.lite.withdral.RefundDealerActivity;
import com.zenvevo.tpvmoney.lite.freeprinter.FreePrinterActivity;
import com.zenvevo.tpvmoney.lite.payinvoice.PayInvoiceSonabelActivity;

import toast.ToastHelper;

public class MoreMenuActivity extends AppCompatActivity {

    CardView cardSonabel, cardCni, cardMoovUnit, cardOrUnit, cardTelUnit, cardOnea ;

    // Clicking the card with this id opens the given screen
    private void opensOnClick(int cardId, final Class<?> screen) {
        // The lookup runs once, when this method is called. An id missing from the layout makes
        // findViewById return null, and setOnClickListener then throws.
        findViewById(cardId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), screen));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_more);

        cardSonabel = (CardView) findViewById(R.id.cardSonabel);
        cardCni = (CardView) findViewById(R.id.cardCni);
        cardOnea = (CardView) findViewById(R.id.cardOnea);

        cardSonabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), PayInvoiceSonabelActivity.class));
            }
        });

        cardCni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), CustomersActivity.class));
            }
        });

        cardOnea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastHelper.normal(getApplicationContext(),"Bientôt disponiblle").show();
            }
        });

        // Each of these ids is resolved against the layout set above, so these calls must stay
        // after setContentView.
        opensOnClick(R.id.cardRapport, RapportHistoryActivity.class);
        opensOnClick(R.id.cardDealerDeposit, DealerNewDepositActivity.class);
        opensOnClick(R.id.cardDealerHistory, DealerDepositHistoryActivity.class);
        opensOnClick(R.id.cardRefund, RefundDealerActivity.class);
        opensOnClick(R.id.cardFreePrinter, FreePrinterActivity.class);
    }
}
