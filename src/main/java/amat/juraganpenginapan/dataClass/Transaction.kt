/*
 * nominal is the amount of one row, and endBalance is the running total after it.
 */
package amat.juraganpenginapan.dataClass

/**
 * A TABLE_TRANSACTION row; tipe "M" is money in, "K" money out.
 */
data class Transaction(
    val idTransaction: Int,
    val dateTransaction: String?,
    val nominal: Int,
    val endBalance: Int,
    val descTransaction: String?,
    val tipe: String?,
    val tipePembayaran: Int,
    val notePembayaran: String,
    val idRoom: Int
) {
    /**
     * Aliases only; they return the same values under other names.
     */
    val desc get() = descTransaction
    val typePayment get() = tipePembayaran
    val notePayment get() = notePembayaran
}
