package amat.juraganpenginapan.dataClass

/**
 * The logged-in owner session kept by OwnerPreference.
 */
data class OwnerEntity(
    val isLogin: Boolean,
    val token: String,
    val name: String,
    val noWa: String,
    val home: String,
    val isOwner: String,
    var typeWa: String
)
