/*
 * Re-exposes the column name arrays of the platform's SearchIndexablesContract in one object, for
 * building search index cursors.
 */
package indexables

import android.provider.SearchIndexablesContract

object IndexableColumns {
    val INDEXABLES_XML_RES_COLUMNS: Array<String> = SearchIndexablesContract.INDEXABLES_XML_RES_COLUMNS
    val INDEXABLES_RAW_COLUMNS: Array<String> = SearchIndexablesContract.INDEXABLES_RAW_COLUMNS
    val NON_INDEXABLES_KEYS_COLUMNS: Array<String> = SearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS
}
