/*
 * Each incoming SMS broadcast makes the receiver rescan the inbox for messages dated today. Each
 * row is matched against fixed sender tags and wording, then cut apart at fixed text markers into
 * deposit, withdrawal, commission, subscription and invoice values. Records are handed to freshly
 * built service objects, one per record. The receiver keeps no state between calls, so it has no
 * record of which messages it already processed. getSMSLast24h is a separate helper that reads a
 * saved string set from SharedPreferences and shows the recent entries as toasts.
 */
package com.zenvevo.tpvmoney.lite.utils;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import com.zenvevo.tpvmoney.lite.commission.CommissionModel;
import com.zenvevo.tpvmoney.lite.deposit.DepositModel;
import com.zenvevo.tpvmoney.lite.deposit.DepositService;
import com.zenvevo.tpvmoney.lite.payinvoice.PayInvoiceSonabelModel;
import com.zenvevo.tpvmoney.lite.payinvoice.PayInvoiceSonabelService;
import com.zenvevo.tpvmoney.lite.withdral.WithdralModel;
import com.zenvevo.tpvmoney.lite.withdral.WithdralService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import toast.ToastHelper;

/**
 * Has no fields, so every broadcast and every helper call starts from nothing and shares only the
 * Context it is given.
 */
public class SmsReceiver extends BroadcastReceiver {

    /**
     * Reads the "messages" set from the "sms_log" preferences, expecting each entry as
     * sender;;body;;epoch-millis, and logs and toasts those no older than 24 hours (86,400,000
     * ms). Nothing in this class writes that set.
     */
    public void getSMSLast24h(Context context) {
        // Charger les messages sauvegardés
        SharedPreferences prefs = context.getSharedPreferences("sms_log", Context.MODE_PRIVATE);
        // The empty default means a missing key simply makes the loop run zero times.
        Set<String> smsSet = prefs.getStringSet("messages", new HashSet<>());

// Durée en millisecondes → 24h
        long twentyFourHoursAgo = System.currentTimeMillis() - (24 * 60 * 60 * 1000);

        for (String sms : smsSet) {
            // Entries that do not split into exactly three parts are skipped without notice,
            // including a body that itself contains ";;" and so yields four or more parts.
            String[] parts = sms.split(";;"); // On a stocké expéditeur, message et horodatage

            if (parts.length == 3) {
                String sender = parts[0];
                String message = parts[1];
                // A non-numeric third part throws NumberFormatException, which is not caught here
                // and ends the whole loop.
                long timestamp = Long.parseLong(parts[2]); // Timestamp en millisecondes

                // Filtrer les SMS des dernières 24h
                if (timestamp >= twentyFourHoursAgo) {
                    Log.d("SMS24H", "De: " + sender + ", Message: " + message);

                    // Afficher à l'écran
                   ToastHelper.normal(context, "SMS de " + sender + ": " + message).show();
                }
            }
        }
    }

    /**
     * Runs on every broadcast, even with no extras, and always ends by rescanning the whole of
     * today's inbox rather than only the arriving message.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // get sms objects
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Object[] pduArray = (Object[]) bundle.get("pdus");
            SmsMessage[] messages = new SmsMessage[pduArray.length];
            for (int i = 0; i < messages.length; i++) {
                messages[i] = SmsMessage.createFromPdu((byte[]) pduArray[i]);
                String sender = messages[i].getDisplayOriginatingAddress();
                String message = messages[i].getMessageBody();
            }
        }

        // The empty string becomes the date argument that is stored into every model built below.
        setOnBackgroundRunner( "", context );
    }


    /**
     * Queries inbox rows between local midnight and 23:59:59 today, newest first, and runs each
     * row through independent if-blocks. A message whose text satisfies several conditions is
     * handled by each of them. Every block has its own try/catch, so a parse failure in one block
     * does not stop the other blocks or the loop.
     */
    public void  setOnBackgroundRunner(String date, Context context){

       long longvalue = System.currentTimeMillis();

        // Définir la date du jour
        Calendar calendar = Calendar.getInstance();

// Début de la journée (00:00)
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Only hour, minute and second are reset, so the millisecond field keeps its current value
        // in both bounds.
        long startOfDay = calendar.getTimeInMillis(); // Début du jour

// Fin de la journée (23:59)
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        long endOfDay = calendar.getTimeInMillis(); // Fin du jour


        Cursor cursor;
        // The inbox provider stores date as epoch milliseconds, which is why it can be compared
        // with the two long bounds and parsed with Long.parseLong.
        String[] columns = { "_id", "address", "body", "date" };

        // SMS reçus du jour
        ContentResolver contentResolver = context.getContentResolver();
        // Reading this provider needs the READ_SMS permission. The query may return null, which
        // the checks below handle.
        Uri uri = Uri.parse("content://sms/inbox");
        cursor = contentResolver.query(
                uri,
                columns,
                "date BETWEEN ? AND ?",
                new String[]{String.valueOf(startOfDay),String.valueOf(endOfDay)},
                "date DESC"

        );

        // An empty result makes moveToFirst return false, so the loop is skipped and the cursor is
        // still closed at the end.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String msgData = cursor.getString(cursor.getColumnIndex("body"));
                String address2 = cursor.getString(cursor.getColumnIndex("address"));

                // Récupérer la date du message
                String message_date = cursor.getString(cursor.getColumnIndex("date"));
                // Date formatée
                String formatted_rechargedate = DateFormat.format("dd-MM-yyyy HH:mm:ss", Long.parseLong(message_date)).toString();

                // Both strings use the device time zone. The one with the time and the one with
                // only the day are passed together into each CommissionModel.
                String formatted_date = DateFormat.format("dd-MM-yyyy", Long.parseLong(message_date)).toString();

                // Commission message: both amounts run from just after a marker to the next "F".
                // For "...une taxe de 50F..." the marker is 11 characters long and has no trailing
                // space, so montantcom is " 50" with a leading space. For "recu 1000F" the
                // 5-character "recu " gives "1000".
                if (address2.contains("OrangeMoney") && msgData.contains("de commission pour votre") && msgData.contains("Vous avez recu") && msgData.contains("dont une taxe de")) {
                    try {

                        //recupere le montant de la taxe--------------------------
                        int montantcomIndex = msgData.indexOf("une taxe de") + 11;
                        // If no "F" follows, indexOf returns -1 and substring throws. The catch
                        // then shows the exception message and saves nothing.
                        int montantcomEndIndex = msgData.indexOf("F", montantcomIndex);
                        String montantcom = msgData.substring(montantcomIndex, montantcomEndIndex);

                        //recupere le montant recu--------------------------
                        int commtrans1Index = msgData.indexOf("recu ") + 5;
                        int commtrans1EndIndex = msgData.indexOf("F", commtrans1Index);
                        String commtrans1 = msgData.substring(commtrans1Index, commtrans1EndIndex);

                        CommissionModel commission = new CommissionModel(formatted_rechargedate, formatted_date, montantcom, commtrans1, "orange");
                        new DepositService(context.getApplicationContext()).newCommission(commission);
                    }
                    catch (Exception e){
                        ToastHelper.error(Toast.LENGTH_SHORT, context.getApplicationContext(),  e.getMessage()).show();
                    }
                }


                // Subscription message from one of the listed senders. It is only parsed when it
                // also contains today's date written as ddMMyyyy and the word "Jours".
                if ((address2.contains("+22600000001") 	|| address2.contains("+22600000002") 	|| address2.contains("+22600000003") || address2.contains("+22600000004")) && msgData.contains("Abonnement effectué par Acme Services:")) {

                    int totalmonth = 0;
                    // On choisit le format désiré
                    Calendar now = Calendar.getInstance();
                    SimpleDateFormat formater = new SimpleDateFormat("ddMMyyyy");

                    String date_num = formater.format(now.getTime());

                    if (msgData.contains(date_num) && msgData.contains("Jours")) {
                        try {
                            int dateIndex = msgData.indexOf("Jours=") + 6;
                            int datenumIndex = msgData.indexOf(".", dateIndex);
                            // Takes the digits between "Jours=" (6 characters) and the next ".".
                            // For example, "Jours=90." gives "90".
                            String date_num_month = msgData.substring(dateIndex, datenumIndex);

                            Integer numberOfDigits =Integer.valueOf(date_num_month);

                            // Integer division: 90 days gives 3 and 45 days gives 1.
                            totalmonth = numberOfDigits / 30;
                        } catch (Exception e) {
                            // Parse errors here are only logged and never shown to the user.
                            Log.e("abonnement = ", String.valueOf(e.getMessage()));
                        }
                    }
                }


                // Invoice message: extracts name, contract ID, meter and each fee line, then adds
                // the fees into one total. Any error in any step drops the whole invoice.
                if (address2.contains("OrangeMoney") && msgData.contains("SONABEL") ) {


                    try {

                        int nameIndex = msgData.indexOf("Nom :") + 5;
                        // The name runs from after "Nom :" up to two characters before the next
                        // capital "N" found after it.
                        int nameEndIndex = msgData.indexOf("N", nameIndex) - 2;
                        String name = msgData.substring(nameIndex, nameEndIndex);

                        int idIndex = msgData.indexOf("ID :") + 4;
                        // The ID takes everything after "ID :" up to the end of the message.
                        String id = msgData.substring(idIndex);

                        int compteurIndex = msgData.indexOf("Compteur: ") + 10;
                        // The meter text ends at the next "T". Two more characters are removed
                        // from its end before it is stored.
                        int compteurEndIndex = msgData.indexOf("T", compteurIndex) ;

                        String compteur = msgData.substring(compteurIndex, compteurEndIndex);

                        int tsdaaeIndex = msgData.indexOf("Tsdaae:") + 7;
                        // The Tsdaae amount ends one character before the next "T".
                        int tsdaaeEndIndex = msgData.indexOf("T", tsdaaeIndex) -1;

                        int tdeIndex = msgData.indexOf("Tde:") + 4;
                        int tdeEndIndex = msgData.indexOf("F", tdeIndex);

                        Double objectif_bt = 0.0;
                        Double objectif_mt = 0.0;

                        // Two layouts exist. When both "Redevance" and "PRIME FIXE" are present,
                        // Redevance ends before the next "P" and PRIME FIXE ends before the next
                        // "T". With Redevance alone, it ends before "T". Without Redevance both
                        // stay 0.0.
                        if (msgData.contains("Redevance") && msgData.contains("PRIME FIXE")){

                            int louageBtIndex = msgData.indexOf("Redevance:") + 10;
                            int louageBtEndIndex = msgData.indexOf("P", louageBtIndex) - 1;
                            String objectifbt = msgData.substring(louageBtIndex, louageBtEndIndex);
                            // Double.valueOf accepts leading and trailing whitespace, so the
                            // untrimmed slices still parse as long as only digits, a decimal point
                            // and spaces remain.
                            objectif_bt = Double.valueOf(objectifbt);

                            int louageMtIndex = msgData.indexOf("PRIME FIXE:") + 11;
                            int louageMtEndIndex = msgData.indexOf("T", louageMtIndex) - 1;
                            String objectifmt = msgData.substring(louageMtIndex, louageMtEndIndex);
                            objectif_mt = Double.valueOf(objectifmt);
                        }else if(msgData.contains("Redevance") && !msgData.contains("PRIME FIXE")){

                            int louageBtIndex = msgData.indexOf("Redevance:") + 10;
                            int louageBtEndIndex = msgData.indexOf("T", louageBtIndex) - 1;
                            String objectifbt = msgData.substring(louageBtIndex, louageBtEndIndex);
                            objectif_bt = Double.valueOf(objectifbt);

                        }


                        // This marker includes a space before the colon ("TVA : "), unlike the
                        // other markers.
                        int coutIndex =msgData.indexOf("TVA : ") + 6;
                        int coutEndIndex = msgData.indexOf("F", coutIndex);


                        int coutenergyIndex =msgData.indexOf("Cout energie: ")+ 14;
                        int coutenergyEndIndex = msgData.indexOf("F", coutenergyIndex);


                        String montanttde = msgData.substring(tdeIndex, tdeEndIndex);
                        String montanttsdaae = msgData.substring(tsdaaeIndex, tsdaaeEndIndex);


                        String montanttva = msgData.substring(coutIndex, coutEndIndex);
                        String montantcoutenergy = msgData.substring(coutenergyIndex, coutenergyEndIndex);


                        Double n1 = Double.valueOf(montanttde);
                        Double n2 = Double.valueOf(montanttsdaae);
                        // Adds all six fees. For example, Tde 100, Tsdaae 20, Redevance 300, PRIME
                        // FIXE 0, TVA 50 and energy 1000 give 1470.0.
                        Double s1 = n1 + n2 + objectif_bt + objectif_mt + Double.valueOf(montanttva) + Double.valueOf(montantcoutenergy);


                        // String.valueOf of a Double always writes a decimal part, so the example
                        // total is stored as "1470.0".
                        String montantinvoice = String.valueOf(s1);
                        String codeinvoice = "codeInvoice";
                        String contratreceipt = id;
                        String compteurreceipt = compteur.substring(0, compteur.length() - 2);
                        String nameuser = name;
                        // The full message text is stored in the eau field, and the date argument
                        // fills the sender slot.
                        String eau = msgData;
                        String sender = date;
                        String operateur ="orange";
                        String message_identificateur="";

                        PayInvoiceSonabelModel sonabel = new PayInvoiceSonabelModel(montantinvoice, codeinvoice, contratreceipt, compteurreceipt, nameuser, eau, sender, operateur, message_identificateur);
                        new PayInvoiceSonabelService(context.getApplicationContext()).newInvoiceSonabel(sonabel);

                    } catch (Exception e) {
                        Log.e("sonabel = ", String.valueOf(e.getMessage()));
                        // A failed invoice is logged with its exception message, but the toast
                        // shows only a fixed text.
                        ToastHelper.error(Toast.LENGTH_SHORT, context.getApplicationContext(), "Facture SONABEL non enregistrée").show();
                    }

                }






                // commande depot

                if (address2.contains("OrangeMoney") && msgData.contains("Cher client, vous avez transfere")) {
                    // Outgoing transfer message: the recipient number runs from after "numero " to
                    // the next comma. The amount runs from after "transfere" to "FCFA", and keeps
                    // the leading space.
                    try {

                        //recupere le numero de rechargement--------------------------
                        int rechargIndex = msgData.indexOf("numero ") + 7;
                        int rechargEndIndex = msgData.indexOf(",", rechargIndex);
                        String rechargement = msgData.substring(rechargIndex, rechargEndIndex);

                        //recupere le montant transfere--------------------------
                        int trans1Index = msgData.indexOf("transfere") + 9;
                        int trans1EndIndex = msgData.indexOf("FCFA", trans1Index);
                        String trans1 = msgData.substring(trans1Index, trans1EndIndex);

                        //recupere le texte qui suit le numero--------------------------
                        String idcommandstring = rechargement;
                        int commtrans2EndIndex = msgData.indexOf(idcommandstring + ",");
                        // Skips 9 characters from the start of "number,". For an 8-character
                        // number that lands just past the comma. For example, "12345678, merci."
                        // gives " merci".
                        int commtrans2Index = commtrans2EndIndex + 9;
                        int commtrans3EndIndex = msgData.indexOf(".", commtrans2Index);
                        String commtrans2 = msgData.substring(commtrans2Index, commtrans3EndIndex);

                        //recupere le transactionid de depot--------------------------
                        int idtransEndIndex = msgData.indexOf("Trans:");
                        // "Trans:" is 6 characters, so adding 7 also skips the character after the
                        // colon, and the ID runs to the end of the message.
                        int idtransIndex = idtransEndIndex + 7;
                        String transorangemoney = msgData.substring(idtransIndex);


                        // This constructor takes eight arguments, the last being the raw message
                        // text. The call in the second deposit block below passes only seven.
                        DepositModel deposido = new DepositModel(trans1, rechargement, commtrans2, "orange", transorangemoney, message_date, date, msgData);
                        new DepositService(context.getApplicationContext()).newDeposit(deposido);


                    }
                    catch (Exception e){
                        ToastHelper.error(Toast.LENGTH_SHORT, context.getApplicationContext(), "Une erreur est intervenue").show();
                    }

                }



                // withdrawal
                if (address2.contains("OrangeMoney") && msgData.contains("Vous avez recu") && msgData.contains("du")) {
                    // Incoming transfer message: the number runs from after "du " to the next
                    // comma, and the amount from after "recu " to "FCFA". The same +9 and +7
                    // offsets are applied as in the deposit block.
                    try {

                        //recupere le numero de rechargement--------------------------
                        int rechargIndex = msgData.indexOf("du ") + 3;
                        int rechargEndIndex = msgData.indexOf(",", rechargIndex);
                        String rechargement = msgData.substring(rechargIndex, rechargEndIndex);

                        //recupere le montant recu--------------------------
                        int trans1Index = msgData.indexOf("recu ") + 5;
                        int trans1EndIndex = msgData.indexOf("FCFA", trans1Index);
                        String trans1 = msgData.substring(trans1Index, trans1EndIndex);

                        //recupere le texte qui suit le numero--------------------------
                        String idcommandstring = rechargement;
                        // indexOf finds the first place where the number is followed by a comma,
                        // which is the same spot found above unless that text appears earlier in
                        // the message.
                        int commtrans2EndIndex = msgData.indexOf(idcommandstring + ",");
                        int commtrans2Index = commtrans2EndIndex + 9;
                        int commtrans3EndIndex = msgData.indexOf(".", commtrans2Index);
                        String commtrans2 = msgData.substring(commtrans2Index, commtrans3EndIndex);

                        //recupere le transactionid du retrait--------------------------
                        int idtransEndIndex = msgData.indexOf("Trans:");
                        int idtransIndex = idtransEndIndex + 7;
                        String transorangemoney = msgData.substring(idtransIndex);


                        WithdralModel withdral = new WithdralModel(trans1, rechargement, commtrans2, "orange", transorangemoney, message_date, date, msgData);
                        new WithdralService(context.getApplicationContext()).newWithdral(withdral);

                    }
                    catch (Exception e){
                        ToastHelper.error(Toast.LENGTH_SHORT, context.getApplicationContext(), " " +e.getMessage()).show();
                    }

                }



                //commande depot moov----------------------------

                if (address2.contains("MOOV MONEY") && msgData.contains("Dépot d'argent réussi pour")){

                    // Deposit message from the second operator: the depositor number is a fixed 11
                    // characters after "par ". The free text starts 12 characters past the
                    // number's first occurrence followed by a space, which is just after that
                    // space, and runs to "Montant".
                    try {

                        //recupere le numero + depot  id--------------------------
                        int numberdepIndex = msgData.indexOf("par ") + 4;
                        int numberdepIndex2 = msgData.indexOf("Montant: ") + 9;
                        int numberdepEndIndex2 = msgData.indexOf(",", numberdepIndex2);
                        int numberidEndIndex = msgData.indexOf("TID:") + 4;
                        String numberdep = msgData.substring(numberdepIndex, numberdepIndex + 11);
                        int rechargEndIndex = msgData.indexOf(numberdep + " ");
                        int messageuserIndex = rechargEndIndex + 12;
                        int messageuserEndIndex = msgData.indexOf("Montant", messageuserIndex);
                        String argent1 = msgData.substring(numberdepIndex2, numberdepEndIndex2);
                        // Removes grouping spaces, so "5 000" becomes "5000".
                        String montargent1 = argent1.replaceAll("\\s+", "");
                        String transid1 = msgData.substring(numberidEndIndex);
                        String messageuser1 = msgData.substring(messageuserIndex, messageuserEndIndex);


                        DepositModel moovdepot = new DepositModel(montargent1, numberdep, messageuser1, "moov", transid1, message_date, date);
                        // The deposit is saved before the commission is parsed, so a failure in
                        // the commission part leaves the deposit saved and only reports the error.
                        new DepositService(context.getApplicationContext()).newDeposit(moovdepot);


                        //commission moov depot
                        //recupere la TVA + commission TTC--------------------------
                        int comdepIndex = msgData.indexOf("TVA:") + 4;
                        int comdepEndIndex = msgData.indexOf("F", comdepIndex);
                        String commdeposit = msgData.substring(comdepIndex, comdepEndIndex);
                        // Turns a decimal comma into a point and trims. For example, " 12,50"
                        // becomes "12.50".
                        String montcomdeposit = commdeposit.replace(",", ".").trim();

                        int comidEndIndex = msgData.indexOf("Commission TTC:") + 15;
                        int comidEndIndex2 = msgData.indexOf("F", comidEndIndex);
                        String commdeposidos = msgData.substring(comidEndIndex, comidEndIndex2);
                        String montcomdepositdos = commdeposidos.replace(",", ".").trim();

                        CommissionModel commission = new CommissionModel(formatted_rechargedate, formatted_date, montcomdeposit, montcomdepositdos, "moov");
                        new DepositService(context.getApplicationContext()).newCommission(commission);

                    }
                    catch (Exception e){
                        ToastHelper.error(Toast.LENGTH_SHORT, context.getApplicationContext(), "Une erreur est intervenue " +e.getMessage()).show();
                    }
                }

                // commande withdral de moov

                //recupere le numero + withdral  id--------------------------

                if (address2.contains("MOOV MONEY") && msgData.contains("Retrait initie avec succes")){
                    // Withdrawal message from the second operator: the number lies between
                    // "Numero: " and the next "Montant" and is not trimmed. The transaction ID
                    // lies between "TID: " and "Solde", and the free text between "pour " and
                    // "Numero".
                    try {

                        int withdralIndex = msgData.indexOf("Numero: ") + 8;
                        int montIndex = msgData.indexOf("Montant", withdralIndex);
                        int montantwithdralIndex = msgData.indexOf("Montant: ") + 9;
                        int montantwithdralEndIndex = msgData.indexOf(",", montantwithdralIndex);
                        int transmoovIndex = msgData.indexOf("TID: ") + 5;
                        int transmoovEndIndex = msgData.indexOf("Solde", transmoovIndex);
                        String moovnumber = msgData.substring(withdralIndex, montIndex);
                        int montovEndIndex = msgData.indexOf("pour ") + 5;
                        int montovEndIndex2 = msgData.indexOf("Numero", montovEndIndex);
                        String montantwith = msgData.substring(montantwithdralIndex, montantwithdralEndIndex).replaceAll("\\s+", "");
                        String idtransmoov = msgData.substring(transmoovIndex, transmoovEndIndex);
                        String messagemoov = msgData.substring(montovEndIndex, montovEndIndex2);

                        WithdralModel moovwithdral = new WithdralModel(montantwith, moovnumber, messagemoov, "moov", idtransmoov, message_date, date, msgData);
                        // As in the deposit block, the withdrawal is saved before its commission,
                        // so a later parse failure does not undo it.
                        new WithdralService(context.getApplicationContext()).newWithdral(moovwithdral);

                        int comdepIndex3 = msgData.indexOf("TVA:") + 4;
                        int comdepEndIndex3 = msgData.indexOf("F", comdepIndex3);
                        String commwithdral = msgData.substring(comdepIndex3, comdepEndIndex3);
                        String montcomdeposit3 = commwithdral.replace(",", ".").trim();

                        int comidwithdralEndIndex = msgData.indexOf("Commission TTC:") + 15;
                        int comidwithdralEndIndex2 = msgData.indexOf("F", comidwithdralEndIndex);
                        String commdeWithDral = msgData.substring(comidwithdralEndIndex, comidwithdralEndIndex2);
                        String montcomdeWithDral = commdeWithDral.replace(",", ".").trim();

                        CommissionModel commissionwithdral = new CommissionModel(formatted_rechargedate, formatted_date, montcomdeposit3, montcomdeWithDral, "moov");


                        // Commissions from withdrawals are saved through DepositService, the same
                        // service used for every other commission in this method.
                        new DepositService(context.getApplicationContext()).newCommission(commissionwithdral);

                    }
                    catch (Exception e){
                        ToastHelper.error(Toast.LENGTH_SHORT, context.getApplicationContext(), "Une erreur est intervenue " +e.getMessage()).show();
                    }
                }



            } while (cursor.moveToNext());

        }

        // The cursor is closed whenever the query returned one, whether or not any rows matched.
        if (cursor != null) {

            cursor.close();
        }
    }

}
