package amat.juraganpenginapan.activity

import org.jetbrains.anko.AnkoAsyncContext

/**
 * Nothing in the code tells this backup apart from the others, so ImportFromJsonTask reads it.
 */
internal class ImportFromJsonNew2Task(path: String, activity: InfoAplikasiActivity) :
    (AnkoAsyncContext<InfoAplikasiActivity>) -> Unit by ImportFromJsonTask(path, activity)
