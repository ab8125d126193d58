package amat.juraganpenginapan.adapter

import amat.juraganpenginapan.dataClass.Transaction

import android.content.Context

/**
 * A room's transaction history, shown in the same rows as the transaction tab.
 */
class TransactionRoomAdapter(context: Context, transaction: List<Transaction>) : TransactionAdapter(context, transaction)
