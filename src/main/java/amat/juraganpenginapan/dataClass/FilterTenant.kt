/*
 * A tenant's id and name with a nullable selection flag.
 */
package amat.juraganpenginapan.dataClass

data class FilterTenant(val id: Int?, val name: String?, val isSelected: Boolean?)
