/*
 * Supplies six operator SMS bodies from two senders and installs them in the SmsInbox test
 * provider with times at noon today. It then checks through DepositService, WithdralService and
 * PayInvoiceSonabelService that importing them produced the expected rows. installToday() must run
 * before the code under test reads the inbox, and assertImported() after it. today() gives the
 * same dd-MM-yyyy key that WithdralService writes into created_at.
 */
package com.zenvevo.tpvmoney.lite;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zenvevo.tpvmoney.lite.commission.CommissionModel;
import com.zenvevo.tpvmoney.lite.deposit.DepositModel;
import com.zenvevo.tpvmoney.lite.deposit.DepositService;
import com.zenvevo.tpvmoney.lite.payinvoice.PayInvoiceSonabelModel;
import com.zenvevo.tpvmoney.lite.payinvoice.PayInvoiceSonabelService;
import com.zenvevo.tpvmoney.lite.withdral.WithdralModel;
import com.zenvevo.tpvmoney.lite.withdral.WithdralService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/** Today's operator SMS (shared by MenuActivityTest and SmsReceiverTest) and the rows they must give. */
public final class SmsFixtures {
    /**
     * Sender addresses: the second sends its network's deposit and withdrawal, and the first sends
     * the other four messages.
     */
    public static final String OM = "OrangeMoney", MOOV = "MOOV MONEY";
    public static final String OM_DEPOSIT = "Cher client, vous avez transfere 5000 FCFA au numero 76123456,KABORE ALI. Votre solde est de 150000 FCFA. ID Trans: CI240312.1530.A12345";
    public static final String OM_WITHDRAWAL = "Vous avez recu 10000 FCFA du 70654321,OUEDRAOGO AWA. Le solde de votre compte est de 160000 FCFA. ID Trans: PP240312.1535.B54321";
    static final String OM_COMMISSION = "Vous avez recu 150 FCFA de commission pour votre transaction dont une taxe de 8 FCFA. Merci";
    static final String MOOV_DEPOSIT = "Dépot d'argent réussi pour le compte Moov Money effectué par 22671234567 SAWADOGO ISSA\nMontant: 7 500,00 FCFA, Frais: 0,00 FCFA\nCommission TTC: 50,00 FCFA\nTVA: 7,63 FCFA\nTID: DP240312.1540.C11111";
    static final String MOOV_WITHDRAWAL = "Retrait initie avec succes pour ZONGO PAUL\nNumero: 22675123456\nMontant: 20 000,00 FCFA, Frais: 0,00 FCFA\nCommission TTC: 75,00 FCFA\nTVA: 11,44 FCFA\nTID: CO240312.1545.D22222\nSolde: 82 500,00 FCFA";
    static final String SONABEL = "SONABEL: paiement de facture reussi. Nom : KABORE ALI, No.Compteur: 14332645937, Tsdaae:160.30 Tde:53.00F TVA : 0.0F Cout energie: 2636.7F Energie payee: 27 Kwh. ID : CP240312.1550.E33333";

    /** Noon today plus the given seconds: inside today's window, a distinct second per message. */
    public static long todayAt(int seconds) {
        Calendar c = Calendar.getInstance();
        // Only hour, minute and second are set, so the milliseconds stay those of the current
        // time; todayAt(3), for example, gives 12:00:03 today.
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, seconds);
        return c.getTimeInMillis();
    }

    public static String today() {
        return new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());
    }

    /** Installs the SMS store holding the six operator messages, received today. */
    public static void installToday() {
        SmsInbox.install();
        String[][] sms = {{OM, OM_DEPOSIT}, {OM, OM_WITHDRAWAL}, {OM, OM_COMMISSION}, {MOOV, MOOV_DEPOSIT}, {MOOV, MOOV_WITHDRAWAL}, {OM, SONABEL}};
        // Message i gets second i, so the six dates run from 12:00:00 to 12:00:05 and keep the
        // array order.
        for (int i = 0; i < sms.length; i++) SmsInbox.add(sms[i][0], sms[i][1], todayAt(i));
    }

    /** Checks, through the app's services, that each message gave exactly its row(s). */
    public static void assertImported(Context c) {
        DepositService deposits = new DepositService(c);
        WithdralService withdrawals = new WithdralService(c);
        String day = today();
        List<DepositModel> om = deposits.getDepositWhereNetworkByDate("orange", day), moov = deposits.getDepositWhereNetworkByDate("moov", day);
        // Exactly one deposit per network is expected, so a repeated import shows up as a wrong
        // count.
        assertEquals(1, om.size());
        // The amount is trimmed before the comparison, so spaces around the stored value do not
        // fail the check.
        assertEquals("5000|76123456|KABORE ALI|CI240312.1530.A12345", om.get(0).getDepositAmount().trim() + "|" + om.get(0).getCustomerPhone() + "|" + om.get(0).getCustomerName() + "|" + om.get(0).getDepositRefs());
        assertEquals(1, moov.size());
        // The expected amount 7500 comes from the body's "7 500,00 FCFA", which is written with a
        // grouping space and a decimal comma.
        assertEquals("7500|22671234567", moov.get(0).getDepositAmount() + "|" + moov.get(0).getCustomerPhone());
        List<WithdralModel> wom = withdrawals.getWithdralWhereNetworkByDate("orange", day), wmoov = withdrawals.getWithdralWhereNetworkByDate("moov", day);
        assertEquals(1, wom.size());
        assertEquals("10000|70654321|OUEDRAOGO AWA|PP240312.1535.B54321", wom.get(0).getDepositAmount().trim() + "|" + wom.get(0).getCustomerPhone() + "|" + wom.get(0).getCustomerName() + "|" + wom.get(0).getDepositRefs());
        assertEquals(1, wmoov.size());
        assertEquals("20000|22675123456|CO240312.1545.D22222", wmoov.get(0).getDepositAmount() + "|" + wmoov.get(0).getCustomerPhone().trim() + "|" + wmoov.get(0).getDepositRefs().trim());
        assertEquals("[150/8]", commissions(deposits.getCommissionByDate("orange", day)));
        // Both commissions of the second network are expected, the deposit's before the
        // withdrawal's. Each is written as price/tax, matching the Commission TTC and TVA lines of
        // those messages.
        assertEquals("[50.00/7.63, 75.00/11.44]", commissions(deposits.getCommissionByDate("moov", day)));
        List<PayInvoiceSonabelModel> invoices = new PayInvoiceSonabelService(c).getAllInvoice();
        assertEquals(1, invoices.size());
        // 2850.0 is the sum of the three amounts 2636.7, 160.30 and 53.00 written in the invoice
        // message. The 0.001 delta absorbs double rounding.
        assertEquals(2850.0, Double.parseDouble(invoices.get(0).getAmount()), 0.001);
        assertEquals("14332645937|CP240312.1550.E33333", invoices.get(0).getAccountNumber() + "|" + invoices.get(0).getRefs().trim());
    }

    private static String commissions(List<CommissionModel> list) {
        StringBuilder s = new StringBuilder();
        // Joins the entries as trimmed price/tax pairs, separated by a comma and a space, inside
        // brackets; an empty list gives [].
        for (CommissionModel m : list) s.append(s.length() == 0 ? "" : ", ").append(m.getPrice().trim()).append('/').append(m.getTax().trim());
        return "[" + s + "]";
    }
}
