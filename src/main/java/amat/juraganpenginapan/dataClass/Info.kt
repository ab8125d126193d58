package amat.juraganpenginapan.dataClass

/**
 * One news item of the JSON list that OtherFragment.getInfo reads with Gson.
 */
data class Info(val title: String?, val message: String?)
