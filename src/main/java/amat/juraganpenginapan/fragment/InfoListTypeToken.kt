/*
 * Gives Gson the full generic type List<Info>, which a plain class literal would lose to erasure.
 */
package amat.juraganpenginapan.fragment

import amat.juraganpenginapan.dataClass.Info
import com.google.gson.reflect.TypeToken

class InfoListTypeToken : TypeToken<List<Info>>(){
}
