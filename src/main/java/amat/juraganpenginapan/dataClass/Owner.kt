/*
 * The fields are positional, so each caller decides what the last four hold; limit carries BATAS.
 */
package amat.juraganpenginapan.dataClass

/**
 * The owner row. The last four values are bank name, account no., account holder and note when
 * read from TABLE_OWNER; the backup import passes hp, email, bank name and account no. there and
 * reads them back under those names.
 */
data class Owner(
    val name: String,
    val password: String,
    val key: String,
    val value: String,
    val limit: Int,
    val nameBank: String = "",
    val noRek: String = "",
    val nameOwnerRek: String = "",
    val note: String = ""
) {
    /**
     * The aliases only rename slots: hp returns nameBank, email returns noRek, and no_rening
     * returns note.
     */
    val namaOwner get() = name
    val hp get() = nameBank
    val email get() = noRek
    val nama_bank get() = nameOwnerRek
    val no_rening get() = note
}
