/*
 * Gives any Context access to the shared MyDatabaseOpenHelper. It also defines the table and
 * column names used in SQL throughout the app. Each constant's value equals its own name. The same
 * constants build the schema in MyDatabaseOpenHelper, so renaming one changes the SQL identifier
 * and breaks existing database files.
 */
package amat.juraganpenginapan

import android.content.Context

// Access property for Context
val Context.database: MyDatabaseOpenHelper
    get() = MyDatabaseOpenHelper.getInstance(applicationContext)

/**
 * These are the columns of the owner table. The upgrade code updates the row with ID_OWNER 1.
 */
const val TABLE_OWNER = "TABLE_OWNER"
const val ID_OWNER = "ID_OWNER"
const val NAME_OWNER = "NAME_OWNER"
const val HP_OWNER = "HP_OWNER"
const val EMAIL_OWNER = "EMAIL_OWNER"
const val PASSWORD = "PASSWORD"
const val KEY_SUPER_PASSWORD = "KEY_SUPER_PASSWORD"
const val VALUE_SUPER_PASSWORD = "VALUE_SUPER_PASSWORD"
const val NAMA_BANK = "NAMA_BANK"
const val NO_REKENING = "NO_REKENING"
const val NOTE = "NOTE"
const val NAMA_REKENING = "NAMA_REKENING"
const val BATAS = "BATAS"

const val TABLE_ROOM = "TABLE_ROOM"
/**
 * ID_ROOM is shared by the room, tenant and transaction tables, and AlarmReceiver joins tenants to
 * rooms on it.
 */
const val ID_ROOM = "ID_ROOM"
const val NAME_ROOM = "NAME_ROOM"
/**
 * STATUS is a column in both TABLE_ROOM and TABLE_TENANT. AlarmReceiver selects tenants whose
 * STATUS is 'IN'.
 */
const val STATUS = "STATUS"

const val TABLE_TENANT = "TABLE_TENANT"
/**
 * ID_TENANT appears in the room, tenant and income tables.
 */
const val ID_TENANT = "ID_TENANT"
const val NO_KTP = "NO_KTP"
const val NAME_TENANT = "NAME_TENANT"
const val ADDRESS_KTP = "ADDRESS_KTP"
const val NO_HP = "NO_HP"
const val ADDITIONAL_COST = "ADDITIONAL_COST"
const val DATE_OF_ENTRY = "DATE_OF_ENTRY"
/**
 * AlarmReceiver parses DATE_OF_OUT with the pattern dd-MMM-yyyy.
 */
const val DATE_OF_OUT = "DATE_OF_OUT"

const val TABLE_TYPE_ROOM = "TABLE_TYPE_ROOM"
const val ID_TYPE = "ID_TYPE"
const val NAME_TYPE = "NAME_TYPE"
const val FACILITIES = "FACILITIES"
const val PRICE_DAY = "PRICE_DAY"
const val PRICE_WEEK = "PRICE_WEEK"
const val PRICE_MONTH = "PRICE_MONTH"
const val PRICE_3MONTH = "PRICE_3MONTH"
const val PRICE_6MONTH = "PRICE_6MONTH"
const val PRICE_YEAR = "PRICE_YEAR"

const val TABLE_TRANSACTION = "TABLE_TRANSACTION"
/**
 * ID_TRANSACTION links TABLE_INCOME and TABLE_SPEND rows back to TABLE_TRANSACTION.
 */
const val ID_TRANSACTION = "ID_TRANSACTION"
const val DATE_TRANSACTION = "DATE_TRANSACTION"
const val DESC_TRANSACTION = "DESC_TRANSACTION"
const val TIPE = "TIPE"
const val NOMINAL = "NOMINAL"
const val ENDBALANCE = "ENDBALANCE"
const val TIPE_PEMBAYARAN = "TIPE_PEMBAYARAN"
const val NOTE_PEMBAYARAN = "NOTE_PEMBAYARAN"

const val TABLE_INCOME = "TABLE_INCOME"
const val ID_INCOME = "ID_INCOME"

const val TABLE_SPEND = "TABLE_SPEND"
const val ID_SPEND = "ID_SPEND"
