// Stand-in for the maker's inner storage event listener wrapper (Android 10 framework): listens to nothing here.
package com.oplus.inner.os.storage;

public class StorageEventListenerWrapper {
}
