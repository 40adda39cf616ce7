/*
 * Gathers the string constants the app shares: SharedPreferences keys and the preferences file
 * name, text fragments and sender numbers checked against SMS, network and record type values, and
 * the SQLite schema. Table and column names feed the CREATE, ALTER and SELECT statements by
 * concatenation, so changing such a constant changes the statements built from it, while names
 * written as literals inside other statements do not follow. The SQL strings are protected, so
 * only this package and subclasses reach them directly; every field is static final and the class
 * holds no state.
 */
package com.zenvevo.tpvmoney.lite.database;

/**
 * The type Constant key.
 */
public class ConstantKey {

    public static final String _SHR_SYNCHRO = "makesynchro";

    /**
     * _PAID and _IMPAID are distinct lower-case literals; code comparing stored text with them
     * must use these exact spellings.
     */
    public static final String _PAID = "paid";

    public static final String _IMPAID = "impaid";
    public static final String _APP_PROTECT = "appprotect";
    /**
     * _MOOV is spliced into SELECT_DEPOSIT_MOOV, SELECT_INVOICE_MOOV and SELECT_WITHDRAL_MOOV,
     * while SELECT_DEPOSIT_OM, SELECT_INVOICE_ORANGE and SELECT_WITHDRAL_OM write 'orange' as a
     * literal; that literal equals _ORANGE as written, but changing _ORANGE alone would leave
     * those three queries on the old value.
     */
    public static final String _MOOV = "moov";
    public static final String _ORANGE = "orange";

    /**
     * Lower-case type values; DEPOSIT_TABLE_NAME and WITHDRAL_TABLE_NAME are separate literals and
     * are not derived from these.
     */
    public static final String _DEPOSIT = "deposit";
    public static final String _WITHDRALL = "withdrall";

    /**
     * Fixed French text fragments; as literals they compare character for character, so a change
     * of accent, case or spacing changes any match made with them.
     */
    public static final String _UNIQI_SMS_ORANGE_DEPOSIT = "Cher client, vous avez transfere";
    /**
     * A two-letter fragment like this also occurs inside longer words, so a plain substring test
     * on it alone matches far more text than the other fragments do.
     */
    public static final String _UNIQI_SMS_ORANGE_NUMBER_WITHDRAL = "du";
    public static final String _UNIQI_SMS_ORANGE_WITHDRAL = "Vous avez recu";
    public static final String _UNIQI_SMS_ORANGE_INVOICE = "SONABEL";

    /**
     * _UNIQI_SMS_MOOV_DEPOSIT keeps accented characters, so the source file's encoding must
     * preserve them for the literal to equal received text.
     */
    public static final String _UNIQI_SMS_MOOV_DEPOSIT = "Dépot d'argent réussi pour";
    public static final String _UNIQI_SMS_MOOV_WITHDRAL = "Retrait initie avec succes";

    public static final String _FINGER_PRINT = "fingerprint";

    public static final String _PASS_REPLAY = "replay";

    /**
     * _CONFIG_PHONE_SND and _ORANGE_MONEY_TEST hold the same number, as do _CONFIG_PHONE_THRD and
     * _ORANGE_MONEY_TEST2; changing one of a pair without the other makes checks that use them
     * disagree.
     */
    public static final String _CONFIG_PHONE_SND = "+22600000002";
    public static final String _CONFIG_PHONE_THRD = "+22600000003";

    /**
     * A different number from the three that checkValideConfig accepts.
     */
    public static final String _CONFIG_KUI_MOOV = "+22600000004";

    public static final String _CALLING_ALWAYS = "callingsetting";
    public static final String _CONFIG_SUBSCRIPTION_PASS = "Abonnement effectué par Sample Vendor:";
    /**
     * checkValideConfig accepts an SMS only when its sender contains this number,
     * _ORANGE_MONEY_TEST or _CONFIG_PHONE_THRD; because it uses contains, a sender string with
     * extra characters around the number still matches.
     */
    public static final String _CONFIG_PHONE_FIRST = "+22600000001";
    /**
     * checkValideConfig needs a message body containing this whole phrase, including its trailing
     * characters, together with the code it was given.
     */
    public static final String _CONFIG_CHECK_PASS = "Configuration Sample Vendor==";
    public static final String _CONFIG_FINISH_PASS = "Sample Vendor Ejection sur l'application:";

    public static final String _ORANGE_MONEY_TEST = "+22600000002";
    public static final String _ORANGE_MONEY_TEST2 = "+22600000003";
    public static final String _ORANGE_MONEY = "OrangeMoney";

    /**
     * _MOOV_MONEY has a space and is upper case, while _ORANGE_MONEY is one mixed-case word, so
     * neither spelling can be derived from the other.
     */
    public static final String _MOOV_MONEY = "MOOV MONEY";
    /**
     * SharedPreferences key for the end of the tester period, stored by ConfigActivity as epoch
     * milliseconds rounded to UTC midnight; a missing key reads as 0, which ConfigActivity treats
     * as no period started.
     */
    public static final String _SHR_END_SUBSCRIPTION = "endSubscription";
    public static final String _SHR_INDEX_CHECK_DATE = "indexCheckDateSubs";

    /**
     * Same text as _UNIQI_SMS_ORANGE_WITHDRAL, so this phrase alone cannot tell those two apart;
     * _COMMISSION_OM_TRANS is the part that differs.
     */
    public static final String _COMMISSION_OM_RECU = "Vous avez recu";
    public static final String _COMMISSION_OM_TRANS = "de commission pour votre";

    public static final String _COMMISSION_OM_TAX = "dont une taxe de";

    public static final String _SHR_USER_PROFIL = "userProfil";
    public static final String _SHR_PASS = "passcode";

    public static final String _DEALER = "dealer";
    public static final String _SIM_AGENT = "simagent";

    /**
     * The value of _SIM_SOUS_DEALER lacks the "sim" start that _SIM_AGENT and _SIM_DEALER share,
     * so match it through this constant and not by pattern.
     */
    public static final String _SIM_DEALER = "simdealer";
    public static final String _SIM_SOUS_DEALER = "sousdealer";
    public static final String _CASH_POWER = "cashpower";
    // The constant DATABASE_NAME.
    public static final String DATABASE_NAME = "DATABASE_TPV_LITE";

    // The constant PREFS_NAME.
    public static final String PREFS_NAME = "loginInfo";

    /**
     * Date pattern of the kind SimpleDateFormat takes: MM is the month (mm would be minutes) and
     * yyyy gives four year digits, so day 5 of month 3 prints as 05-03- followed by the year.
     */
    public static final String DATE_FORMAT_dd_MM_yy = "dd-MM-yyyy";

    /**
     * The constant COLUMN_ID.
     */
    public static final String COLUMN_ID = "id";
    /**
     * THE COLUMN_AMOUNT
     */
    public static final String COLUMNN_AMOUNT = "amount";
    /**
     * THE COLUMN_PHONE
     */
    public static final String COLUMNN_PHONE = "phone";
    /**
     * THE COLUMN_CUSTOMERS_NAME
     */
    public static final String COLUMNN_CUSTOMER_NAME = "customer_name";
    /**
     * THE COLUMN_TYPE
     */
    public static final String COLUMNN_TYPE = "type";
    /**
     * THE COLUMN_SELLER_KEY
     */
    public static final String COLUMNN_SELLER_KEY = "uniq_key_seller";
    /**
     * THE COLUMN_DATE_OPER
     */
    public static final String COLUMNN_DATE_OPER = "date_oper";
    /**
     * THE COLUMN_EXCLUDE
     */

    public static final String COLUMNN_EXCLUDE = "exclude";

    /**
     * THE COLUMN_CREATED_AT
     */
    public static final String COLUMNN_CREATED_AT = "created_at";
    /**
     * The constant COLUMN_NETWORK.
     */
    public static final String COLUMN_NETWORK = "network";
    /**
     * The constant COLUMN_COMMISSION.
     */
    public static final String COLUMN_COMMISSION = "commission";

    /**
     * The constant COLUMN_TAX.
     */
    public static final String COLUMN_TAX = "tax";

    /**
     * The constant COLUMN_REF.
     */
    public static final String COLUMN_REF = "refs";

    /**
     * The constant COLUMN_CNI.
     */
    public static final String COLUMN_CNI = "cni";

    /**
     * The constant COLUMN_STATUS.
     */
    public static final String COLUMN_STATUS = "status";

    /**
     * The constant COLUMN_USERNAME_OPER.
     */
    public static final String COLUMN_USERNAME_OPER = "user_makeoper";

    /**
     * The constant COLUMN_SMS_MSG.
     */
    public static final String COLUMN_SMS_MSG = "sms";

    /**
     * The constant COLUMN_INV_TEXT_SMS.
     */
    public static final String COLUMN_INV_TEXT_SMS = "inv_text_sms";

    /**
     * The constant COLUMN_NO_ACCOUNT_NUMBER.
     */
    public static final String COLUMN_NO_ACCOUNT_NUMBER = "number_account";

    /**
     * The constant COLUMN_NAME_OF_ACCOUNT.
     */
    public static final String COLUMN_NAME_OF_ACCOUNT = "name_account";

    /**
     * The constant COLUMN_CODE_INVOICE_REC.
     */
    public static final String COLUMN_CODE_INVOICE_REC = "code_rec";

    /**
     * The constant _CASH_ORDI.
     */
    public static final String _CASH_ORDI = "cashordi";

    /**
     * The constant DEPOSIT_DATABASE_TABLE.
     */
    public static final String DEPOSIT_TABLE_NAME = "deposit_table";
    /**
     * The constant WITH_DRAL_DATABASE_TABLE.
     */
    public static final String WITHDRAL_TABLE_NAME = "withdral_table";

    /**
     * Also spliced into CREATE_COMMISSION_TABLE_NAME, so renaming it renames the table that
     * statement creates.
     */
    public static final String COMMISSION_TABLE_NAME = "commission_table";

    /**
     * The constant INVOICE_DATABASE_TABLE.
     */
    public static final String INVOICE_TABLE = "invoice_to_pay";

    /**
     * The constant CREATE DEPOSIT PAY_DATABASE_TABLE.
     */
    protected static final String CREATE_DEPOSIT_TABLE_NAME = "CREATE TABLE " + DEPOSIT_TABLE_NAME + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMNN_AMOUNT + " VARCHAR, " + COLUMNN_PHONE + " VARCHAR, " + COLUMNN_CUSTOMER_NAME + " VARCHAR, " + COLUMN_REF + " TEXT UNIQUE, " + COLUMN_NETWORK + " VARCHAR, " + COLUMNN_CREATED_AT + " VARCHAR, " + COLUMN_CNI + " TEXT, " + COLUMNN_DATE_OPER + " VARCHAR, " + COLUMN_SMS_MSG + " TEXT, " + COLUMN_USERNAME_OPER + " VARCHAR, " + COLUMN_STATUS + " VARCHAR, " + COLUMNN_EXCLUDE + " VARCHAR " + ") ";

    /**
     * The constant CREATE WITH DRAL PAY_DATABASE_TABLE.
     */
    protected static final String CREATE_WITHDRAL_TABLE_NAME = "CREATE TABLE " + WITHDRAL_TABLE_NAME + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMNN_AMOUNT + " INTEGER, " + COLUMNN_PHONE + " VARCHAR, " + COLUMNN_CUSTOMER_NAME + " VARCHAR, " + COLUMN_REF + " TEXT UNIQUE, " + COLUMN_NETWORK + " VARCHAR, " + COLUMNN_CREATED_AT + " VARCHAR, " + COLUMNN_DATE_OPER + " VARCHAR, " + COLUMN_CNI + " TEXT, " + COLUMNN_EXCLUDE + " VARCHAR, " + COLUMN_SMS_MSG + " TEXT, " + COLUMN_STATUS + " VARCHAR, " + COLUMN_USERNAME_OPER + " VARCHAR " + ") ";

    /**
     * commission and tax are VARCHAR, like amount in deposit_table, whereas withdral_table
     * declares amount INTEGER, so SQL sums or ordering on these columns rely on SQLite's
     * conversion of text. refs is UNIQUE: a second row with the same ref breaks the constraint,
     * and whether the insert fails or is skipped depends on its conflict option. Unlike the
     * deposit and withdral tables there is no status or exclude column.
     */
    protected static final String CREATE_COMMISSION_TABLE_NAME = "CREATE TABLE " + COMMISSION_TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_COMMISSION + " VARCHAR, " +
            COLUMN_TAX + " VARCHAR, " +
            COLUMN_NETWORK + " VARCHAR, " +
            COLUMN_REF + " VARCHAR UNIQUE " + ", " +
            COLUMNN_CREATED_AT + " VARCHAR " + ") ";

    /**
     * The constant CREATE INVOICE PAY_DATABASE_TABLE.
     */
    protected static final String CREATE_INVOICE_PAY_TABLE_NAME = "CREATE TABLE " + INVOICE_TABLE + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_NO_ACCOUNT_NUMBER + " TEXT, " +
            COLUMNN_AMOUNT + " VARCHAR, " +
            COLUMN_NAME_OF_ACCOUNT + " VARCHAR, " +
            COLUMN_CODE_INVOICE_REC + " TEXT, " +
            COLUMN_REF + " TEXT UNIQUE, " +
            COLUMN_NETWORK + " VARCHAR, " +
            COLUMNN_CREATED_AT + " VARCHAR, " +
            COLUMN_INV_TEXT_SMS + " TEXT, " +
            COLUMN_USERNAME_OPER + " VARCHAR " + ") ";

    /**
     * The constant CREATE_LOGIN_TABLE.
     */
    protected static final String CREATE_LOGIN_TABLE = "CREATE TABLE login_table (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, password TEXT, login_time TEXT ) ";

    /**
     * The constant DROP_LOGIN_TABLE.
     */
    protected static final String DROP_LOGIN_TABLE = "DROP TABLE IF EXISTS login_table ";
    /**
     * The constant CREATE_USERS_TABLE.
     */
    protected static final String CREATE_USERS_TABLE = "CREATE TABLE users_table (id INTEGER PRIMARY KEY AUTOINCREMENT, full_name TEXT, designation TEXT, email TEXT, phone_number TEXT, address TEXT, username TEXT, password TEXT, user_role TEXT, photo_name TEXT, photo_path TEXT, created_by_id TEXT, updated_by_id TEXT, created_at TEXT ) ";
    /**
     * The constant DROP_USERS_TABLE.
     */
    protected static final String DROP_USERS_TABLE = "DROP TABLE IF EXISTS users_table ";
    /**
     * The constant CREATE_PROFILES_TABLE.
     */
    protected static final String CREATE_PROFILES_TABLE = "CREATE TABLE profiles_table (id INTEGER PRIMARY KEY AUTOINCREMENT, company_name TEXT, company_email TEXT, company_phone_number TEXT, company_address TEXT, logo_name TEXT, logo_path TEXT, created_by_id TEXT, updated_by_id TEXT, created_at TEXT ) ";

    /**
     * The constant DROP_PROFILES_TABLE.
     */
    protected static final String DROP_PROFILES_TABLE = "DROP TABLE IF EXISTS profiles_table ";
    /**
     * The constant CREATE_CUSTOMERS_TABLE.
     */
    protected static final String CREATE_CUSTOMERS_TABLE = "CREATE TABLE customers_table (id INTEGER PRIMARY KEY AUTOINCREMENT, customer_name TEXT, customer_phone_number VARCHAR UNIQUE, location_customer VARCHAR, cni TEXT, created_at TEXT ) ";
    /**
     * The constant DROP_CUSTOMERS_TABLE.
     */
    protected static final String DROP_CUSTOMERS_TABLE = "DROP TABLE IF EXISTS customers_table ";

    /**
     * Adds exclude to deposit_table for tables that lack it; CREATE_DEPOSIT_TABLE_NAME already
     * includes exclude, and SQLite rejects ADD COLUMN for an existing name, so this must not run
     * on a table created by that statement. The name is a literal here and does not follow
     * COLUMNN_EXCLUDE.
     */
    protected static final String ALTER_ADD_COLUMN_EXCLUDE_DEPOSIT_TABLE_NAME = "ALTER TABLE " + DEPOSIT_TABLE_NAME + " ADD COLUMN exclude VARCHAR ";

    /**
     * Same rule for withdral_table: the column is already in CREATE_WITHDRAL_TABLE_NAME, so this
     * applies only to tables created without it.
     */
    protected static final String ALTER_ADD_COLUMN_EXCLUDE_WITHDRAL_TABLE_NAME = "ALTER TABLE " + WITHDRAL_TABLE_NAME + " ADD COLUMN exclude VARCHAR ";

    /**
     * status is already part of CREATE_DEPOSIT_TABLE_NAME, so running this on such a table fails
     * with a duplicate column error; the literal name matches COLUMN_STATUS but does not follow it
     * if that constant changes.
     */
    protected static final String ALTER_ADD_COLUMN_STATUS_DEPOSIT_TABLE_NAME = "ALTER TABLE " + DEPOSIT_TABLE_NAME + " ADD COLUMN status VARCHAR ";

    /**
     * withdral_table counterpart of the statement above, under the same condition.
     */
    protected static final String ALTER_ADD_COLUMN_STATUS_WITHDRAL_TABLE_NAME = "ALTER TABLE " + WITHDRAL_TABLE_NAME + " ADD COLUMN status VARCHAR ";

    /**
     * The constant _URL_SUBMIT.
     */
    public static final String _URL_SUBMIT = "https://submit.example/api/submitTrans";

    /**
     * The constant USERS_TABLE_NAME.
     */
    public static final String USERS_TABLE_NAME = "users_table";

    /**
     * The constant USERS_COLUMN1.
     */
    public static final String USERS_COLUMN1 = "full_name";
    /**
     * The constant USERS_COLUMN2.
     */
    public static final String USERS_COLUMN2 = "designation";
    /**
     * The constant USERS_COLUMN3.
     */
    public static final String USERS_COLUMN3 = "email";
    /**
     * The constant USERS_COLUMN4.
     */
    public static final String USERS_COLUMN4 = "phone_number";
    /**
     * The constant USERS_COLUMN5.
     */
    public static final String USERS_COLUMN5 = "address";
    /**
     * The constant USERS_COLUMN6.
     */
    public static final String USERS_COLUMN6 = "username";
    /**
     * The constant USERS_COLUMN7.
     */
    public static final String USERS_COLUMN7 = "password";
    /**
     * The constant USERS_COLUMN8.
     */
    public static final String USERS_COLUMN8 = "user_role";
    /**
     * The constant USERS_COLUMN9.
     */
    public static final String USERS_COLUMN9 = "photo_name";
    /**
     * The constant USERS_COLUMN10.
     */
    public static final String USERS_COLUMN10 = "photo_path";
    /**
     * The constant USERS_COLUMN11.
     */
    public static final String USERS_COLUMN11 = "created_by_id";
    /**
     * The constant USERS_COLUMN12.
     */
    public static final String USERS_COLUMN12 = "updated_by_id";
    /**
     * The constant USERS_COLUMN13.
     */
    public static final String USERS_COLUMN13 = "created_at";

    /**
     * The constant LOGIN_TABLE_NAME.
     */
    public static final String LOGIN_TABLE_NAME = "login_table";
    /**
     * The constant LOGIN_COLUMN1.
     */
    public static final String LOGIN_COLUMN1 = "username";
    /**
     * The constant LOGIN_COLUMN2.
     */
    public static final String LOGIN_COLUMN2 = "password";
    /**
     * The constant LOGIN_COLUMN3.
     */
    public static final String LOGIN_COLUMN3 = "login_time";
    /**
     * The constant PROFILES_TABLE_NAME.
     */
    public static final String PROFILES_TABLE_NAME = "profiles_table";
    /**
     * The constant PROFILES_COLUMN1.
     */
    public static final String PROFILES_COLUMN1 = "company_name";
    /**
     * The constant PROFILES_COLUMN2.
     */
    public static final String PROFILES_COLUMN2 = "company_email";
    /**
     * The constant PROFILES_COLUMN3.
     */
    public static final String PROFILES_COLUMN3 = "company_phone_number";
    /**
     * The constant PROFILES_COLUMN4.
     */
    public static final String PROFILES_COLUMN4 = "company_address";
    /**
     * The constant PROFILES_COLUMN5.
     */
    public static final String PROFILES_COLUMN5 = "logo_name";
    /**
     * The constant PROFILES_COLUMN6.
     */
    public static final String PROFILES_COLUMN6 = "logo_path";
    /**
     * The constant PROFILES_COLUMN12.
     */
    public static final String PROFILES_COLUMN12 = "created_by_id";
    /**
     * The constant PROFILES_COLUMN13.
     */
    public static final String PROFILES_COLUMN13 = "updated_by_id";

    /**
     * The constant PROFILES_COLUMN14.
     */
    public static final String PROFILES_COLUMN14 = "created_at";

    /**
     * The constant INSERT_PROFILE_ADMIN.
     */
    public static final String INSERT_PROFILE_ADMIN = "INSERT INTO profiles_table (company_name, company_email, company_phone_number, company_address, logo_name, logo_path, created_by_id, updated_by_id, created_at) VALUES ('admin', ' ', ' ', ' ', 'mk_logo.jpg', ' ', 'created by alex', '', '2023-02-26 00:05:30.729');";
    /**
     * The constant INSERT_PROFILE_VENDOR.
     */
    public static final String INSERT_PROFILE_VENDOR = "INSERT INTO profiles_table (company_name, company_email, company_phone_number, company_address, logo_name, logo_path, created_by_id, updated_by_id, created_at) VALUES ('vendeur', ' ', ' ', ' ', 'mk_logo.jpg', ' ', 'created by alex', '', '2023-02-26 00:05:30.729');";

    /**
     * The constant INSERT_ADMIN_DATA.
     */
    public static final String INSERT_ADMIN_DATA = "INSERT INTO users_table (full_name,designation,email,phone_number,address,username,password,photo_name,photo_path,created_by_id, created_at) VALUES ('Admin', 'Admin', 'admin@shop.example', '+226 xxxxxx', 'Application Gestion', 'admin', 'admin', 'img_admin.png', '/data/user/0/com.sm.demo.salesmanagement/files/UsersPhoto', 'created by sam', '2020-04-26 00:05:30.729');";
    /**
     * The constant SELECT_USERS_TABLE.
     */
    public static final String SELECT_USERS_TABLE = "SELECT * FROM users_table";
    /**
     * The constant SELECT_PROFILES_TABLE.
     */
    public static final String SELECT_PROFILES_TABLE = "SELECT * FROM profiles_table";

    /**
     * The constant SELECT_DEPOSIT_MOOV.
     */
    public static final String SELECT_DEPOSIT_MOOV = "SELECT * FROM " + DEPOSIT_TABLE_NAME + " WHERE network='" + _MOOV + "'";

    /**
     * The constant SELECT ALL DEPOSIT PAY_DATABASE_TABLE.
     */
    public static final String SELECT_ALL_DEPOSIT_TABLE_BY_DATE = "SELECT * FROM " + DEPOSIT_TABLE_NAME + " GROUP BY created_at ORDER BY created_at DESC";

    /**
     * The constant SELECT_INVOICE.
     */
    public static final String SELECT_INVOICE = "SELECT * FROM " + INVOICE_TABLE;

    /**
     * The constant SELECT_INVOICE_MOOV.
     */
    public static final String SELECT_INVOICE_MOOV = "SELECT * FROM " + INVOICE_TABLE + " WHERE network='" + _MOOV + "'";

    /**
     * The constant SELECT_DEPOSIT_OM.
     */
    public static final String SELECT_DEPOSIT_OM = "SELECT * FROM " + DEPOSIT_TABLE_NAME + " WHERE network='orange'";

    /**
     * The constant SELECT_INVOICE_ORANGE.
     */
    public static final String SELECT_INVOICE_ORANGE = "SELECT * FROM " + INVOICE_TABLE + " WHERE network='orange'";


    /**
     * The constant SELECT_WITHDRAL_MOOV.
     */

    public static final String SELECT_WITHDRAL_MOOV = "SELECT * FROM " + WITHDRAL_TABLE_NAME + " WHERE network='" + _MOOV + "'";

    /**
     * The constant SELECT_WITHDRAL_OM.
     */
    public static final String SELECT_WITHDRAL_OM = "SELECT * FROM " + WITHDRAL_TABLE_NAME + " WHERE network='orange'";

    /**
     * The constant SELECT_CUSTOMERS_TABLE.
     */
    public static final String SELECT_CUSTOMERS_TABLE = "SELECT * FROM customers_table";
    /**
     * The constant CUSTOMERS_TABLE_NAME.
     */
    public static final String CUSTOMERS_TABLE_NAME = "customers_table";
    /**
     * The constant CUSTOMERS_COLUMN_NAME.
     */
    public static final String CUSTOMERS_COLUMN_NAME = "customer_name";
    /**
     * The constant CUSTOMERS_COLUMN_PHONE.
     */
    public static final String CUSTOMERS_COLUMN_PHONE = "customer_phone_number";

    /**
     * CREATE_CUSTOMERS_TABLE writes this column name as a literal rather than using this constant,
     * so the two must be kept equal by hand.
     */
    public static final String CUSTOMERS_COLUMN_LOCATION = "location_customer";

    /**
     * CREATE_CUSTOMERS_TABLE already has location_customer, so this only suits customer tables
     * created without it; on any other it fails as a duplicate column.
     */
    protected static final String ALTER_ADD_CUSTOMERS_COLUMN_LOCATION = "ALTER TABLE " + CUSTOMERS_TABLE_NAME + " ADD COLUMN location_customer VARCHAR ";

    /**
     * Instantiates a new Constant key.
     */
    public ConstantKey() {
    }


}
