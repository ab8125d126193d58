package amat.juraganpenginapan.activity

import android.widget.Toast
import kotlin.jvm.internal.Ref

internal class UpdateTenantResultToast(
    private val result: Ref.IntRef,
    private val activity: TenantInFormActivity
) : Function1<TenantInFormActivity, Unit> {
    override fun invoke(it: TenantInFormActivity) {
        if (result.element == 0){
            Toast.makeText(activity.applicationContext, "Update Gagal ", Toast.LENGTH_SHORT).show()
        }
        else{
            Toast.makeText(activity.applicationContext, "Update Berhasil", Toast.LENGTH_SHORT).show()
            activity.finish()
        }
    }
}
