/*
 * A room's id and name with a nullable selection flag.
 */
package amat.juraganpenginapan.dataClass

data class FilterRoom(val id: Int?, val name: String?, val isSelected: Boolean?)
