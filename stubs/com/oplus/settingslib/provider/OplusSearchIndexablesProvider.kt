// Stand-in for the maker's settingslib OplusSearchIndexablesProvider: the framework SearchIndexablesProvider the Settings search queries.
package com.oplus.settingslib.provider

import android.provider.SearchIndexablesProvider

abstract class OplusSearchIndexablesProvider : SearchIndexablesProvider()
