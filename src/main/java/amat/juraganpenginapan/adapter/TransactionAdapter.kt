/*
 * Both names are LaporanAdapter itself, so changing it changes both lists.
 */
package amat.juraganpenginapan.adapter

// The transaction tab and a room's history list transactions in the report's rows.
typealias TransactionAdapter = LaporanAdapter
typealias TransactionRoomAdapter = LaporanAdapter
