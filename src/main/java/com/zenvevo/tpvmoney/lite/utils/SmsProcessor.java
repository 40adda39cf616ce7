/*
 * Turns incoming SMS texts into deposit records. When the sender and wording match an Orange Money
 * transfer, processSms cuts the amount, number, sender name and transaction id out of the text
 * using fixed markers and offsets, then passes a DepositModel to DepositService. Other messages
 * are ignored.
 */
package com.zenvevo.tpvmoney.lite.utils;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;

import com.zenvevo.tpvmoney.lite.deposit.DepositModel;
import com.zenvevo.tpvmoney.lite.deposit.DepositService;

public class SmsProcessor {

    public static void processSms(Context context, String sender, String message, long timestamp) {

        try {
            CharSequence dateTime = DateFormat.format("dd-MM-yyyy HH:mm:ss", timestamp);
            String date = String.valueOf(dateTime);

            CharSequence cd = DateFormat.format("dd-MM-yyyy", timestamp);
            String currentDate = String.valueOf(cd);


            //ORANGE MOBILE DEPOSIT
            if (sender.contains("OrangeMoney") && message.contains("Cher client, vous avez transfere")) {
                // The +7 skips "numero " itself, and the number runs up to the next comma.
                int nume = message.indexOf("numero ") + 7;
                String number = message.substring(nume, message.indexOf(",", nume));

                int name = message.indexOf(number + ",") + 9;
                int nameE = message.indexOf(".", name);

                // The +9 skips "transfere", so amountS is the raw text up to "FCFA", kept
                // untrimmed.
                int amount = message.indexOf("transfere") + 9;
                int amountEnd = message.indexOf("FCFA", amount);
                String amountS = message.substring(amount, amountEnd);

                String trnID = message.substring(message.indexOf("Trans:") + 7);
                String sender_name = message.substring(name, nameE);

                DepositModel deposit = new DepositModel(amountS, number, sender_name, "orange", trnID, String.valueOf(timestamp), "admin", message);
                new DepositService(context).newDeposit(deposit);

            }




        } catch (Exception ex) {
            // A missing marker makes indexOf return -1 and the substring call fail, which is
            // caught here, so no deposit is saved.
            Log.e("SMS_PROCESS_ERROR", ex.getMessage());
        }
    }
}
