/*
 * Background entry point for saving tenant edits. It runs UpdateTenantDatabase inside the
 * activity's database use block, and any exception thrown there is reported on the UI thread
 * through UpdateTenantErrorToast.
 */
package amat.juraganpenginapan.activity

import amat.juraganpenginapan.database
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class UpdateTenantAsync(private val activity: TenantInFormActivity) : (AnkoAsyncContext<TenantInFormActivity>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<TenantInFormActivity>) {
        try {
            activity.database.use(UpdateTenantDatabase(activity,asyncContext))
        }catch (error: Exception){
            asyncContext.uiThread(UpdateTenantErrorToast(activity,error))
        }
    }

}
