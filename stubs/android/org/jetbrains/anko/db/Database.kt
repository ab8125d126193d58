// Stand-in for Anko SQLite (org.jetbrains.anko.db), which no registry serves: only the members this
// app calls, written from its callers, doing the work on Android's SQLiteDatabase. Arguments named
// in "{name}" placeholders are bound as SQL parameters.
package org.jetbrains.anko.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** An open helper whose database stays open, shared by every use. */
abstract class ManagedSQLiteOpenHelper(
    ctx: Context,
    name: String?,
    factory: SQLiteDatabase.CursorFactory? = null,
    version: Int = 1
) : SQLiteOpenHelper(ctx, name, factory, version) {
    /**
     * Anko closes the database once the last running use ends; this stub never closes it.
     */
    @Synchronized
    fun <T> use(f: SQLiteDatabase.() -> T): T = writableDatabase.f()
}

class SqlType(private val text: String) {
    operator fun plus(other: SqlType) = SqlType("$text $other")
    override fun toString() = text
}

val INTEGER = SqlType("INTEGER")
val TEXT = SqlType("TEXT")
val PRIMARY_KEY = SqlType("PRIMARY KEY")
val AUTOINCREMENT = SqlType("AUTOINCREMENT")
fun DEFAULT(value: String) = SqlType("DEFAULT $value")

fun SQLiteDatabase.createTable(tableName: String, ifNotExists: Boolean = false, vararg columns: Pair<String, SqlType>) {
    val ifNot = if (ifNotExists) "IF NOT EXISTS " else ""
    execSQL("CREATE TABLE $ifNot`$tableName`(${columns.joinToString(", ") { "${it.first} ${it.second}" }})")
}

/**
 * Anko quietly ends a transaction that code aborts with TransactionAbortException, but this stub
 * lets every exception propagate after the rollback.
 */
fun SQLiteDatabase.transaction(code: SQLiteDatabase.() -> Unit) {
    beginTransaction()
    try {
        code()
        setTransactionSuccessful()
    } finally {
        endTransaction()
    }
}

/**
 * Anko stores Byte and Short values as numbers and throws IllegalArgumentException for unsupported
 * types, while this stub stores any other value as its toString() text.
 */
private fun Array<out Pair<String, Any?>>.toContentValues() = ContentValues().also { values ->
    for ((key, value) in this) when (value) {
        null -> values.putNull(key)
        is Boolean -> values.put(key, value)
        is Int -> values.put(key, value)
        is Long -> values.put(key, value)
        is Double -> values.put(key, value)
        is Float -> values.put(key, value)
        is ByteArray -> values.put(key, value)
        else -> values.put(key, value.toString())
    }
}

/** "A = {a}" with a to 1 becomes "A = ?" with the argument "1". */
private fun whereWithArgs(whereClause: String, args: Array<out Pair<String, Any>>): Pair<String, Array<String>> {
    val named = args.toMap()
    val bound = ArrayList<String>()
    // Anko writes each value into the SQL as an escaped literal, while this stub binds it as a
    // string parameter.
    val where = Regex("\\{([^}]+)\\}").replace(whereClause) { match ->
        val name = match.groupValues[1]
        bound.add((named[name] ?: throw IllegalStateException("Can't find a value for $name")).toString())
        "?"
    }
    return where to bound.toTypedArray()
}

fun SQLiteDatabase.insert(tableName: String, vararg values: Pair<String, Any?>): Long =
    insert(tableName, null, values.toContentValues())

fun SQLiteDatabase.delete(tableName: String, whereClause: String = "", vararg args: Pair<String, Any>): Int {
    val (where, bound) = whereWithArgs(whereClause, args)
    return delete(tableName, where.ifEmpty { null }, bound)
}

fun SQLiteDatabase.update(tableName: String, vararg values: Pair<String, Any?>) =
    UpdateQueryBuilder(this, tableName, values)

fun SQLiteDatabase.select(tableName: String, vararg columns: String) =
    SelectQueryBuilder(this, tableName, columns)

class UpdateQueryBuilder(
    private val db: SQLiteDatabase,
    private val tableName: String,
    private val values: Array<out Pair<String, Any?>>
) {
    private var where: String? = null
    private var args: Array<String>? = null

    fun whereArgs(select: String, vararg args: Pair<String, Any>): UpdateQueryBuilder {
        val (where, bound) = whereWithArgs(select, args)
        this.where = where
        this.args = bound
        return this
    }

    fun whereSimple(select: String, vararg args: String): UpdateQueryBuilder {
        where = select
        this.args = arrayOf(*args)
        return this
    }

    fun exec(): Int = db.update(tableName, values.toContentValues(), where, args)
}

class SelectQueryBuilder(
    private val db: SQLiteDatabase,
    private val tableName: String,
    private val columns: Array<out String>
) {
    private var where: String? = null
    private var args: Array<String>? = null

    fun whereSimple(select: String, vararg args: String): SelectQueryBuilder {
        where = select
        this.args = arrayOf(*args)
        return this
    }

    fun <T> exec(f: Cursor.() -> T): T =
        db.query(tableName, if (columns.isEmpty()) null else arrayOf(*columns), where, args, null, null, null)
            .use { it.f() }
}
